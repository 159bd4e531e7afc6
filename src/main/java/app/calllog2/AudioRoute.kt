/*
 * Three call audio routes, each carrying a human-readable display label.
 */
package app.calllog2

enum class AudioRoute(val label: String) {
    ROUTE_EARPIECE("Earpiece"),
    ROUTE_SPEAKER("Speaker"),
    ROUTE_BLUETOOTH("Bluetooth")
}
