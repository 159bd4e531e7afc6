/*
 * Three activity sources, each paired with a human-readable label string.
 */
package app.analytics

enum class ActivitySource(val label: String) {
    NOTIFICATION("Notification"),
    DEEPLINK("Deeplink"),
    ACTIVITY_CARD("Activity Card")
}
