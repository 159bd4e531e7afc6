package com.veldaren.app.networking

import serialization.SerializedField

/**
 * Each short key is set on both getter and setter, so writing and reading use the same name. The
 * defaults hold until a value is set.
 */
data class RtcCallParticipant(
        @get:SerializedField("uOId")
        @set:SerializedField("uOId")
        var mongoObjectId: String = "",
        @get:SerializedField("stat")
        @set:SerializedField("stat")
        var state: RTCCallState? = null,
        @get:SerializedField("mod")
        @set:SerializedField("mod")
        var mode: String? = null,
        @get:SerializedField("frbsId")
        @set:SerializedField("frbsId")
        var firebaseId: String? = null,
        @get:SerializedField("chtVr")
        @set:SerializedField("chtVr")
        var chatVersion: Long = 1,
        @get:SerializedField("brsrVr")
        @set:SerializedField("brsrVr")
        var browserVersion: Long = 2
)
