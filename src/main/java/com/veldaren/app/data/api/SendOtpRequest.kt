/*
 * Same shape as ResendOtpRequest: a Long number and a country code string.
 */
package com.veldaren.app.data.api

import androidx.annotation.Keep

@Keep
data class SendOtpRequest(val number: Long, val countryCode: String)
