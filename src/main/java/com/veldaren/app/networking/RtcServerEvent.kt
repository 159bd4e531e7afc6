package com.veldaren.app.networking

import app.background.ServerEventKey
import serialization.SerializedField
import serialization.SerializedModel

/**
 * Getter and setter share the short wire keys "ky" and "val", so reads and writes use the same
 * names.
 */
@SerializedModel
data class RtcServerEvent(
    @get:SerializedField("ky") @set:SerializedField("ky")
    var key: ServerEventKey? = null,
    @get:SerializedField("val") @set:SerializedField("val") var value: String? = null
) : CallEvent
