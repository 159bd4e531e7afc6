/*
 * Labels the two states a mute toggle can send.
 */
package app.analytics

enum class MuteAction(val label: String) {

    MUTE("Mute"),

    UNMUTE("Unmute");

}
