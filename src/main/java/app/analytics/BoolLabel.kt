/*
 * Pairs true and false with their lowercase string labels.
 */
package app.analytics

enum class BoolLabel(val label: String) {
    TRUE("true"),
    FALSE("false")
}
