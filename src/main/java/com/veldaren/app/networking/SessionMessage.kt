package com.veldaren.app.networking

import serialization.Excluded
import serialization.SerializedField

/**
 * type holds a SessionMessageType name, and performedAt defaults to the moment of construction.
 * Keys match SessionEventKeys.
 */
data class SessionMessage (
    @get:SerializedField("txt") @set:SerializedField("txt") var text: String? = null,

    @get:SerializedField("typ") @set:SerializedField("typ") var type: String = SessionMessageType.CHAT_MESSAGE.name,

    @get:SerializedField("sndr") @set:SerializedField("sndr") var sender: String = "",

    @get:SerializedField("prfAt") @set:SerializedField("prfAt") var performedAt: Long = System.currentTimeMillis(),

    @get:SerializedField("usrnm") @set:SerializedField("usrnm") var username: String? = null,

    @get:SerializedField("avtr") @set:SerializedField("avtr") var avatar: String? = null,

    @get:SerializedField("actId") @set:SerializedField("actId") var activityId: String? = null,

    @get:SerializedField("msgsVr") @set:SerializedField("msgsVr") var version: Long = 1L
) {

    /**
     * Local only, excluded from serialization, so it is never sent.
     */
    @get:Excluded @set:Excluded var messageId: String? = null
}
