package app.call

import calls.TelecomCall
import android.telecom.Call
import android.telecom.PhoneAccountHandle
import app.calllog2.AudioRoute
import app.contacts2.CallType
import com.veldaren.app.networking.CallEvent

/**
 * Session whose calls are keyed by android.telecom.Call with TelecomCall details.
 */
interface TelecomCallController : CallSession<TelecomCall, Call> {
    fun disconnect()
    fun setMuteState(z: Boolean)
    fun playDtmfTone(c: Char)
    fun sendDtmf(c: Char)
    fun startTelecomCall(phoneAccountHandle: PhoneAccountHandle, b: Boolean)
    fun setCallerName(s: String)
    fun stopInCallScreenTrace(callType: String)

    /**
     * Every default forwards to CallSessionDefaults so that telecom calls share the common session
     * logic.
     */
    object TelecomCallControllerDefaults {
        fun getCallType(h: TelecomCallController): CallType =
            h.getParticipant()!!

        fun getCallId(h: TelecomCallController): String =
            h.getOrCreateMongoObjectId()!!

        fun sendCallEvent(
            h: TelecomCallController,
            rtdbDocumentKey: String,
            callEvent: CallEvent,
            callKey: Call
        ) {
            h.sendRtdbCallEvent(rtdbDocumentKey, callEvent, callKey)
        }

        fun routeAudio(h: TelecomCallController, audioRoute: AudioRoute, callKey: Call) =
            h.updateAudioRoute(audioRoute, callKey)

        // i is passed on as the mute state to updateMuteState.
        fun setInCallState(h: TelecomCallController, i: Int, callKey: Call) =
            h.updateMuteState(i, callKey)
    }
}
