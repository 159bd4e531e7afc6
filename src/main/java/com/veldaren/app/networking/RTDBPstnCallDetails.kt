package com.veldaren.app.networking

import serialization.SerializedField
import serialization.SerializedModel

/**
 * No defaults, so rtcCallId and dialedAt must be supplied at construction.
 */
@SerializedModel
data class RTDBPstnCallDetails(
    @get:SerializedField("rtcClId")
    @set:SerializedField("rtcClId")
    var rtcCallId: String,

    @get:SerializedField("diAt")
    @set:SerializedField("diAt")
    var dialedAt: Long,
)
