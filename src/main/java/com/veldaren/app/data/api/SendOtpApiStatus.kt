/*
 * Unlike the request types, it holds the number as a String, along with sent.
 */
package com.veldaren.app.data.api

import androidx.annotation.Keep

@Keep
data class SendOtpApiStatus(val number: String, val countryCode: String, val sent: Boolean)
