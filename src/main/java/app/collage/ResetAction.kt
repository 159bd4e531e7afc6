/*
 * Submits the edited name to the view model, then hides the keyboard if a controller was given.
 */
package app.collage

import androidx.compose.ui.platform.SoftwareKeyboardController
import app.screens.LinkDetailsHomeScreenViewModel
import androidx.compose.ui.text.input.TextFieldValue

internal class ResetAction(
    private val viewModel: LinkDetailsHomeScreenViewModel,
    private val data: TextFieldValue,
    private val callback: SoftwareKeyboardController?
) {
    fun runAction() {
        viewModel.onCustomisedNameSubmitted(data)
        callback?.hide()
    }
}
