/*
 * Contract for a call whose members live in a mutable map keyed by CK. The default methods look up
 * a member by key and use its displayName as the call id in realtime database paths. They write
 * call events under that call, and write audio route and mute state under the performer's
 * participant "stat" node. Audio and mute writes happen only for a verified profile that has a
 * performer id. getOrCreateMongoObjectId falls back to the stored profile's mongodbObjectId when
 * callId is null.
 */
package app.call

import app.analytics.EventSource
import app.background.RtdbKeys
import app.background.RtdbReferences
import app.calllog2.AudioRoute
import app.calllog2.InteractionType
import app.call.invite.SubActionSlot
import app.contacts2.CallType
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import com.veldaren.app.networking.CallEvent
import com.veldaren.app.networking.InteractableCallEvent
import calls.CallSession as CallMember

/**
 * A call session that keeps its call members by key and writes call events
 * and participant state to the realtime database.
 */
interface CallSession <C: CallMember, CK> {

    val callId: String?


    fun getPerformerId(): String?


    fun setSessionId(sessionId: String?)

    fun getSessionKey(): String?

    fun setVideoState(isOn: kotlin.Boolean, isLocal: kotlin.Boolean)


    fun endOrRejectCall(event: EventSource, key: CK, subActionSlot: SubActionSlot? = null, message: String = "")

    /**
     * Key of this session's own entry in [getCallMembers].
     */
    val key: CK?

    fun getParticipant(): CallType? {
        // Returns null when key is null or when no member is stored under it.
        return  key?.let { getCallMembers()[it]?.callType }
    }

    fun setMongoObjectId(mongoId : String?)

    fun getOrCreateMongoObjectId(): String? {
        // When callId is set, it is returned as is. Otherwise the profile realm is opened, the
        // profile is read or created, and its mongodbObjectId is pushed through setMongoObjectId.
        // The realm is then closed before that id is returned.
        val mongoId = callId ?: run {
            val realm = ProfileRealm.realm
            val objectId = realm.getOrCreateUserProfile().mongodbObjectId
            setMongoObjectId(objectId)
            realm.close()
            objectId
        }
        return mongoId
    }

    fun sendRtdbCallEvent(rtdbDocumentKey: String, callEvent: CallEvent, key: CK) {
        // The member's displayName serves as the call id in the database path; a missing member or
        // a null name drops the event without writing.
        val callId = getCallMembers()[key]?.displayName ?: return
        if (callEvent is InteractableCallEvent) {
            // Only interactable events carry a performer, and it is stamped here on each send; it
            // may be null if getPerformerId returns null.
            callEvent.performer = getPerformerId()
        }
        RtdbReferences.saveValueAtReference(
            RtdbReferences.getCallReference(callId, rtdbDocumentKey),
            callEvent
        )
    }
    fun setAudioRouteEnabled(enabled: Boolean, audioRoute: AudioRoute?)

    val audioRoute: AudioRoute

    fun isCallMuted(): Boolean

    fun answerCall(callType: InteractionType, key: CK, subActionSlot: SubActionSlot? = null)
    fun updateAudioRoute(audioRoute: AudioRoute, key: CK){
        val realm = ProfileRealm.realm
        val isVerified = realm.getOrCreateUserProfile().isVerified
        realm.close()
        // The realm is closed before this check, so an unverified profile leaves nothing open and
        // writes nothing.
        if (!isVerified) return
        val userId = getPerformerId()?: return
        val callId = getCallMembers()[key]?.displayName ?: return
        // The path is the call's participants node, then "<userId>/stat"; the route's enum name is
        // stored under key "audRt".
        val audioRoutePath = RtdbReferences
            .getCallReference(callId, RtdbKeys.participantsNode)
            .child(
                userId
                        + "/stat"
            )
        RtdbReferences.saveValueAtReferenceWithCustomKey(
            audioRoutePath,
            "audRt",
            audioRoute.name
        )
    }

    fun updateMuteState(muteState: Int, key: CK){
        val realm = ProfileRealm.realm
        val isVerified = realm.getOrCreateUserProfile().isVerified
        realm.close()
        if (!isVerified) return
        val userId = getPerformerId()?: return
        // Same participant "stat" path as updateAudioRoute, with the integer state saved under key
        // "mut".
        val callId = getCallMembers()[key]?.displayName ?: return
        val audioRoutePath = RtdbReferences
            .getCallReference(callId, RtdbKeys.participantsNode)
            .child(
                userId
                        + "/stat"
            )
        RtdbReferences.saveValueAtReferenceWithCustomKey(
            audioRoutePath,
            "mut",
            muteState
        )
    }

    /**
     * A mutable map shared by every default method above; a key absent here makes those methods
     * return early.
     */
    fun getCallMembers(): MutableMap<CK, C>
}
