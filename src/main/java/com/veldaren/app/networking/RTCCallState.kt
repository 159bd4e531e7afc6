/*
 * Call state stored in Firebase Realtime Database under short keys set by PropertyName; defaults
 * are AVAILABLE's name as presence, no audio route, mute state 0.
 */
package com.veldaren.app.networking

import app.background.PresenceManager
import com.google.firebase.database.PropertyName

data class RTCCallState(
    @get:PropertyName("prsnc")
    @set:PropertyName("prsnc")
    var presence: String = PresenceManager.PresenceState.AVAILABLE.name,

    @get:PropertyName("audRt")
    @set:PropertyName("audRt")
    var inCallAudioRoute: String? = null,

    @get:PropertyName("mut")
    @set:PropertyName("mut")
    var muteState: Int = 0,
)
