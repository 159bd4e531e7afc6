/*
 * Data class with a mutable access token string and a refresh token string.
 */
package com.veldaren.app.networking

data class AuthTokens(
    var accessToken: String,
    var refreshToken: String
)
