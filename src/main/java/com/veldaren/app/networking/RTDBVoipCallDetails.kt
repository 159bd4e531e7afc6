/*
 * Carries a VoIP call's id, hang-up cause codes, hang-up source and total cost, mapped by
 * PropertyName to short Realtime Database keys.
 */
package com.veldaren.app.networking

import com.google.firebase.database.IgnoreExtraProperties
import com.google.firebase.database.PropertyName

/**
 * Unmapped stored keys are ignored; the defaults give Firebase the no-argument constructor it
 * needs.
 */
@IgnoreExtraProperties
data class RTDBVoipCallDetails(
    @get:PropertyName("vpClId") @set:PropertyName("vpClId") var voipCallId: String = "",
    @get:PropertyName("diHupCaCd") @set:PropertyName("diHupCaCd") var dialHangUpCauseCode: Int = -1,
    @get:PropertyName("hUpCaCd") @set:PropertyName("hUpCaCd") var hangUpCauseCode: Int = -1,
    @get:PropertyName("hUpSrc") @set:PropertyName("hUpSrc") var hangUpSource: String? = null,
    // Int.MIN_VALUE as a double marks an unset cost
    @get:PropertyName("totCst") @set:PropertyName("totCst") var totalCallCost: Double = -2.147483648E9
)
