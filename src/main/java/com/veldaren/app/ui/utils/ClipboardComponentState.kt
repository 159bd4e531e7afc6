package com.veldaren.app.ui.utils

import androidx.annotation.Keep
import clipboard.ClipboardDefaults
import model.ClipboardData

@Keep
data class ClipboardComponentState(
  var clipboardData: ClipboardData = ClipboardData(
    displayText = "",
    span = ClipboardDefaults.emptySpan()
  ),
  var isVisible: Boolean = false
)
