package app.collage

import androidx.compose.ui.platform.SoftwareKeyboardController
import app.screens.LinkDetailsHomeScreenViewModel
import u1.a0_2

internal class ResetAction(
    private val viewModel: LinkDetailsHomeScreenViewModel,
    private val data: a0_2,
    private val callback: SoftwareKeyboardController?
) {
    /**
     * The name is submitted first. The controller call is skipped when callback is null.
     */
    fun runAction() {
        viewModel.onCustomisedNameSubmitted(data)
        callback?.a()
    }
}
