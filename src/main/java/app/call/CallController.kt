/*
 * Coordinates each call's state between an in-call audio manager, the Firebase Realtime Database,
 * a local Realm call log and the EventBus. Every shared routine in CallControllerDefaults takes
 * the controller first and looks up call details in the controller's call members map by call key.
 * attachRtdbListeners subscribes to the call's messages and participants nodes, sending new
 * messages through handleMessage and turning participant changes into bus events. publishCallState
 * writes this user's own participant record and points presence at the call, and saveCallState
 * clears presence and detaches both listeners. Audio route, mute and call state callbacks post a
 * local event and, when a key exists, push the change out.
 */
package app.call

import calls.CallSession as CallDetails
import android.content.Context
import app.analytics.ClevertapEventsManager
import app.background.MessageType
import app.background.PresenceManager
import app.background.RtdbKeys
import app.background.RtdbReferences
import app.calllog.querySyncedCallLogs
import app.calllog2.AbstractInCallAudioManager
import app.calllog2.AudioRoute
import app.calllog2.CallState
import app.contacts.ContactSyncLevel
import app.contacts2.CallDirection
import app.contacts2.joinNames
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ChildEventListener as DatabaseListener
import com.google.firebase.database.DataSnapshot
import com.google.gson.Gson
import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.networking.AudioRouteChange
import com.veldaren.app.networking.CallStateChange
import com.veldaren.app.networking.InteractableCallEventInvitation
import com.veldaren.app.networking.InteractableCallEventInvitationReceived
import com.veldaren.app.networking.MuteStateChange
import com.veldaren.app.networking.RTCCallState
import com.veldaren.app.networking.RTDBMessage
import com.veldaren.app.networking.RTDBMessageRecieved
import com.veldaren.app.networking.RTDBParticipantAudioRouteChange
import com.veldaren.app.networking.RTDBParticipantAvailablityToggled
import com.veldaren.app.networking.RTDBParticipantMuteChange
import com.veldaren.app.networking.RtcCallParticipant
import com.veldaren.app.networking.copyWithSuperFields
import com.veldaren.app.utils.toTitleCase
import io.realm.Realm
import java.util.HashMap
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus

/**
 * Controller for one or more calls keyed by CK, each with details C, plus an audio manager T.
 * Shared logic lives in CallControllerDefaults, which takes the controller as its first parameter
 * so implementers can forward to it.
 */
interface CallController<T : AbstractInCallAudioManager, C : CallDetails, CK> :
    CallSession<C, CK>, AbstractInCallAudioManager.AudioRouteListener {
    /**
     * Every use of session in the defaults goes through a safe call, so while it is null no sounds
     * are played and no state change reaches the audio manager, and publishCallState writes a null
     * route name and mute state 0.
     */
    val session: T?

    object CallControllerDefaults {
        // This is the public entry for one incoming message, and the messages listener in
        // attachRtdbListeners calls it for each child added under the call's messages node.
        fun <T : AbstractInCallAudioManager, C : CallDetails, CK> onRtdbMessage(
            controller: CallController<T, C, CK>,
            message: RTDBMessage,
            context: Context,
            callKey: CK
        ) = handleMessage(controller, message, context, callKey)

        // Runs inside a Realm transaction and creates the row there, so the id is chosen and
        // claimed in one step. The controller parameter is not read.
        private fun <T : AbstractInCallAudioManager, C : CallDetails, CK> nextCallLogId(
            controller: CallController<T, C, CK>,
            realm: Realm,
            callDetails: C,
        ): Long {
            var nextCallLogId: Long = -1
            realm.executeTransaction {
                // The new id is one above the current maximum. With ids 0 to 4 it gives 5, and
                // with an empty table the max is null, -1 is used and the first row gets id 0.
                val id = realm.where(CallLogs::class.java).max("id")?.toLong() ?: -1
                nextCallLogId = id + 1
                val callLog = it.createObject(CallLogs::class.java, nextCallLogId)
                // The forced non-null assumes a formatted number. assignCallLogId checks for one
                // before it calls here.
                callLog.number = callDetails.phoneNumber?.formattedNumber!!
                // The row is dated at the call's end time, which is the same value the reuse
                // search in assignCallLogId measures against.
                callLog.date = callDetails.endTime
            }
            return nextCallLogId
        }

        // callLogId is -1 until one has been assigned. Any other value returns early, so
        // repeated calls never create a second row. Without a formatted number nothing is
        // assigned.
        fun <T : AbstractInCallAudioManager, C : CallDetails, CK> assignCallLogId(
            controller: CallController<T, C, CK>,
            callDetails: C,
            callsRealm: Realm,
        ) {
            if (callDetails.callLogId != -1L) return
            val number = callDetails.phoneNumber?.formattedNumber
            if (number != null) {
                // Incoming calls always get a new row; only other calls try to reuse an existing
                // unsynced log.
                if (callDetails.isIncoming) callDetails.callLogId =
                    nextCallLogId(controller, callsRealm, callDetails)
                else {
                    // Reuse the unsynced log of this number closest in time to the call's end
                    var callLog: CallLogs? = callsRealm.where(CallLogs::class.java)
                        .equalTo("syncStatus", ContactSyncLevel.UNSYNCED.code)
                        .equalTo("number", number)
                        .let {
                            with(callsRealm) {
                                // Candidates must be dated after the latest date from
                                // querySyncedCallLogs (-1 if there is none) and no later than
                                // endTime.
                                val id = querySyncedCallLogs().max("date")?.toLong() ?: -1L
                                // Each candidate is scored by its distance from endTime. Every
                                // candidate is dated no later than endTime, so the smallest
                                // distance belongs to the latest one: with endTime 1000 and rows
                                // dated 900 and 950, the row at 950 is reused.
                                it.greaterThan("date", id).lessThanOrEqualTo("date", callDetails.endTime).findAll().minByOrNull {
                                    abs(callDetails.endTime - it.date)
                                }
                            }
                        }

                    // If no unsynced row falls in the window, minByOrNull gives null and a fresh
                    // row is created instead.
                    if (callLog != null) callDetails.callLogId = callLog.id
                    else callDetails.callLogId = nextCallLogId(controller, callsRealm, callDetails)
                }
            }
        }

        // The bus event is posted even when the controller has no key. The route is only pushed
        // out through updateAudioRoute when a key is present.
        fun <T : AbstractInCallAudioManager, C : CallDetails, CK> onAudioRouteChanged(
            controller: CallController<T, C, CK>,
            oldAudioRoute: AudioRoute,
            newAudioRoute: AudioRoute
        ) {
            EventBus.getDefault().post(AudioRouteChange(oldAudioRoute, newAudioRoute))
            controller.key?.let { key ->
                controller.updateAudioRoute(newAudioRoute, key)
            }
        }

        fun <T : AbstractInCallAudioManager, C : CallDetails, CK> onInCallStateChanged(
            controller: CallController<T, C, CK>,
            oldInCallState: CallState,
            newInCallState: CallState,
            callKey: CK,
            context: Context
        ) {
            // shouldRemain is false only when the new state is DISCONNECTED while more than one
            // call member exists. With two members and one disconnecting it is false; with a
            // single member it stays true.
            val shouldRemain =
                (newInCallState == CallState.DISCONNECTED && controller.getCallMembers().size > 1).not()
            // Only the session hears about the change, and only if callKey is in the members map.
            // The CallStateChange event below is posted either way.
            controller.getCallMembers()[callKey]?.let { callDetails -> controller.session?.onCallStateChanged(oldInCallState, newInCallState, callDetails.callType, context, shouldRemain) }
            EventBus.getDefault()
                .post(CallStateChange(callKey = callKey, oldInCallState, newInCallState))
        }

        fun <T : AbstractInCallAudioManager, C : CallDetails, CK> onMuteChanged(
            controller: CallController<T, C, CK>,
            isMuted: Boolean
        ) {
            EventBus.getDefault().post(MuteStateChange(isMuted))
            // Mute is sent as 1 for muted and 0 for unmuted, the same encoding publishCallState
            // writes.
            controller.key?.let { key ->
                controller.updateMuteState(
                    if (isMuted) 1 else 0,
                    key
                )
            }
        }

        // Classifies one message, plays the matching sound, appends the message to the call's
        // message list and then announces it on the bus.
        private fun <T : AbstractInCallAudioManager, C : CallDetails, CK> handleMessage(
            controller: CallController<T, C, CK>,
            incoming: RTDBMessage,
            context: Context,
            callKey: CK
        ) {
            // A message for a call key that is not among the call members is dropped without being
            // stored or announced.
            val callDetails = controller.getCallMembers()[callKey] ?: return
            // A message counts as the user's own when its sender equals the controller's callId.
            // Own chat and invite messages play no sound.
            val isFromSelf = controller.callId == incoming.sender
            val message = when {
                // Chat messages, and any payload that is not a map, are stored unchanged.
                incoming.messageType == MessageType.CHAT.name || incoming.message !is HashMap<*, *> -> {
                    if (!isFromSelf) controller.session?.playMessageReceivedSound(context)
                    incoming
                }
                else -> {
                    // The map payload is serialized back to JSON and parsed again, which turns a
                    // generic map into an InteractableCallEventInvitation.
                    val invitation = Gson().fromJson(
                        Gson().toJson(incoming.message),
                        InteractableCallEventInvitation::class.java,
                    )
                    // An ACK posts the invitation event and plays the accepted sound even when it
                    // comes from the user.
                    if (incoming.messageType == MessageType.ACK.name) {
                        EventBus.getDefault().post(
                            InteractableCallEventInvitationReceived(
                                callKey = callKey,
                                invitation
                            )
                        )
                        controller.session?.playInviteAcceptedSound(context)
                    } else {
                        // Only an INVITE from someone else plays a sound. Other non-chat types are
                        // stored silently.
                        if (!isFromSelf && incoming.messageType == MessageType.INVITE.name) controller.session?.playInviteReceivedSound(
                            context
                        )
                    }
                    // The stored message carries the parsed invitation in place of the raw map.
                    incoming.copyWithSuperFields(invitation)
                }
            }
            // The message is appended before RTDBMessageRecieved is posted, so subscribers that
            // react to the event find it in the list.
            callDetails.messages.add(message)
            EventBus.getDefault().post(RTDBMessageRecieved<CK>(callKey))
        }

        fun <T : AbstractInCallAudioManager, C : CallDetails, CK> attachRtdbListeners(
            controller: CallController<T, C, CK>,
            callKey: CK,
            context: Context
        ) {
            // Without call details or a display name nothing is attached, because the display name
            // selects the call's database reference.
            val callDetails = controller.getCallMembers()[callKey] ?: return
            val displayName = callDetails.displayName ?: return
            // Each listener is created only while its field is null, so repeated calls for the
            // same call do not attach it twice.
            if (callDetails.messagesListener == null) {
                callDetails.messagesListener = object : DatabaseListener {
                    override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {}
                    override fun onChildRemoved(snapshot: DataSnapshot) {}
                    override fun onCancelled(error: DatabaseError) {}

                    override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
                        // A snapshot that cannot be read as an RTDBMessage is ignored.
                        snapshot.getValue(RTDBMessage::class.java)?.let { message ->
                            onRtdbMessage(controller, message, context, callKey)
                        }
                    }

                    override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {}
                }.also {
                    RtdbReferences.attachListener(
                        RtdbReferences.getCallReference(
                            displayName,
                            RtdbKeys.messagesNode,
                        ),
                        it,
                    )
                }
            }

            if (callDetails.participantsListener == null) {
                callDetails.participantsListener = object : DatabaseListener {
                    // Each participant added under the call is stored by its key. Events and
                    // analytics are sent only for participants other than the performer.
                    override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
                        snapshot.key?.let { participantId ->
                            snapshot.getValue(RtcCallParticipant::class.java)?.let { participant ->
                                callDetails.participants[participantId] =
                                    participant
                                if (participantId != controller.getPerformerId()) {
                                    EventBus.getDefault()
                                        .post(
                                            RTDBParticipantAvailablityToggled(
                                                callKey,
                                                true
                                            )
                                        )

                                    EventBus.getDefault()
                                        .post(
                                            RTDBParticipantAudioRouteChange(
                                                callKey,
                                                participant.state?.inCallAudioRoute?.let {
                                                    // A participant with no state or no route is
                                                    // reported as ROUTE_EARPIECE.
                                                    AudioRoute.valueOf(it)
                                                } ?: AudioRoute.ROUTE_EARPIECE,
                                                participantId
                                            )
                                        )

                                    // A missing mute state is reported as 0, which means unmuted.
                                    EventBus.getDefault()
                                        .post(
                                            RTDBParticipantMuteChange(
                                                callKey,
                                                participant.state?.muteState
                                                    ?: 0,
                                                participantId
                                            )
                                        )

                                    // The analytics event is sent only when the participant has a
                                    // mode. An empty string stands in for a missing display name.
                                    participant.mode?.let {
                                        ClevertapEventsManager.pushCustomEvent(
                                            context,
                                            "New Participant Joined",
                                            mapOf(
                                                "User Id" to participantId,
                                                "Mode" to it.toTitleCase(),
                                                "Call Type" to callDetails.callType.name.toTitleCase(),
                                                "Call Id" to (callDetails.displayName ?: ""),
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }

                    // A change is applied only to a participant already in the map. A changed
                    // child with no earlier onChildAdded is neither stored nor reported.
                    override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
                        snapshot.key?.let { participantId ->
                            snapshot.getValue(RtcCallParticipant::class.java)?.let { participant ->
                                callDetails.participants.get(participantId)?.let { previous ->
                                    callDetails.participants[participantId] =
                                        participant
                                    if (participantId != controller.getPerformerId()) {
                                        // This event is posted only when presence differs from the
                                        // stored copy. Its flag is true only when no stored
                                        // participant, this one included, has presence AVAILABLE.
                                        if (previous.state?.presence != participant.state?.presence) EventBus.getDefault()
                                            .post(
                                                RTDBParticipantAvailablityToggled(
                                                    callKey,
                                                    callDetails.participants.values.count { it.state?.presence == PresenceManager.PresenceState.AVAILABLE.name } == 0
                                                )
                                            )
                                        val route = participant.state?.inCallAudioRoute
                                        // A route change is reported only when the route differs
                                        // from the stored copy and is not null.
                                        if (previous.state?.inCallAudioRoute != route && route != null) {
                                            EventBus.getDefault()
                                                .post(
                                                    RTDBParticipantAudioRouteChange(
                                                        callKey,
                                                        AudioRoute.valueOf(
                                                            route
                                                        ),
                                                        participantId
                                                    )
                                                )
                                        }
                                        // A mute change is reported only when the value differs. A
                                        // null new value is sent as 0.
                                        if (previous.state?.muteState != participant.state?.muteState) {
                                            EventBus.getDefault()
                                                .post(
                                                    RTDBParticipantMuteChange(
                                                        callKey,
                                                        participant.state?.muteState
                                                            ?: 0,
                                                        participantId
                                                    )
                                                )
                                        }
                                    }
                                }
                            }
                        }
                    }

                    override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {}
                    override fun onChildRemoved(snapshot: DataSnapshot) {}
                    override fun onCancelled(error: DatabaseError) {}
                }.also {
                    RtdbReferences.attachListener(
                        RtdbReferences.getCallReference(
                            displayName,
                            RtdbKeys.participantsNode
                        ),
                        it
                    )
                }
            }
        }

        fun <T : AbstractInCallAudioManager, C : CallDetails, CK> saveCallState(
            controller: CallController<T, C, CK>,
            callDetails: C
        ) {
            // Presence is cleared first, so this happens even when the call has no display name
            // and the method returns early.
            PresenceManager.setPresenceRef(null)
            val displayName = callDetails.displayName ?: return
            // Both listeners are detached from the same references they were attached to. The
            // listener fields keep their values, so a later attachRtdbListeners with the same
            // details sees them as non-null and attaches nothing.
            RtdbReferences.detachListener(
                RtdbReferences.getCallReference(
                    displayName,
                    RtdbKeys.messagesNode
                ), callDetails.messagesListener
            )
            RtdbReferences.detachListener(
                RtdbReferences.getCallReference(
                    displayName,
                    RtdbKeys.participantsNode
                ), callDetails.participantsListener
            )
        }

        fun <T : AbstractInCallAudioManager, C : CallDetails, CK> publishCallState(
            controller: CallController<T, C, CK>,
            callKey: CK
        ) {
            // Nothing is published unless there is a performer id, the call is among the members
            // and the call has a display name.
            val performerId = controller.getPerformerId() ?: return
            val callDetails = controller.getCallMembers()[callKey] ?: return
            val displayName = callDetails.displayName ?: return
            // Incoming calls are recorded as INCOMING and all others as OUTGOING.
            val participantKey = (if (callDetails.isIncoming) CallDirection.INCOMING else CallDirection.OUTGOING)
                .joinNames(callDetails.callType)
            val callRef = RtdbReferences.getCallReference(
                displayName,
                RtdbKeys.participantsNode,
            )

            // The record is keyed by the performer id, so each publish overwrites this user's
            // earlier entry instead of adding another. The mode combines the call direction with
            // the call type.
            RtdbReferences.saveValueAtReferenceWithCustomKey(
                callRef, performerId,
                RtcCallParticipant(
                    performerId,
                    RTCCallState(
                        inCallAudioRoute = controller.session?.currentRoute?.name,
                        muteState = if (controller.session?.isMuted == true) 1 else 0,
                    ),
                    mode = participantKey
                )
            )
            // Presence is pointed at the call's root reference only after the record is written.
            // saveCallState sets it back to null.
            PresenceManager.setPresenceRef(
                RtdbReferences.getCallReference(displayName, null)
            )
        }
    }
}
