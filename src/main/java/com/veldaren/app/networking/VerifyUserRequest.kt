/*
 * Bundles androidId, country code, number and otp as one immutable value.
 */
package com.veldaren.app.networking

data class VerifyUserRequest(val androidId: String, val countryCode: String, val number: Long, val otp: Int)
