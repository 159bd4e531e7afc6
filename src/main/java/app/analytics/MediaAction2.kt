/*
 * Three media actions (play, watch, listen) with display labels.
 */
package app.analytics

enum class MediaAction2(val label: String) {
    PLAY("Play"),
    WATCH("Watch"),
    LISTEN("Listen")
}
