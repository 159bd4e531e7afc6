package app.interfaces

interface ActivityPaddingProvider {
    val activityPadding: Int
}
