/*
 * Firebase Realtime Database model of a server call event: a key plus a string value, stored as
 * "ky" and "val".
 */
package com.veldaren.app.networking

import app.background.RTDBServerEventKey
import com.google.firebase.database.PropertyName
import com.google.firebase.database.IgnoreExtraProperties

/**
 * Stored fields without a matching property are skipped, not reported.
 */
@IgnoreExtraProperties
data class RtcServerEvent(
    @get:PropertyName("ky") @set:PropertyName("ky")
    var key: RTDBServerEventKey? = null,
    @get:PropertyName("val") @set:PropertyName("val") var value: String? = null
) : CallEvent
