/*
 * Collects the abbreviated keys used in stored session records. Several match PropertyName strings
 * in the model classes, such as typ, strtAt and actsVr.
 */
package com.veldaren.app.networking

object SessionEventKeys {
    const val ID = "id"
    const val NAME = "name"
    const val URL = "url"
    const val TYPE = "typ"
    const val ADMIN = "admn"
    const val AVATAR = "avtr"
    /**
     * STATE is stat, but YOUTUBE_STATE is state, which is the key SessionActivityDetails uses for
     * its YouTube details, so the two cannot be swapped.
     */
    const val STATE = "stat"
    const val EVENT = "evnt"
    const val USERNAME = "usrnm"
    const val PRESENCE = "prsnc"
    const val CALL_ID = "cllId"
    const val LOGIN_TYPE = "lgnTyp"
    const val PLATFORM = "pltfrm"
    const val SENDER = "sndr"
    const val CODE = "code"
    const val EXPIRY = "exp"
    const val INITIATED_AT = "iat"
    const val STARTED_AT = "strtAt"
    const val STARTED_BY = "strtBy"
    const val PERFORMED_AT = "prfAt"
    const val PERFORMED_BY = "prfBy"
    const val TEXT = "txt"
    const val ACTIVITY_ID = "actId"
    const val RESPONSE = "resp"
    const val VIDEO_STATE = "vid"
    const val VIDEO_ID = "videoId"
    const val YOUTUBE_STATE = "state"
    const val PLAYBACK_POSITION = "plyBckPstn"
    const val MUTE_STATE = "mut"
    const val AUDIO_ROUTE = "audRt"
    const val JOINED_AT = "jndAt"
    /**
     * Each version key names a per-record schema version field; for example, JOIN_REQUESTS_VERSION
     * matches the version property of SessionJoinRequest.
     */
    const val WEBRTC_VERSION = "webRtcVr"
    const val MESSAGES_VERSION = "msgsVr"
    const val JOIN_REQUESTS_VERSION = "jnRqstVr"
    const val ACTIVITIES_VERSION = "actsVr"
    const val PARTICIPANTS_VERSION = "prtcpntsVr"
}
