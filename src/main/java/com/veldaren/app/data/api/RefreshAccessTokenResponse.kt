package com.veldaren.app.data.api

import androidx.annotation.Keep

@Keep
internal data class RefreshAccessTokenResponse(val accessToken: String)
