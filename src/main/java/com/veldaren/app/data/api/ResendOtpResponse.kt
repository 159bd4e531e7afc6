/*
 * Wraps one Boolean, sent; @Keep preserves its name through shrinking.
 */
package com.veldaren.app.data.api

import androidx.annotation.Keep

@Keep
data class ResendOtpResponse(val sent: Boolean)
