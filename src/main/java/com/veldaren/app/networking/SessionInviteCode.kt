/*
 * Stores an invite code with its issue time and an expiry that defaults to ten minutes later.
 */
package com.veldaren.app.networking

import java.util.concurrent.TimeUnit

import com.google.firebase.database.PropertyName

data class SessionInviteCode(
    @get:PropertyName("code") @set:PropertyName("code") var code: String = "",

    @get:PropertyName("exp") @set:PropertyName("exp") var expiry: Long = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(10),

    @get:PropertyName("iat") @set:PropertyName("iat") var initiatedAt: Long = System.currentTimeMillis()
)
