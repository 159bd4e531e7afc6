/*
 * Declares what a target of call events must expose and how it receives events.
 */
package app.call

import app.contacts2.CallType
import com.veldaren.app.networking.CallEvent

interface CallEventTarget {
    val callId: String?
    val callDirection: CallType
    val rtdbDocumentKey: String?

    fun sendCallEvent(rtdbDocumentKey: String, callEvent: CallEvent)
}
