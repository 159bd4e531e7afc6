/*
 * Response model with one Boolean, sent; @Keep stops code shrinking from renaming it.
 */
package com.veldaren.app.data.api

import androidx.annotation.Keep

@Keep
data class SendOtpResponse(val sent: Boolean)
