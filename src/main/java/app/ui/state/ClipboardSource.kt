/*
 * Three clipboard source values: NONE, DEFAULT and PASTED.
 */
package app.ui.state

enum class ClipboardSource {
    NONE, DEFAULT, PASTED
}
