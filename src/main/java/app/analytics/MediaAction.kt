/*
 * Labels the playback actions a media event can report.
 */
package app.analytics

enum class MediaAction(val label: String) {

    PLAY("Play"),

    PAUSE("Pause"),

    SEEK("Seek");

}
