package com.veldaren.app.networking

import app.calllog2.AudioRoute
import serialization.IgnoredField
import serialization.SerializedField

/**
 * Encoded by the short keys in SerializedField, so a property can be renamed freely, but changing
 * a key breaks existing payloads. Presence, platform, type and audio route are stored as enum
 * names, so renaming those constants changes the stored value. Every property has a default, so
 * Kotlin also generates a no-argument constructor.
 */
data class SessionParticipant(

        @get:SerializedField("id") @set:SerializedField("id")
        var id: String = "",

        @get:SerializedField("usrnm") @set:SerializedField("usrnm")
        var username: String = "",

        @get:SerializedField("avtr") @set:SerializedField("avtr")
        var avatar: String? = null,

        @get:SerializedField("prsnc") @set:SerializedField("prsnc")
        var presence: String = SessionParticipantPresenceType.INACTIVE.name,

        @get:SerializedField("jndAt") @set:SerializedField("jndAt")
        var joinedAt: Long = -1,

        @get:SerializedField("lgnTyp") @set:SerializedField("lgnTyp")
        var loginType: String = "",

        @get:SerializedField("pltfrm") @set:SerializedField("pltfrm")
        var platform: String = SessionPlatformType.ANDROID.name,

        @get:SerializedField("typ") @set:SerializedField("typ")
        var type: String = SessionParticipantType.HOST.name,

        @get:SerializedField("audRt") @set:SerializedField("audRt")
        var audioRoute: String = AudioRoute.ROUTE_SPEAKER.name,

        @get:SerializedField("mut") @set:SerializedField("mut")
        var muteState: Int = 0,

        @get:SerializedField("vid") @set:SerializedField("vid")
        var videoState: Int = 1,

        @get:SerializedField("prtcpntsVr") @set:SerializedField("prtcpntsVr")
        var version: Long = SessionParticipantsVersionMappings.CURRENT_VERSION,

        @get:SerializedField("webRtcVr") @set:SerializedField("webRtcVr")
        var webrtcVersion: Long = 1,

) {
    // Local state only; not serialized and not part of equals/hashCode
    @get:IgnoredField @set:IgnoredField
    var connectivityStatus: ParticipantConnectivityStatus = ParticipantConnectivityStatus.CONNECTING
}
