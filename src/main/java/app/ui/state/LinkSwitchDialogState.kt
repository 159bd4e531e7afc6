/*
 * Immutable dialog state that defaults to hidden with an empty description.
 */
package app.ui.state

data class LinkSwitchDialogState(
    val isVisible: Boolean = false,
    val textDescription: String = ""
)
