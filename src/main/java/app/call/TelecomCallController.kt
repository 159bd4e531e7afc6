/*
 * Lets telecom calls keyed by android.telecom.Call be controlled. TelecomCallControllerDefaults
 * supplies shared bodies that implementers forward to.
 */
package app.call

import calls.TelecomCall
import android.telecom.Call
import android.telecom.PhoneAccountHandle
import app.calllog2.AudioRoute
import app.contacts2.CallType
import com.veldaren.app.networking.CallEvent

interface TelecomCallController : CallSession<TelecomCall, Call> {
    fun disconnect()
    fun setMuteState(mute: Boolean)
    fun playDtmfTone(digit: Char)
    fun sendDtmf(digit: Char)
    fun startTelecomCall(phoneAccountHandle: PhoneAccountHandle, setDefault: Boolean)
    fun setCallerName(callerName: String)
    fun stopInCallScreenTrace(callType: String)

    object TelecomCallControllerDefaults {
        // Returns the controller's getParticipant() as the call type, with a forced non-null
        // assertion.
        fun getCallType(controller: TelecomCallController): CallType =
            controller.getParticipant()!!

        // Returns the controller's getOrCreateMongoObjectId() as the call id, with a forced
        // non-null assertion.
        fun getCallId(controller: TelecomCallController): String =
            controller.getOrCreateMongoObjectId()!!

        fun sendCallEvent(
            controller: TelecomCallController,
            rtdbDocumentKey: String,
            callEvent: CallEvent,
            callKey: Call
        ) {
            // The call key is passed through unchanged, so the event goes to the database entry of
            // that specific call.
            controller.sendRtdbCallEvent(rtdbDocumentKey, callEvent, callKey)
        }

        // Routing audio here only calls updateAudioRoute for this call key.
        fun routeAudio(controller: TelecomCallController, audioRoute: AudioRoute, callKey: Call) =
            controller.updateAudioRoute(audioRoute, callKey)

        // The in-call state is passed on as the mute state to updateMuteState.
        fun setInCallState(controller: TelecomCallController, muteState: Int, callKey: Call) =
            controller.updateMuteState(muteState, callKey)
    }
}
