package app.call

import calls.TelecomCall
import android.content.Context
import android.telecom.Call
import app.calllog2.AudioRoute
import app.calllog2.CallState
import app.calllog2.InCallServiceAudioController
import app.contacts2.CallType
import com.veldaren.app.networking.CallEvent
import io.realm.Realm

/**
 * Binds CallController to InCallServiceAudioController, TelecomCall details and telecom Call keys.
 */
interface TelecomCallSession :
    TelecomCallController,
    CallController<InCallServiceAudioController, TelecomCall, Call> {
    /**
     * Each default forwards to the CallController or TelecomCallController defaults, so behaviour
     * changes belong there.
     */
    object TelecomCallSessionDefaults {
        /**
         * Assigns a call log id only while callLogId is -1. This may create a CallLogs row in
         * callsRealm.
         */
        fun logCall(
            h: TelecomCallSession,
            callDetails: TelecomCall,
            callsRealm: Realm
        ) = CallController.CallControllerDefaults.assignCallLogId(h, callDetails, callsRealm)

        fun getCallTypeName(h: TelecomCallSession): CallType =
            TelecomCallController.TelecomCallControllerDefaults.getCallType(h)

        fun getCallIdName(h: TelecomCallSession): String =
            TelecomCallController.TelecomCallControllerDefaults.getCallId(h)

        fun onAudioRouteChanged(
            h: TelecomCallSession,
            oldAudioRoute: AudioRoute,
            newAudioRoute: AudioRoute
        ) = CallController.CallControllerDefaults.onAudioRouteChanged(
            h,
            oldAudioRoute,
            newAudioRoute
        )

        /**
         * Posts CallStateChange for every transition; the session callback runs only for calls in
         * callMembers.
         */
        fun onInCallStateChanged(
            h: TelecomCallSession,
            oldInCallState: CallState,
            newInCallState: CallState,
            callKey: Call,
            context: Context
        ) = CallController.CallControllerDefaults.onInCallStateChanged(
            h,
            oldInCallState,
            newInCallState,
            callKey,
            context
        )

        fun onMuteChanged(h: TelecomCallSession, z: Boolean) =
            CallController.CallControllerDefaults.onMuteChanged(h, z)

        /**
         * Needs the call in callMembers with a displayName, and attaches each listener once.
         */
        fun attachRtdbListeners(h: TelecomCallSession, callKey: Call, context: Context) =
            CallController.CallControllerDefaults.attachRtdbListeners(h, callKey, context)

        fun sendCallEvent(
            h: TelecomCallSession,
            rtdbDocumentKey: String,
            callEvent: CallEvent,
            callKey: Call
        ) = TelecomCallController.TelecomCallControllerDefaults.sendCallEvent(
            h,
            rtdbDocumentKey,
            callEvent,
            callKey
        )

        /**
         * Clears the presence reference and detaches both database listeners for this call.
         */
        fun saveCallDetails(h: TelecomCallSession, callDetails: TelecomCall) =
            CallController.CallControllerDefaults.saveCallState(h, callDetails)

        fun routeAudio(h: TelecomCallSession, audioRoute: AudioRoute, callKey: Call) =
            TelecomCallController.TelecomCallControllerDefaults.routeAudio(h, audioRoute, callKey)

        fun setInCallState(h: TelecomCallSession, i: Int, callKey: Call) =
            TelecomCallController.TelecomCallControllerDefaults.setInCallState(h, i, callKey)

        /**
         * Writes the local participant record and then points presence at the call.
         */
        fun publishCallState(h: TelecomCallSession, callKey: Call) =
            CallController.CallControllerDefaults.publishCallState(h, callKey)
    }
}
