/*
 * Joins the telecom call controls with the generic CallController for InCallServiceAudioController
 * and TelecomCall details keyed by Call. TelecomCallSessionDefaults holds one-line forwarders:
 * route, mute, call state and database-listener work goes to
 * CallController.CallControllerDefaults, and call type, call id, events, routing and in-call state
 * go to TelecomCallController.TelecomCallControllerDefaults. The controller passed in serves both
 * sides, so one implementing class gets both sets of behavior.
 */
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

interface TelecomCallSession :
    TelecomCallController,
    CallController<InCallServiceAudioController, TelecomCall, Call> {
    object TelecomCallSessionDefaults {
        /**
         * Assigns a call log id only while callLogId is -1. This may create a CallLogs row in
         * callsRealm.
         */
        fun logCall(
            controller: TelecomCallSession,
            callDetails: TelecomCall,
            callsRealm: Realm
        ) = CallController.CallControllerDefaults.assignCallLogId(controller, callDetails, callsRealm)

        /**
         * Despite the name, this returns a CallType value, taken from the telecom controller
         * default.
         */
        fun getCallTypeName(controller: TelecomCallSession): CallType =
            TelecomCallController.TelecomCallControllerDefaults.getCallType(controller)

        /**
         * Returns the call id string from the telecom defaults, where a null id makes the
         * assertion fail.
         */
        fun getCallIdName(controller: TelecomCallSession): String =
            TelecomCallController.TelecomCallControllerDefaults.getCallId(controller)

        fun onAudioRouteChanged(
            controller: TelecomCallSession,
            oldAudioRoute: AudioRoute,
            newAudioRoute: AudioRoute
        ) = CallController.CallControllerDefaults.onAudioRouteChanged(
            controller,
            oldAudioRoute,
            newAudioRoute
        )

        fun onInCallStateChanged(
            controller: TelecomCallSession,
            oldInCallState: CallState,
            newInCallState: CallState,
            callKey: Call,
            context: Context
        ) = CallController.CallControllerDefaults.onInCallStateChanged(
            controller,
            oldInCallState,
            newInCallState,
            callKey,
            context
        )

        fun onMuteChanged(controller: TelecomCallSession, isMuted: Boolean) =
            CallController.CallControllerDefaults.onMuteChanged(controller, isMuted)

        /**
         * Attaches the messages and participants listeners once per call, and only when the call
         * has a display name.
         */
        fun attachRtdbListeners(controller: TelecomCallSession, callKey: Call, context: Context) =
            CallController.CallControllerDefaults.attachRtdbListeners(controller, callKey, context)

        fun sendCallEvent(
            controller: TelecomCallSession,
            rtdbDocumentKey: String,
            callEvent: CallEvent,
            callKey: Call
        ) = TelecomCallController.TelecomCallControllerDefaults.sendCallEvent(
            controller,
            rtdbDocumentKey,
            callEvent,
            callKey
        )

        /**
         * Clears presence and detaches this call's listeners. It does not write anything to Realm.
         */
        fun saveCallDetails(controller: TelecomCallSession, callDetails: TelecomCall) =
            CallController.CallControllerDefaults.saveCallState(controller, callDetails)

        fun routeAudio(controller: TelecomCallSession, audioRoute: AudioRoute, callKey: Call) =
            TelecomCallController.TelecomCallControllerDefaults.routeAudio(controller, audioRoute, callKey)

        /**
         * The muteState value reaches updateMuteState unchanged through the telecom default.
         */
        fun setInCallState(controller: TelecomCallSession, muteState: Int, callKey: Call) =
            TelecomCallController.TelecomCallControllerDefaults.setInCallState(controller, muteState, callKey)

        /**
         * Publishes this user's route, mute state and mode for the call, then points presence at
         * it. It does nothing unless a performer id, the call details and a display name are all
         * present.
         */
        fun publishCallState(controller: TelecomCallSession, callKey: Call) =
            CallController.CallControllerDefaults.publishCallState(controller, callKey)
    }
}
