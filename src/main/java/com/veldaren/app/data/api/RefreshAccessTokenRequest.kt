/*
 * Carries the refresh token string; @Keep preserves the field name.
 */
package com.veldaren.app.data.api

import androidx.annotation.Keep

@Keep
data class RefreshAccessTokenRequest(val refreshToken: String)
