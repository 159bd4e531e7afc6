/*
 * Holds handshake fields that Firebase reads and writes under short PropertyName keys; consumed is
 * marked Exclude, so it stays local and never reaches the database, and createdAt defaults to -1
 * until it is set.
 */
package com.veldaren.app.networking

import androidx.annotation.Keep
import com.google.firebase.database.Exclude
import com.google.firebase.database.PropertyName

@Keep
data class HandshakeDetails(
  @get:PropertyName("clrOId") @set:PropertyName("clrOId") var callerObjectId: String? = null,
  @get:PropertyName("vNos") @set:PropertyName("vNos") var verifiedNumbers: ArrayList<String> = arrayListOf(),
  @get:PropertyName("clId") @set:PropertyName("clId") var rtdbCallId: String? = null,
  @get:PropertyName("cAt") @set:PropertyName("cAt") var createdAt: Long = -1L,
  @get:Exclude @set:Exclude var consumed: Boolean = false,
  @get:PropertyName("intnt") @set:PropertyName("intnt") var handshakeIntent: HandshakeIntent? = null
)
