/*
 * Models one entry in a session's message stream, stored under short keys. The type property holds
 * a SessionMessageType name and defaults to a chat message, while optional fields such as
 * activityId and avatar stay null when unused.
 */
package com.veldaren.app.networking

import com.google.firebase.database.Exclude
import com.google.firebase.database.PropertyName

data class SessionMessage (
    @get:PropertyName("txt") @set:PropertyName("txt") var text: String? = null,

    @get:PropertyName("typ") @set:PropertyName("typ") var type: String = SessionMessageType.CHAT_MESSAGE.name,

    @get:PropertyName("sndr") @set:PropertyName("sndr") var sender: String = "",

    @get:PropertyName("prfAt") @set:PropertyName("prfAt") var performedAt: Long = System.currentTimeMillis(),

    @get:PropertyName("usrnm") @set:PropertyName("usrnm") var username: String? = null,

    @get:PropertyName("avtr") @set:PropertyName("avtr") var avatar: String? = null,

    @get:PropertyName("actId") @set:PropertyName("actId") var activityId: String? = null,

    @get:PropertyName("msgsVr") @set:PropertyName("msgsVr") var version: Long = 1L
) {

    /**
     * The mapper never writes or reads messageId, so it stays null until client code sets it after
     * loading.
     */
    @get:Exclude @set:Exclude var messageId: String? = null
}
