/*
 * Describes one session member as a Firebase Realtime Database record, mapping each Kotlin
 * property to a short stored key with PropertyName on both getter and setter. Enum-like fields
 * such as presence, platform, type and audio route are stored as enum name strings, so turning
 * them back into enums takes a lookup by name.
 */
package com.veldaren.app.networking

import app.calllog2.AudioRoute
import com.google.firebase.database.Exclude
import com.google.firebase.database.PropertyName

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor,
 * which Firebase needs before it calls the setters. The defaults describe an inactive host on
 * Android with joinedAt -1 and the participants version taken from
 * SessionParticipantsVersionMappings.
 */
data class SessionParticipant(

        @get:PropertyName("id") @set:PropertyName("id")
        var id: String = "",

        @get:PropertyName("usrnm") @set:PropertyName("usrnm")
        var username: String = "",

        @get:PropertyName("avtr") @set:PropertyName("avtr")
        var avatar: String? = null,

        @get:PropertyName("prsnc") @set:PropertyName("prsnc")
        var presence: String = SessionParticipantPresenceType.INACTIVE.name,

        @get:PropertyName("jndAt") @set:PropertyName("jndAt")
        var joinedAt: Long = -1,

        @get:PropertyName("lgnTyp") @set:PropertyName("lgnTyp")
        var loginType: String = "",

        @get:PropertyName("pltfrm") @set:PropertyName("pltfrm")
        var platform: String = SessionPlatformType.ANDROID.name,

        @get:PropertyName("typ") @set:PropertyName("typ")
        var type: String = SessionParticipantType.HOST.name,

        @get:PropertyName("audRt") @set:PropertyName("audRt")
        var audioRoute: String = AudioRoute.ROUTE_SPEAKER.name,

        @get:PropertyName("mut") @set:PropertyName("mut")
        var muteState: Int = 0,

        @get:PropertyName("vid") @set:PropertyName("vid")
        var videoState: Int = 1,

        @get:PropertyName("prtcpntsVr") @set:PropertyName("prtcpntsVr")
        var version: Long = SessionParticipantsVersionMappings.CURRENT_VERSION,

        @get:PropertyName("webRtcVr") @set:PropertyName("webRtcVr")
        var webrtcVersion: Long = 1,

) {
    // Local state only; not serialized and not part of equals/hashCode
    @get:Exclude @set:Exclude
    var connectivityStatus: ParticipantConnectivityStatus = ParticipantConnectivityStatus.CONNECTING
}
