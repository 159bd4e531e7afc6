package com.veldaren.app.networking

import serialization.SerializedField
import serialization.SerializedModel

/**
 * Uses the same keys as RTDBPstnCallDetails; neither field has a default.
 */
@SerializedModel
data class RTDBPreviewCallDetails(
    @get:SerializedField("rtcClId")
    @set:SerializedField("rtcClId")
    var rtcCallId: String,

    @get:SerializedField("diAt")
    @set:SerializedField("diAt")
    var dialedAt: Long,
)
