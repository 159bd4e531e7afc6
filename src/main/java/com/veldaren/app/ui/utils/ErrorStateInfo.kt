/*
 * Pairs a URL status with a message, defaulting to NONE and empty text.
 */
package com.veldaren.app.ui.utils

import androidx.annotation.Keep
import app.ui.state.UrlStatus

@Keep
data class ErrorStateInfo(
    val errorState: UrlStatus = UrlStatus.NONE,
    val info: String = ""
)
