/*
 * Data class whose three nullable fields have no defaults, so callers must pass each, even as
 * null.
 */
package com.veldaren.app.networking

data class PhoneNumber(val countryCode : String?, val number : Long?, val otp: Int?)
