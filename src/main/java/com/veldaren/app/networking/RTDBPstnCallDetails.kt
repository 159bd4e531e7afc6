/*
 * Pstn call record under short Firebase keys, holding its RTC call ID and dialed time; extra
 * stored keys are ignored.
 */
package com.veldaren.app.networking

import com.google.firebase.database.PropertyName
import com.google.firebase.database.IgnoreExtraProperties

@IgnoreExtraProperties
data class RTDBPstnCallDetails(
    @get:PropertyName("rtcClId")
    @set:PropertyName("rtcClId")
    var rtcCallId: String,

    @get:PropertyName("diAt")
    @set:PropertyName("diAt")
    var dialedAt: Long,
)
