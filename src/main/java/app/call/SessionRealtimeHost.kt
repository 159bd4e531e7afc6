/*
 * Keeps a call screen's live session in step with the Firebase Realtime Database. joinSession
 * writes this user's participant record and live-session entry, and leaveSession removes them and
 * logs analytics. attachListeners registers up to four child listeners on the session's
 * join-request, participant, message and activity nodes. Their callbacks copy remote changes into
 * the maps and lists on sessionHost.callDetails and post EventBus events that carry list positions
 * or objects for the UI. Each listener is stored in a field on callDetails, which also marks it as
 * attached. detachListeners unregisters each listener and clears its field, so a later
 * attachListeners call registers fresh listeners.
 */
package app.call

import app.analytics.AccountType
import app.analytics.ClevertapEventsManager
import app.analytics.EventSource
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.veldaren.app.networking.JoinRequestResponseType
import com.veldaren.app.networking.OnSessionActivityAdded
import com.veldaren.app.networking.OnSessionActivityRefreshed
import com.veldaren.app.networking.OnSessionJoinRequestAdded
import com.veldaren.app.networking.OnSessionJoinRequestDeleted
import com.veldaren.app.networking.OnSessionMessageAdded
import com.veldaren.app.networking.OnSessionMessagedDeleted
import com.veldaren.app.networking.OnSessionNotificationAdded
import com.veldaren.app.networking.OnSessionNotificationRemoved
import com.veldaren.app.networking.OnSessionParticipantAdded
import com.veldaren.app.networking.OnSessionParticipantRemoved
import com.veldaren.app.networking.OnSessionParticipantUpdated
import com.veldaren.app.networking.ParticipantConnectivityStatus
import com.veldaren.app.networking.SessionActivityDetails
import com.veldaren.app.networking.SessionActivityType
import com.veldaren.app.networking.SessionJoinRequest
import com.veldaren.app.networking.SessionMessage
import com.veldaren.app.networking.SessionMessageType
import com.veldaren.app.networking.SessionParticipant
import com.veldaren.app.networking.SessionParticipantPresenceType
import com.veldaren.app.networking.SessionParticipantType
import com.veldaren.app.networking.SessionPlatformType
import com.veldaren.app.networking.SessionState
import com.veldaren.app.networking.SessionType
import com.veldaren.app.networking.UserSessionDetails
import com.veldaren.app.utils.toTitleCase
import org.greenrobot.eventbus.EventBus
import app.background.RtdbKeys
import app.background.RtdbReferences
import app.calllog2.AudioRoute

/**
 * Implementers supply only sessionHost. Every default method reads its ids, flags and context from
 * it and changes shared state through its callDetails object.
 */
interface SessionRealtimeHost {

    /**
     * This is read again on each call rather than cached here. Each create*Listener method reads
     * callDetails once when the listener is built and uses that object for the listener's whole
     * life.
     */
    val sessionHost: CallScreenView

    /**
     * outgoing decides the role: true writes this user as HOST with a HOME session, and false
     * writes them as PARTICIPANT with a REMOTE session. Every record is keyed by
     * callScreen.callSessionId, and leaveSession and the listeners use that same key to find this
     * user.
     */
    fun joinSession(currentAudioRoute: AudioRoute) {
        val callScreen = sessionHost

        with(callScreen.callDetails) {
            // A joining user writes null under their own key in the session's join-requests node,
            // which removes any earlier request they sent.
            if (!outgoing) {
                //clear this user's existing join request
                RtdbReferences.saveValueAtReferenceWithCustomKey(
                    RtdbReferences.getDatabaseReferenceForLiveSessions(
                        sessionId,
                        RtdbKeys.joinRequestsNode
                    ), callScreen.callSessionId, null
                )
            }

            // Only the host writes session-level fields. The keys "name" and "cllId" are literal
            // strings, not RtdbKeys constants, so any reader of these fields must use exactly the
            // same spelling.
            if (outgoing) {
                RtdbReferences.saveValueAtReferenceWithCustomKey(
                    RtdbReferences.getDatabaseReferenceForLiveSessions(sessionId), "name",
                    sessionName
                )
                RtdbReferences.saveValueAtReferenceWithCustomKey(
                    RtdbReferences.getDatabaseReferenceForLiveSessions(sessionId), "cllId",
                    sessionCallId
                )
            }

            //create new participant
            val sessionParticipant = SessionParticipant(
                callScreen.callSessionId,
                callScreen.userIdValue,
                callScreen.roomName,
                SessionParticipantPresenceType.ACTIVE.name,
                System.currentTimeMillis(),
                if (callScreen.isVerifiedUser) AccountType.REGULAR.name else AccountType.ANONYMOUS.name,
                SessionPlatformType.ANDROID.name,
                if (outgoing) SessionParticipantType.HOST.name else SessionParticipantType.PARTICIPANT.name,
                currentAudioRoute.name,
                if (callScreen.isAudioMuted) 1 else 0,
                if (callScreen.isVideoOn) 1 else 0
            )

            //join participant to session
            RtdbReferences.saveValueAtReferenceWithCustomKey(
                RtdbReferences.getDatabaseReferenceForLiveSessions(
                    sessionId,
                    RtdbKeys.participantsAltNode
                ), callScreen.callSessionId, sessionParticipant
            )

            //add session to user's live session
            val userSessionDetails = UserSessionDetails(
                sessionId,
                sessionName,
                SessionState.ACTIVE.name,
                if (outgoing) SessionType.HOME.name else SessionType.REMOTE.name
            )
            // The entry under users/<callSessionId>/<live sessions> is keyed by sessionId.
            // leaveSession writes null to this same key.
            RtdbReferences.saveValueAtReferenceWithCustomKey(
                RtdbReferences.getNodeReference(
                    "users",
                    callScreen.callSessionId,
                    RtdbKeys.liveSessionsNode
                ), sessionId, userSessionDetails
            )
        }
    }


    /**
     * Safe to call more than once: each listener is created and attached only while its field is
     * null. Each field is assigned before attachListener runs, so detachListeners can find the
     * same instance later.
     */
    fun attachListeners() {

        with(sessionHost.callDetails) {
            // Only the host watches join requests, because only the host accepts them or shows
            // them in its message list.
            if (outgoing && joinRequestListener == null) {
                joinRequestListener = createJoinRequestListener()
                RtdbReferences.attachListener(
                    RtdbReferences.getDatabaseReferenceForLiveSessions(
                        sessionId,
                        RtdbKeys.joinRequestsNode
                    ), joinRequestListener
                )
            }
            // All other roles watch participants. The message and activity listeners read
            // participants to fill in names, avatars and activity members.
            if (participantListener == null) {
                participantListener = createParticipantListener()
                RtdbReferences.attachListener(
                    RtdbReferences.getDatabaseReferenceForLiveSessions(
                        sessionId,
                        RtdbKeys.participantsAltNode
                    ), participantListener
                )
            }
            // When attached, onChildAdded first replays every existing message, so the whole
            // message history is loaded into messages here.
            if (messageListener == null) {
                messageListener = createMessageListener()
                RtdbReferences.attachListener(
                    RtdbReferences.getDatabaseReferenceForLiveSessions(
                        sessionId,
                        RtdbKeys.messagesAltNode
                    ), messageListener
                )
            }
            // Activities are also replayed on attach. On the host, each replayed activity can also
            // write an ACTIVITY_START message, as onChildAdded below shows.
            if (activityListener == null) {
                activityListener = createActivityListener()
                RtdbReferences.attachListener(
                    RtdbReferences.getDatabaseReferenceForLiveSessions(
                        sessionId,
                        RtdbKeys.activitiesNode
                    ), activityListener
                )
            }
        }
    }

    /**
     * Each listener is detached from the path it was attached to, rebuilt from the current
     * sessionId. Fields whose value is null are skipped.
     */
    fun detachListeners() {

        with(sessionHost.callDetails) {

            //detach join request listener
            joinRequestListener?.let {
                RtdbReferences.detachListener(
                    RtdbReferences.getDatabaseReferenceForLiveSessions(
                        sessionId,
                        RtdbKeys.joinRequestsNode
                    ), it
                )
            }
            // This field is cleared even if it was already null, so the next attachListeners call
            // always builds a new listener.
            joinRequestListener = null

            //detach messages listeners
            messageListener?.let {
                RtdbReferences.detachListener(
                    RtdbReferences.getDatabaseReferenceForLiveSessions(
                        sessionId,
                        RtdbKeys.messagesAltNode
                    ), it
                )
            }
            // The local messages and pendingMessages lists are left as they are. Only the listener
            // is dropped.
            messageListener = null

            activityListener?.let {
                RtdbReferences.detachListener(
                    RtdbReferences.getDatabaseReferenceForLiveSessions(
                        sessionId,
                        RtdbKeys.activitiesNode
                    ), it
                )
            }
            // Clearing the field lets attachListeners register a new activity listener later.
            activityListener = null

            participantListener?.let {
                RtdbReferences.detachListener(
                    RtdbReferences.getDatabaseReferenceForLiveSessions(
                        sessionId,
                        RtdbKeys.participantsAltNode
                    ), it
                )
            }
            // Participants are detached last. The local participants map keeps its entries.
            participantListener = null

        }
    }

    /**
     * The user's own live-session entry is always deleted. After that, the host and a participant
     * take different paths.
     */
    fun leaveSession() {
        val callScreen = sessionHost
        with(callScreen.callDetails) {
            //delete from users session node
            RtdbReferences.saveValueAtReferenceWithCustomKey(
                RtdbReferences.getNodeReference(
                    "users",
                    callScreen.callSessionId,
                    RtdbKeys.liveSessionsNode
                ), sessionId, null
            )

            if (outgoing) {
                // The count is read before the delete below. It includes the host, so a host alone
                // in the session gives 1.
                val participantCount = participants.size

                //delete the session
                RtdbReferences.saveValueAtReferenceWithCustomKey(
                    RtdbReferences.getNodeReference("sessions"), callScreen.callSessionId,
                    null
                )
                // The host logs Session Finished only if at least one other participant was
                // present. With sessionStartTime null, the duration becomes now minus now, which
                // is 0.
                if (participantCount > 1) {
                    ClevertapEventsManager.pushCustomEvent(
                        callScreen.context,
                        "Session Finished",
                        mapOf(
                            "User Id" to callScreen.callSessionId,
                            "Session ID" to sessionId,
                            "Call Id" to sessionCallId,
                            "Host" to outgoing,
                            "Duration" to System.currentTimeMillis() - (callScreen.sessionStartTime
                                ?: System.currentTimeMillis())
                        )
                    )
                }
            } else {
                //delete participant from session
                val joinedAt = getParticipant(callScreen.callSessionId)?.joinedAt
                // joinedAt is read first, before this user's participant record is removed. If
                // this user is not in participants, "Time Spent" becomes 0.
                RtdbReferences.saveValueAtReferenceWithCustomKey(
                    RtdbReferences.getDatabaseReferenceForLiveSessions(
                        sessionId,
                        RtdbKeys.participantsAltNode
                    ), callScreen.callSessionId, null
                )
                // The user's own departure is logged with "Self" true. onChildRemoved logs other
                // users leaving with "Self" false.
                ClevertapEventsManager.pushCustomEvent(
                    callScreen.context,
                    "User Left Session",
                    mapOf(
                        "User Id" to callScreen.callSessionId,
                        "Session ID" to sessionId,
                        "Call Id" to sessionCallId,
                        "Time Spent" to System.currentTimeMillis() - (joinedAt ?: System.currentTimeMillis()),
                        "Self" to true
                    )
                )
                // A non-host always logs Session Finished, whatever the participant count. The
                // host logs it only under the count check above.
                ClevertapEventsManager.pushCustomEvent(
                    callScreen.context,
                    "Session Finished",
                    mapOf(
                        "User Id" to callScreen.callSessionId,
                        "Session ID" to sessionId,
                        "Call Id" to sessionCallId,
                        "Host" to outgoing,
                        "Duration" to System.currentTimeMillis() - (callScreen.sessionStartTime
                            ?: System.currentTimeMillis())
                    )
                )
            }
        }
    }

    /**
     * Built only for the host. The listener mirrors pending join requests into joinRequests and
     * also shows each one as a local JOIN_REQUEST message and notification.
     */
    private fun createJoinRequestListener(): ChildEventListener {
        val callDetails = sessionHost.callDetails
        return object : ChildEventListener {

            /**
             * Any change to an existing request counts as that request being resolved. The
             * request, its JOIN_REQUEST message and its pending notification are all removed
             * locally, and each removal posts the position it had before removal.
             */
            override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
                with(callDetails) {
                    val key = snapshot.key ?: return
                    val joinRequestIndex = joinRequests.keys.indexOf(key)
                    if (joinRequestIndex != -1) {
                        joinRequests.remove(key)
                        EventBus.getDefault().post(OnSessionJoinRequestDeleted(joinRequestIndex))
                    }

                    // A request's message is found by its type and by sender equal to the request
                    // key, since onChildAdded builds it with sender = key.
                    val messageIndex =
                        messages.indexOfFirst { it.type == SessionMessageType.JOIN_REQUEST.name && it.sender == key }
                    // If no message matches, getOrNull(-1) gives null and the -1 fallback matches
                    // no messageId. notificationIndex then stays -1, and no notification is
                    // removed.
                    val messageId =
                        messages.getOrNull(messageIndex)?.messageId ?: -1
                    val notificationIndex =
                        pendingMessages.indexOfFirst { it.messageId == messageId }
                    // Both indices are computed before either removal. They point into different
                    // lists, so removing from messages does not shift notificationIndex.
                    if (messageIndex != -1) {
                        messages.removeAt(messageIndex)
                        EventBus.getDefault().post(OnSessionMessagedDeleted(messageIndex))
                    }
                    if (notificationIndex != -1) {
                        pendingMessages.removeAt(notificationIndex)
                        EventBus.getDefault()
                            .post(OnSessionNotificationRemoved(notificationIndex))
                    }
                }
            }

            /**
             * This runs once for each request already stored when the listener attaches, and once
             * for each new request. Requests with a null value or a null key are ignored.
             */
            override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {

                with(callDetails) {

                    val joinRequest = snapshot.getValue(SessionJoinRequest::class.java) ?: return
                    val key = snapshot.key ?: return

                    // An auto-accept request is answered at once by setting only its "resp" field
                    // to ACCEPTED. That update fires onChildChanged, which finds nothing stored
                    // locally for the key and so does nothing.
                    if (joinRequest.response == JoinRequestResponseType.AUTO_ACCEPT.code) {
                        // send acceptance to participant
                        val ref = RtdbReferences.getDatabaseReferenceForLiveSessions(
                            sessionId,
                            RtdbKeys.joinRequestsNode
                        )
                            .child(key)

                        ref.updateChildren(
                            mapOf(
                                "resp" to JoinRequestResponseType.ACCEPTED.code
                            )
                        )
                        ClevertapEventsManager.pushCustomEvent(
                            sessionHost.context,
                            "Session Join Request Accepted",
                            mapOf(
                                "User Id" to joinRequest.id,
                                "Session ID" to sessionId,
                                "Call Id" to sessionCallId,
                                "Is Admin" to outgoing,
                                "Time To Accept" to System.currentTimeMillis() - joinRequest.timestamp
                            )
                        )
                    } else {
                        // For manual requests, the timestamp is replaced with the host's local
                        // receive time before the request is stored.
                        joinRequest.timestamp = System.currentTimeMillis()
                        joinRequests[key] = joinRequest
                        // The posted position is that of the last entry in joinRequests, which the
                        // UI takes to be the request just inserted.
                        EventBus.getDefault().post(OnSessionJoinRequestAdded(joinRequests.values.size - 1))
                        ClevertapEventsManager.pushCustomEvent(
                            sessionHost.context,
                            "Join Session Request Received",
                            mapOf(
                                "User Id" to joinRequest.id,
                                "Session ID" to sessionId,
                                "Session Admin ID" to sessionHost.callSessionId,
                                "Call Id" to sessionCallId
                            )
                        )
                        // This message exists only on the device and is not written to the
                        // database. Its nanoTime-based messageId is the only link between its
                        // entries in messages and pendingMessages, which onChildChanged uses to
                        // remove both.
                        val sessionMessage = SessionMessage(
                            type = SessionMessageType.JOIN_REQUEST.name,
                            sender = key,
                            username = joinRequest.username,
                            avatar = joinRequest.avatar
                        )
                        sessionMessage.messageId = System.nanoTime().toString()

                        // The same object goes into both lists. Each list then posts its own
                        // last-index event.
                        messages.add(sessionMessage)
                        pendingMessages.add(sessionMessage)
                        EventBus.getDefault().post(OnSessionMessageAdded(messages.size - 1))
                        EventBus.getDefault().post(
                            OnSessionNotificationAdded(
                                pendingMessages.size - 1
                            )
                        )
                    }
                }
            }

            /**
             * Deleting a request entry does not change local state. Only onChildChanged clears
             * joinRequests.
             */
            override fun onChildRemoved(snapshot: DataSnapshot) {
                //Do nothing
            }

            override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
                //Do nothing
            }

            /**
             * Errors are ignored. The listener stays registered until detachListeners.
             */
            override fun onCancelled(error: DatabaseError) {
                //Do nothing
            }

        }
    }

    /**
     * Mirrors session activities into activities. It keeps only GAME and YOUTUBE entries whose
     * name matches an entry in sessionHost.activities.
     */
    private fun createActivityListener(): ChildEventListener {
        val callDetails = sessionHost.callDetails
        return object : ChildEventListener {

            /**
             * The changed activity is rebuilt from the snapshot and replaces the stored entry
             * under the same key. Its member list is rebuilt from scratch.
             */
            override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
                with(callDetails) {

                    val activityKey = snapshot.key ?: return
                    val activity = snapshot.getValue(SessionActivityDetails::class.java) ?: return
                    // Other activity types are skipped here and never reach activities.
                    if (activity.type != SessionActivityType.GAME.name && activity.type != SessionActivityType.YOUTUBE.name) return

                    // This lookup is a guard only. If no local activity has the same name, the
                    // update is dropped.
                    sessionHost.activities.firstOrNull { it.name == activity.name }
                        ?: return

                    activity.participantInfoList.clear()
                    // Member ids are the child keys of the activity's participants node. An id
                    // that is missing from participants is skipped, so an activity can list fewer
                    // members than the database holds.
                    snapshot.child(RtdbKeys.participantsAltNode).children
                        .forEach { idSnap ->
                            val participant = participants[idSnap?.key] ?: return@forEach
                            activity.participantInfoList.add(participant)
                        }

                    // This repeats the lookup from the guard above, and here the result is kept to
                    // link the local activity details.
                    activity.realTimeActivityDetails =
                        sessionHost.activities.firstOrNull { it.name == activity.name }
                    // Replacing the entry under an existing key keeps its position, so indexOf
                    // returns the position the UI already shows.
                    activities[activityKey] = activity
                    EventBus.getDefault()
                        .post(
                            OnSessionActivityRefreshed(activities.keys.indexOf(activityKey))
                        )
                }
            }

            /**
             * This applies the same filtering and member rebuild as onChildChanged, then appends
             * the activity and posts its position as size - 1.
             */
            override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
                with(callDetails) {

                    val activityKey = snapshot.key ?: return
                    val activity = snapshot.getValue(SessionActivityDetails::class.java) ?: return
                    if (activity.type != SessionActivityType.GAME.name && activity.type != SessionActivityType.YOUTUBE.name) return

                    sessionHost.activities.firstOrNull { it.name == activity.name }
                        ?: return

                    activity.participantInfoList.clear()
                    snapshot.child(RtdbKeys.participantsAltNode).children
                        .forEach { idSnap ->
                            val participant = participants[idSnap?.key] ?: return@forEach
                            activity.participantInfoList.add(participant)
                        }

                    activity.realTimeActivityDetails =
                        sessionHost.activities.firstOrNull { it.name == activity.name }
                    activities[activityKey] = activity
                    EventBus.getDefault()
                        .post(
                            OnSessionActivityAdded(activities.size - 1)
                        )

                    // The activity's starter must be in the local participants map. Otherwise no
                    // start message is written.
                    val startedBy = getParticipant(activity.startedBy)

                    // Only the host writes ACTIVITY_START, so each activity gets one shared
                    // message. It reaches every client, the host included, through the message
                    // listener.
                    if (outgoing && startedBy != null) {
                        RtdbReferences.saveValueAtReference(
                            RtdbReferences.getDatabaseReferenceForLiveSessions(
                                sessionId,
                                RtdbKeys.messagesAltNode
                            ),
                            SessionMessage(
                                type = SessionMessageType.ACTIVITY_START.name,
                                sender = startedBy.id,
                                username = startedBy.username,
                                avatar = startedBy.avatar,
                                activityId = activityKey
                            )
                        )
                    }
                }
            }

            /**
             * The activity is removed from the map, and no EventBus event is posted for the
             * removal.
             */
            override fun onChildRemoved(snapshot: DataSnapshot) {
                with(callDetails) {
                    val activityKey = snapshot.key ?: return
                    activities.remove(activityKey)
                }
            }

            override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
                //Do nothing
            }

            override fun onCancelled(error: DatabaseError) {
                //Do nothing
            }

        }
    }

    /**
     * Every message in the messages node is appended to messages. Some are also queued in
     * pendingMessages as notifications.
     */
    private fun createMessageListener(): ChildEventListener {
        val callDetails = sessionHost.callDetails
        return object : ChildEventListener {
            /**
             * A message whose value cannot be read is ignored. For chat messages, the sender's
             * name and avatar come from the current participants map and stay null if the sender
             * is not listed.
             */
            override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
                with(callDetails) {
                    val message = snapshot.getValue(SessionMessage::class.java) ?: return
                    if (message.type == SessionMessageType.CHAT_MESSAGE.name) {
                        val sender = participants[message.sender]
                        message.avatar = sender?.avatar
                        message.username = sender?.username
                    }
                    // System messages such as join/leave acks and ACTIVITY_START are added too,
                    // unchanged.
                    messages.add(message)

                    EventBus.getDefault().post(OnSessionMessageAdded(messages.size - 1))
                    // Only messages performed at or after startTime, and not sent by this user,
                    // become notifications. For example, with startTime 1000, a message at 900
                    // replayed on attach is listed but not notified.
                    if (message.performedAt >= startTime && message.sender != sessionHost.callSessionId) {
                        pendingMessages.add(message)
                        EventBus.getDefault()
                            .post(OnSessionNotificationAdded(pendingMessages.size - 1))
                    }
                }
            }

            /**
             * Edits, deletions and moves in the database do not change the local lists.
             */
            override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
                //Do Nothing
            }

            override fun onChildRemoved(snapshot: DataSnapshot) {
                //Do Nothing
            }

            override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
                //Do Nothing
            }

            /**
             * Errors are ignored.
             */
            override fun onCancelled(error: DatabaseError) {
                //Do Nothing
            }
        }
    }

    /**
     * Keeps participants in step with the database, writes join/leave acks from the host, and logs
     * session analytics.
     */
    private fun createParticipantListener(): ChildEventListener {
        val callDetails = sessionHost.callDetails
        return object : ChildEventListener {
            /**
             * Every participant record is stored, this user's own included. Only other users
             * trigger an ack and an OnSessionParticipantAdded event.
             */
            override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {

                val callScreen = sessionHost
                with(callDetails) {
                    val participantSnapshotKey = snapshot.key ?: return
                    val participant = snapshot.getValue(SessionParticipant::class.java) ?: return

                    participants[participantSnapshotKey] = participant
                    // post a join acknowledgement for the new participant
                    if (outgoing && participantSnapshotKey != callScreen.callSessionId) {
                        RtdbReferences.saveValueAtReference(
                            RtdbReferences.getDatabaseReferenceForLiveSessions(
                                sessionId,
                                RtdbKeys.messagesAltNode
                            ),
                            SessionMessage(
                                type = SessionMessageType.PARTICIPANT_JOINED_ACK.name,
                                sender = participantSnapshotKey,
                                username = participant.username,
                                avatar = participant.avatar
                            )
                        )
                    }

                    if (participantSnapshotKey != callScreen.callSessionId) {
                        EventBus.getDefault()
                            .post(OnSessionParticipantAdded(participant))
                    }
                    // Analytics cover this user's own record and anyone who joined at or after
                    // startTime. Participants already present when the listener attaches are
                    // stored but not logged.
                    if (participant.joinedAt >= startTime || participantSnapshotKey == callScreen.callSessionId) {
                        val params = mutableMapOf(
                            "User Id" to participantSnapshotKey,
                            "Session ID" to sessionId,
                            "Call Id" to sessionCallId,
                            "Login Type" to participant.loginType.toTitleCase(),
                            "Source" to if (participant.type == SessionParticipantType.HOST.name)
                                EventSource.DIRECT.label
                            else
                                EventSource.INVITE_LINK.label,
                            "Number Of Participants" to participants.size,
                            "Self" to (participantSnapshotKey == callScreen.callSessionId)
                        )
                        // Only this user's own join event gets "Activity Deeplink", taken from
                        // callScreen.currentCallId when that is not null.
                        val activityId =
                            if (participantSnapshotKey == callScreen.callSessionId) callScreen.currentCallId else null
                        if (activityId != null) {
                            params["Activity Deeplink"] = activityId
                        }
                        ClevertapEventsManager.pushCustomEvent(
                            callScreen.context,
                            "User Joined Session",
                            params
                        )

                        // The session counts as started when the host sees a second participant
                        // (size 2), or when a joiner's map gets its first entry (size 1). This
                        // check sits inside the branch above, so the entry that triggers it must
                        // also have passed the startTime/self test.
                        if ((outgoing && participants.size == 2) || (!outgoing && participants.size == 1)) {
                            // leaveSession and onChildRemoved compute "Duration" from this start
                            // time.
                            callScreen.setSessionStartTime(System.currentTimeMillis())
                            ClevertapEventsManager.pushCustomEvent(
                                callScreen.context,
                                "Session Started",
                                mapOf(
                                    "User Id" to callScreen.callSessionId,
                                    "Session ID" to sessionId,
                                    "Call Id" to sessionCallId,
                                    "Host" to outgoing
                                )
                            )
                        }


                    }
                }
            }

            /**
             * The stored record is replaced, but the local connectivityStatus is kept. A key not
             * seen before starts as CONNECTING.
             */
            override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
                val callScreen = sessionHost
                with(callDetails) {
                    val key = snapshot.key ?: return
                    val updatedParticipant = snapshot.getValue(SessionParticipant::class.java) ?: return
                    val currentParticipant = participants[key]
                    val connectivityStatus = currentParticipant?.connectivityStatus

                    participants[key] = updatedParticipant.also {
                        it.connectivityStatus =
                            connectivityStatus ?: ParticipantConnectivityStatus.CONNECTING
                    }
                    if (key != callScreen.callSessionId) {
                        // Updates to this user's own record change the map but post no event.
                        EventBus.getDefault().post(OnSessionParticipantUpdated(updatedParticipant))
                    }
                }
            }

            /**
             * Leaves are handled for other users only: the host writes an ack, and an event and
             * analytics are posted. This user's own entry is still removed from participants.
             */
            override fun onChildRemoved(snapshot: DataSnapshot) {
                val callScreen = sessionHost
                with(callDetails) {
                    val participantSnapshotKey = snapshot.key ?: return
                    val participant = snapshot.getValue(SessionParticipant::class.java) ?: return

                    if (outgoing && participantSnapshotKey != callScreen.callSessionId) {
                        RtdbReferences.saveValueAtReference(
                            RtdbReferences.getDatabaseReferenceForLiveSessions(
                                sessionId,
                                RtdbKeys.messagesAltNode
                            ),
                            SessionMessage(
                                type = SessionMessageType.PARTICIPANT_LEFT_ACK.name,
                                sender = participantSnapshotKey,
                                username = participant.username,
                                avatar = participant.avatar
                            )
                        )
                    }
                    // The participant is removed before the count check below, so the count no
                    // longer includes them.
                    participants.remove(participantSnapshotKey)
                    if (participantSnapshotKey != callScreen.callSessionId) {
                        EventBus.getDefault()
                            .post(OnSessionParticipantRemoved(participant))
                        ClevertapEventsManager.pushCustomEvent(
                            callScreen.context,
                            "User Left Session",
                            mapOf(
                                "User Id" to participantSnapshotKey,
                                "Session ID" to sessionId,
                                "Call Id" to sessionCallId,
                                "Time Spent" to System.currentTimeMillis() - participant.joinedAt,
                                "Self" to false
                            )
                        )
                    }
                    // A host left alone logs Session Finished. For example, with host plus one
                    // guest, the guest leaving gives size 1. Duration is 0 when sessionStartTime
                    // is null.
                    if (outgoing && participants.size == 1) {
                        ClevertapEventsManager.pushCustomEvent(
                            callScreen.context,
                            "Session Finished",
                            mapOf(
                                "User Id" to callScreen.callSessionId,
                                "Session ID" to sessionId,
                                "Call Id" to sessionCallId,
                                "Host" to outgoing,
                                "Duration" to System.currentTimeMillis() - (callScreen.sessionStartTime
                                    ?: System.currentTimeMillis())
                            )
                        )
                    }
                }
            }

            /**
             * Moves are ignored, since participants is keyed by id rather than by position.
             */
            override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
                //Do Nothing
            }

            /**
             * Errors are ignored, and the listener stays attached.
             */
            override fun onCancelled(error: DatabaseError) {
                //Do Nothing
            }
        }
    }
}
