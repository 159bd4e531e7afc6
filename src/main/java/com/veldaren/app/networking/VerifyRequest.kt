/*
 * Carries an Android ID, optional fbIdToken and googleIdToken, and a nullable phone number.
 */
package com.veldaren.app.networking

data class VerifyRequest(
    val androidId: String,
    val fbIdToken: String? = null,
    val googleIdToken: String? = null,
    val phoneNumber: PhoneNumber?,
)
