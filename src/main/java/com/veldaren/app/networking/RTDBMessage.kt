package com.veldaren.app.networking

import app.background.MessageType
import serialization.SerializedField
import serialization.SerializedModel

/**
 * Defaults give a CHAT message with an empty sender; message is Any?, so the payload type varies.
 */
@SerializedModel
data class RTDBMessage(
    @get:SerializedField("msg")
    @set:SerializedField("msg")
    var message: Any? = null,

    @get:SerializedField("msgTyp")
    @set:SerializedField("msgTyp")
    var messageType: String = MessageType.CHAT.name,

    @get:SerializedField("sndr")
    @set:SerializedField("sndr")
    var sender: String = "",
) : InteractableCallEvent()
