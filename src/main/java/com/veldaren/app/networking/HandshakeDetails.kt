package com.veldaren.app.networking

import androidx.annotation.Keep
import zh.d_2
import zh.g_2

/**
 * Each instance gets its own empty verifiedNumbers list. createdAt defaults to -1, not zero.
 */
@Keep
data class HandshakeDetails(
  @get:g_2("clrOId") @set:g_2("clrOId") var callerObjectId: String? = null,
  @get:g_2("vNos") @set:g_2("vNos") var verifiedNumbers: ArrayList<String> = arrayListOf(),
  @get:g_2("clId") @set:g_2("clId") var rtdbCallId: String? = null,
  @get:g_2("cAt") @set:g_2("cAt") var createdAt: Long = -1L,
  @get:d_2 @set:d_2 var consumed: Boolean = false,
  @get:g_2("intnt") @set:g_2("intnt") var handshakeIntent: HandshakeIntent? = null
)
