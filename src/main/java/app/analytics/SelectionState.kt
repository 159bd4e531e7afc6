/*
 * Selected and unselected states, each with a capitalized display label.
 */
package app.analytics

// Generic / State
enum class SelectionState(val label: String) {
    SELECTED("Selected"),
    UNSELECTED("Unselected")
}
