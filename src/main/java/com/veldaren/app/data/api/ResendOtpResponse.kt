package com.veldaren.app.data.api

import androidx.annotation.Keep

@Keep
internal data class ResendOtpResponse(val sent: Boolean)
