package com.veldaren.app.networking

import app.background.PresenceManager
import serialization.SerializedField

/**
 * Stored under short keys; defaults are AVAILABLE presence, no audio route and mute state 0.
 */
data class RTCCallState(
    @get:SerializedField("prsnc")
    @set:SerializedField("prsnc")
    var presence: String = PresenceManager.PresenceState.AVAILABLE.name,

    @get:SerializedField("audRt")
    @set:SerializedField("audRt")
    var inCallAudioRoute: String? = null,

    @get:SerializedField("mut")
    @set:SerializedField("mut")
    var muteState: Int = 0,
)
