/*
 * Phone number as a Long, with a separate country code string.
 */
package com.veldaren.app.data.api

import androidx.annotation.Keep

@Keep
data class ResendOtpRequest(val number: Long, val countryCode: String)
