/*
 * Two join modes, regular and auto accept, with display labels.
 */
package app.analytics

enum class JoinMode(val label: String) {
    REGULAR("Regular"),
    AUTO_ACCEPT("Auto Accept")
}
