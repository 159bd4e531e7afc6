/*
 * Message record mapped to short Firebase keys, with extra stored keys ignored on read. Payload is
 * untyped; type defaults to CHAT's name, sender to empty.
 */
package com.veldaren.app.networking

import app.background.MessageType
import com.google.firebase.database.PropertyName
import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class RTDBMessage(
    @get:PropertyName("msg")
    @set:PropertyName("msg")
    var message: Any? = null,

    @get:PropertyName("msgTyp")
    @set:PropertyName("msgTyp")
    var messageType: String = MessageType.CHAT.name,

    @get:PropertyName("sndr")
    @set:PropertyName("sndr")
    var sender: String = "",
) : InteractableCallEvent()
