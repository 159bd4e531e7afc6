/*
 * A single drag action constant whose label is "Drag".
 */
package app.analytics

enum class DragAction(val label: String) {
    DRAG("Drag")
}
