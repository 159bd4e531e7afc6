/*
 * Two media origins, gallery and deeplink, each labeled by name.
 */
package app.analytics

enum class MediaSource(val label: String) {
    Gallery("Gallery"),
    Deeplink("Deeplink")
}
