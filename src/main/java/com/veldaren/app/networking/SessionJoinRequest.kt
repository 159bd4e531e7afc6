/*
 * Represents a request to join a session as a Firebase record. The response property holds a
 * numeric JoinRequestResponseType code, which starts as the waiting code.
 */
package com.veldaren.app.networking

import com.google.firebase.database.Exclude
import com.google.firebase.database.PropertyName

data class SessionJoinRequest(
        @get:PropertyName("id") @set:PropertyName("id") var id: String = "",

        @get:PropertyName("usrnm") @set:PropertyName("usrnm") var username: String = "",

        @get:PropertyName("avtr") @set:PropertyName("avtr") var avatar: String? = null,

        @get:PropertyName("resp") @set:PropertyName("resp") var response: Int = JoinRequestResponseType.WAITING.code,

        @get:PropertyName("jnRqstVr") @set:PropertyName("jnRqstVr") var version: Long = 1L
) {

        /**
         * The timestamp is never stored and stays -1 until the client sets it.
         */
        @get:Exclude @set:Exclude var timestamp: Long = -1L
}
