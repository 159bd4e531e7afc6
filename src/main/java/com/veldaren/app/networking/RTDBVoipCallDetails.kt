package com.veldaren.app.networking

import zh.f_2
import zh.g_2

/**
 * Every field has a default, so a no-argument constructor exists; both cause codes start at -1.
 */
@f_2
data class RTDBVoipCallDetails(
    @get:g_2("vpClId") @set:g_2("vpClId") var voipCallId: String = "",
    @get:g_2("diHupCaCd") @set:g_2("diHupCaCd") var dialHangUpCauseCode: Int = -1,
    @get:g_2("hUpCaCd") @set:g_2("hUpCaCd") var hangUpCauseCode: Int = -1,
    @get:g_2("hUpSrc") @set:g_2("hUpSrc") var hangUpSource: String? = null,
    // Int.MIN_VALUE as a double marks an unset cost
    @get:g_2("totCst") @set:g_2("totCst") var totalCallCost: Double = -2.147483648E9
)
