/*
 * Bundles a link conversion's upload state, its original and modified URLs, customisation parts
 * and an optional API result.
 */
package com.veldaren.app.ui.utils

import androidx.annotation.Keep
import api.ApiResult
import app.ui.state.UploadState
import com.veldaren.app.networking.ReactionsCollageModel

/**
 * Only state lacks a default and must be passed; apiResponse defaults to null.
 */
@Keep
data class LinkConversionState(
    var state: UploadState,
    val originalUrl: String = "",
    val modifiedUrl: String = "",
    var modifiedUrlAuthority: String = "",
    var modifiedUrlCustomisablePath: String = "",
    var customisedLink: String = "",
    val apiResponse: ApiResult<ReactionsCollageModel>? = null
)
