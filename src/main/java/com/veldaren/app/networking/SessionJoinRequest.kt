package com.veldaren.app.networking

import serialization.Excluded
import serialization.SerializedField

/**
 * response holds a JoinRequestResponseType code, starting at WAITING.
 */
data class SessionJoinRequest(
        @get:SerializedField("id") @set:SerializedField("id") var id: String = "",

        @get:SerializedField("usrnm") @set:SerializedField("usrnm") var username: String = "",

        @get:SerializedField("avtr") @set:SerializedField("avtr") var avatar: String? = null,

        @get:SerializedField("resp") @set:SerializedField("resp") var response: Int = JoinRequestResponseType.WAITING.code,

        @get:SerializedField("jnRqstVr") @set:SerializedField("jnRqstVr") var version: Long = 1L
) {

        /**
         * Local only and not serialized; -1 marks it as unset.
         */
        @get:Excluded @set:Excluded var timestamp: Long = -1L
}
