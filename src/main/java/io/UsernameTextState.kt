/*
 * Holds the observable label state for the username field. applyState maps a LoadState to the
 * validity flag, label text, colour and visibility. isPrePopulated is a plain, non-observable flag
 * that the view model reads and writes.
 */
package io

import android.graphics.Color
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

data class UsernameTextState(
    var state: LoadState = LoadState.EMPTY,
    val isValid: ObservableBoolean = ObservableBoolean(),
    var isPrePopulated: Boolean = false,
    val text: ObservableField<String> = ObservableField(""),
    val textColor: ObservableInt = ObservableInt(Color.WHITE),
    val stateVisibility: ObservableInt = ObservableInt(View.INVISIBLE)
) {
    fun applyState(state: LoadState) {
        this.state = state
        // The new state is stored even for values with no branch, and those values leave every
        // observable unchanged.
        when (state) {
            LoadState.AVAILABLE -> {
                isValid.set(true)
                stateVisibility.set(View.VISIBLE)
                text.set("Username is available")
                textColor.set(Color.parseColor("#41CF82"))
            }

            LoadState.ERROR -> {
                isValid.set(false)
                text.set("Username isn't available")
                stateVisibility.set(View.VISIBLE)
                textColor.set(Color.parseColor("#F56882"))
            }

            // EMPTY hides the label and clears validity, but it keeps the previous text and
            // colour. AVAILABLE and ERROR always overwrite both.
            LoadState.EMPTY -> {
                isValid.set(false)
                stateVisibility.set(View.INVISIBLE)
            }

            else -> {
            }
        }
    }
}
