package com.veldaren.app.networking

import java.util.concurrent.TimeUnit

import serialization.SerializedField

/**
 * expiry defaults to ten minutes after construction. With initiatedAt at 1,000,000 ms, expiry is
 * about 1,600,000 ms.
 */
data class SessionInviteCode(
    @get:SerializedField("code") @set:SerializedField("code") var code: String = "",

    @get:SerializedField("exp") @set:SerializedField("exp") var expiry: Long = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(10),

    @get:SerializedField("iat") @set:SerializedField("iat") var initiatedAt: Long = System.currentTimeMillis()
)
