package app.interfaces

interface ActivityPaddingProvider {
    val activityPadding: Int
    val topPadding: Int
    val bottomPadding: Int
}
