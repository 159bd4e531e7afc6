/*
 * Firebase Realtime Database model of one call participant. Each property is stored under the
 * short key named in its PropertyName annotations.
 */
package com.veldaren.app.networking

import com.google.firebase.database.PropertyName

/**
 * All parameters have defaults, which gives Firebase the no-argument constructor it needs to
 * deserialize.
 */
data class RtcCallParticipant(
        @get:PropertyName("uOId")
        @set:PropertyName("uOId")
        var mongoObjectId: String = "",
        @get:PropertyName("stat")
        @set:PropertyName("stat")
        var state: RTCCallState? = null,
        @get:PropertyName("mod")
        @set:PropertyName("mod")
        var mode: String? = null,
        @get:PropertyName("frbsId")
        @set:PropertyName("frbsId")
        var firebaseId: String? = null,
        @get:PropertyName("chtVr")
        @set:PropertyName("chtVr")
        var chatVersion: Long = 1,
        @get:PropertyName("brsrVr")
        @set:PropertyName("brsrVr")
        var browserVersion: Long = 2
)
