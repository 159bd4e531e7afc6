package com.veldaren.app.data.api

import androidx.annotation.Keep

@Keep
internal data class ClaimScratchCardRequest(val scratchCardId: String)
