/*
 * Holds a clipboard text field's value and whether it is shown, both mutable.
 */
package com.veldaren.app.ui.utils

import androidx.annotation.Keep
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Defaults to empty text with a collapsed selection at zero, hidden.
 */
@Keep
data class ClipboardComponentState(
  var clipboardData: TextFieldValue = TextFieldValue(
    text = "",
    selection = TextRange.Zero
  ),
  var isVisible: Boolean = false
)
