/*
 * Runs a foreground service that hosts a VOIP conference session started by an intent with game
 * and RTDB call extras. onStartCommand builds a ConferenceCall, stores it in calls under its
 * validated id, makes that id the current key, refreshes the ongoing notification, opens
 * PreviewCallingActivity, attaches a participant listener and then writes the call details and the
 * local participant to the realtime database. Mute and route callbacks from the audio manager
 * created in onCreate are posted on EventBus and written for the current key. Hanging up records
 * the end time and EXITED presence, detaches the listener, releases audio, closes the activity and
 * stops the service.
 */
package com.veldaren.app.services.calls

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.analytics.EventSource
import app.call.CallSession
import app.calllog2.AbstractInCallAudioManager
import app.calllog2.AudioRoute
import app.calllog2.CallState
import app.calllog2.InteractionType
import app.calllog2.VoipCallAudioManager
import app.background.PresenceManager
import app.background.RtdbCallId
import app.background.RtdbKeys
import app.background.RtdbReferences
import app.contacts2.CallDirection
import app.contacts2.CallType
import app.contacts2.joinNames
import app.call.invite.SubActionSlot
import com.google.firebase.database.DatabaseReference
import com.veldaren.app.R
import com.veldaren.app.networking.AudioRouteChange
import com.veldaren.app.networking.FinishCallingActivity
import com.veldaren.app.networking.MuteStateChange
import com.veldaren.app.networking.RTCCallState
import com.veldaren.app.networking.RTDBPreviewCallDetails
import com.veldaren.app.networking.RtcCallParticipant
import com.veldaren.app.networking.ShowLiveEventDialog
import com.veldaren.app.ui.activity.PreviewCallingActivity
import com.veldaren.app.utils.getStyledText
import app.data.realm.ProfileRealm
import app.contacts2.getOrCreateUserProfile
import calls.ChannelInfo
import calls.ConferenceCall
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class PreviewCallingService : Service(), CallSession<ConferenceCall, String>,
    AbstractInCallAudioManager.AudioRouteListener {

    /**
     * Only priority is read in this class: it is the foreground notification id, reused by notify
     * so updates replace that notification, and the request code of the content PendingIntent.
     */
    private val callHandlingNotificationInfo = ChannelInfo().apply {
        priority = 7685
        groupId = "veldaren/calls"
        groupName = "Call Alerts"
        channelId = "internals/callHandling"
        channelName = "Chirpy Calls"
    }


    /**
     * Calls keyed by their validated RTDB id; getCallMembers hands out this same map, and
     * onDestroy walks every entry in it.
     */
    private val calls = LinkedHashMap<String, ConferenceCall>()
    /**
     * Current call key, written only through setCallKey; read back as key, it picks the
     * notification text and the call that hang-up and audio callbacks act on.
     */
    private var mCallKey: String? = null
    private var mUserId: String? = null

    private lateinit var notificationManager: NotificationManagerCompat

    private var mParticipantId: String? = null
    /**
     * Runs the RTDB writes launched from onStartCommand; onDestroy cancels it, so pending writes
     * don't outlive the service.
     */
    private val scope = MainScope()

    private lateinit var inCallAudioManager: AbstractInCallAudioManager

    override fun onBind(intent: Intent?): IBinder {
        return LocalBinder()
    }

    inner class LocalBinder : Binder() {
        fun getService() = this@PreviewCallingService
    }

    override fun onCreate() {
        super.onCreate()
        notificationManager = NotificationManagerCompat.from(this)
        // Posted before any call is stored, so the first notification shows the "Loading.." text
        // until onStartCommand rebuilds it.
        startForeground(
            callHandlingNotificationInfo.priority,
            buildOngoingCallNotification().build()
        )
        // Mute, route and release calls all use this lateinit field, so it has to be set up here,
        // before any start command arrives.
        inCallAudioManager = VoipCallAudioManager()
        inCallAudioManager.initialize(this)
        inCallAudioManager.addAudioRouteListener(this)
    }


    fun setCallKey(mCallKey: String?) {
        this.mCallKey = mCallKey
    }

    private fun buildOngoingCallNotification(): NotificationCompat.Builder {
        // The ongoing-call channel is created once, on API 26 and later, with no sound, so the
        // persistent notification stays silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel("internals/ongoingCallV2") == null) {
                val channel = NotificationChannel(
                    "internals/ongoingCallV2",
                    "Ongoing calls",
                    NotificationManager.IMPORTANCE_DEFAULT
                )
                channel.setSound(null, null)
                notificationManager.createNotificationChannel(channel)
            }
            notificationManager.createNotificationChannelGroup(
                NotificationChannelGroup(
                    "veldaren/calls",
                    "Call Alerts"
                )
            )
        }
        // The summary comes from the current call's roomId, which onStartCommand fills from
        // game_name: for example "Chess" gives "Click here to get back to playing Chess with your
        // friends". With no key or no roomId the text is "Loading..".
        val call = mCallKey?.let { calls[it] }

        val shortSummary = "Live Session"
        val sumText = call?.roomId?.let { "Click here to get back to playing $it with your friends" }
            ?: "Loading.."
        val (title, summary) = Pair(shortSummary, sumText)
        return NotificationCompat.Builder(this, "internals/ongoingCallV2")
            .setColor(ContextCompat.getColor(this, R.color.colorNotificationIcon))
            .setSmallIcon(R.drawable.ic_notification)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setSound(null)
            .setContentTitle(title)
            .setContentText(summary)
            .setOngoing(true)
            .setShowWhen(false)
            .setAutoCancel(false)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentIntent(
                PendingIntent.getActivity(
                    this@PreviewCallingService, callHandlingNotificationInfo.priority,
                    Intent(this, PreviewCallingActivity::class.java),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            .addAction(
                0, getStyledText(this, "Hang up", R.color.pinkMissedColor),
                PendingIntent.getService(
                    this,
                    91,
                    Intent(this, PreviewCallingService::class.java).apply {
                        // The hang_up extra brings this action back to onStartCommand, which ends
                        // the current call through endOrRejectCall.
                        putExtra("hang_up", true)
                    },
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Log.d(
            "PreviewCallingService",
            "onStartCommand() called with: intent = [$intent], flags = [$flags], startId = [$startId]"
        )
        if (intent != null) {
            if (intent.getBooleanExtra("hang_up", false)) {
                // A hang-up with no current key does nothing, and the service keeps running.
                key?.let {
                    endOrRejectCall(
                        EventSource.ONGOING_CALL_NOTIFICATION,
                        it
                    )
                }
            } else {
                val gameUrl = intent.getStringExtra("game_url")
                val gameName = intent.getStringExtra("game_name")
                val rtdbCallId = intent.getStringExtra("rtdb_call_id")
                val gameShareMsg = intent.getStringExtra("game_share_msg")

                // All four extras are required; if any is missing, the service stops without
                // creating a call.
                if (rtdbCallId == null ||
                    gameUrl == null ||
                    gameName == null ||
                    gameShareMsg == null
                ) {
                    stopCallService()
                } else {
                    val conferenceCall = ConferenceCall()
                    conferenceCall.apply {
                        hostId = gameUrl
                        roomId = gameName
                        // The validated id becomes displayName, which then serves as the key in
                        // calls, the current key and the RTDB call path.
                        displayName = RtdbCallId.validateId(rtdbCallId = rtdbCallId)
                        roomName = gameShareMsg
                        state = CallState.ACTIVE
                        callType = CallType.VOIP
                    }

                    calls[conferenceCall.displayName!!] = conferenceCall
                    setCallKey(conferenceCall.displayName)
                    // Reposting under the same id replaces the Loading notification with one built
                    // from this call.
                    notificationManager.notify(
                        callHandlingNotificationInfo.priority,
                        buildOngoingCallNotification().build()
                    )

                    startActivity(
                        Intent(this, PreviewCallingActivity::class.java)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )

                    // An event-triggered start also stores event_id as hostName, marks the call
                    // active and posts ShowLiveEventDialog to EventBus subscribers.
                    if (intent.getBooleanExtra("is_event_triggered", false)) {
                        conferenceCall.apply {
                            hostName = intent.getStringExtra("event_id")
                            active = true
                        }
                        conferenceCall.displayName?.let { ShowLiveEventDialog(it) }
                            ?.let { EventBus.getDefault().post(it) }
                    }
                    // The listener is attached right away, while the two writes below run in a
                    // coroutine dispatched on the main scope, so they happen only after
                    // onStartCommand returns.
                    attachParticipantListener(conferenceCall.displayName!!)
                    // Call details are written before the local participant entry, and both writes
                    // use the displayName path.
                    scope.launch(Dispatchers.Main) {
                        conferenceCall.displayName!!.also {
                            writePreviewDetails(it)
                        }
                        conferenceCall.displayName!!.also {
                            writeOutgoingParticipant(it)
                        }
                    }
                }
            }

        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun stopCallService() {
        // Passing true also removes the ongoing notification before the service stops itself.
        stopForeground(true)
        stopSelf()
    }

    /**
     * The listener is created once per call and kept in participantsListener. endOrRejectCall
     * detaches that same instance.
     */
    private fun attachParticipantListener(callKey: String) {
        val conferenceCall = calls[callKey] ?: return

        // Reusing an existing listener keeps one instance per call, the same one that
        // endOrRejectCall and onDestroy pass to detachListener.
        if (conferenceCall.participantsListener == null) {
            conferenceCall.participantsListener = ParticipantEventListener(conferenceCall, this)
        }
        val callId = conferenceCall.displayName ?: return

        val participantsRef = RtdbReferences.getCallReference(
            callId,
            RtdbKeys.participantsNode
        )
        RtdbReferences.attachListener(participantsRef, conferenceCall.participantsListener)
    }


    companion object


    /**
     * Writes the call key and a start timestamp under clientDetailsNode. endOrRejectCall later adds
     * "clEdAt" under the same node.
     */
    private fun writePreviewDetails(callKey: String) {
        val callDetailRef: DatabaseReference = RtdbReferences.getCallReference(
            callKey,
            null
        )
        RtdbReferences.saveValueAtReferenceWithCustomKey(
            callDetailRef,
            RtdbKeys.clientDetailsNode,
            RTDBPreviewCallDetails(callKey, System.currentTimeMillis())
        )
    }

    /**
     * Adds the current user under the participants node, keyed by getPerformerId, as AVAILABLE on
     * the earpiece with muteState 0 and an OUTGOING VOIP mode. Without a performer id nothing is
     * written.
     */
    private fun writeOutgoingParticipant(callKey: String) {

        val ownerId = getPerformerId() ?: return
        val participantsRef = RtdbReferences.getCallReference(
            callKey,
            RtdbKeys.participantsNode
        )
        val callParticipant = RtcCallParticipant(
            firebaseId = ownerId,
            state = RTCCallState(
                presence = PresenceManager.PresenceState.AVAILABLE.name,
                inCallAudioRoute = AudioRoute.ROUTE_EARPIECE.name,
                muteState = 0
            ),
            mode = CallDirection.OUTGOING.joinNames(CallType.VOIP)
        )
        RtdbReferences.saveValueAtReferenceWithCustomKey(
            participantsRef,
            ownerId,
            callParticipant
        )
    }

    /**
     * An unknown callKey skips the RTDB updates but still releases audio, closes the activity and
     * stops the service. A null displayName hits one of the `?: return` guards, which leave the
     * whole method, so every later step is skipped.
     */
    override fun endOrRejectCall(
        analyticsEventSource: EventSource,
        callKey: String,
        subActionSlot: SubActionSlot?,
        message: String
    ) {
        calls[callKey]?.let {
            RtdbReferences.saveValueAtReferenceWithCustomKey(
                RtdbReferences.getCallReference(
                    it.displayName
                        ?: return,
                    RtdbKeys.clientDetailsNode
                ), "clEdAt", System.currentTimeMillis()
            )
            // Sets prsnc to EXITED under this user's stat child, the entry
            // writeOutgoingParticipant created as AVAILABLE; this step is skipped when there is no
            // performer id.
            getPerformerId()?.let { performerId ->
            RtdbReferences.saveValueAtReferenceWithCustomKey(
                RtdbReferences.getCallReference(
                    it.displayName
                        ?: return,
                    RtdbKeys.participantsNode
                ).child("$performerId/stat"),
                "prsnc",
                PresenceManager.PresenceState.EXITED
            )
            }
            // Detaching the stored listener instance stops onChildAdded from updating this call's
            // participants map.
            RtdbReferences.detachListener(
                RtdbReferences.getCallReference(
                    it.displayName
                        ?: return,
                    RtdbKeys.participantsNode
                ), it.participantsListener
            )

        }
        inCallAudioManager.releaseAudioManager(
            this,
            CallType.VOIP, this
        )
        EventBus.getDefault().post(FinishCallingActivity())
        stopCallService()
    }

    override val key: String?
        get() = mCallKey
    override fun onAudioRouteChanged(oldAudioRoute: AudioRoute, newAudioRoute: AudioRoute) {

        EventBus.getDefault().post(AudioRouteChange(oldAudioRoute, newAudioRoute))
        // Route changes are always posted on EventBus but are written only when there is a current
        // call.
        key?.let { updateAudioRoute(newAudioRoute, it) }

    }

    /**
     * Not the call key: this returns the id stored by setMongoObjectId.
     */
    override val callId: String?
        get() = mParticipantId

    /**
     * Each call opens the ProfileRealm realm, reads mongodbObjectId through getOrCreateUserProfile
     * and closes the realm after the read. ParticipantEventListener calls this once for every
     * added child.
     */
    override fun getPerformerId(): String? = ProfileRealm.realm.let { realm ->
        realm.getOrCreateUserProfile().mongodbObjectId.also { realm.close() }
    }


    override fun setSessionId(sessionId: String?) {
        mUserId = sessionId
    }

    /**
     * Forwards both flags to the audio manager's setCallMute.
     */
    override fun setVideoState(
        state: Boolean,
        captureNow: Boolean
    ) {
        inCallAudioManager.setCallMute(state, captureNow)
    }

    override fun setMongoObjectId(mongoObjectId: String?) {
        mParticipantId = mongoObjectId
    }


    override fun isCallMuted(): Boolean = inCallAudioManager.isMuted
    override fun getSessionKey(): String? = mUserId

    /**
     * Returns the internal map itself, so a caller's changes affect the calls the service tracks.
     */
    override fun getCallMembers(): MutableMap<String, ConferenceCall> = calls

    override val audioRoute: AudioRoute
        get() = inCallAudioManager.currentRoute
    override fun setAudioRouteEnabled(statusToChange: Boolean, valueToSet: AudioRoute?) {
        // A null route returns before the audio manager is touched.
        inCallAudioManager.toggleAudioRoute(statusToChange, valueToSet ?: return)
    }


    override fun answerCall(
        callAnsweringSource: InteractionType,
        callKey: String,
        subActionType: SubActionSlot?
    ) {
    }

    override fun onMuteStateChanged(muteState: Boolean) {
        EventBus.getDefault().post(MuteStateChange(muteState))
        // Mute is written as 1 when muted and 0 otherwise, the same encoding as the muteState 0
        // written at join.
        key?.let { updateMuteState(if (muteState) 1 else 0, it) }
    }

    override fun onDestroy() {
        super.onDestroy()
        inCallAudioManager.releaseAudioManager(
            this, CallType.VOIP,
            this
        )

        // Detaches the listener of every stored call, not only the current one, so listeners left
        // from earlier calls are removed too.
        calls.values.forEach { call ->
            call.displayName?.let { callId ->
                RtdbReferences.detachListener(
                    RtdbReferences.getCallReference(callId, RtdbKeys.participantsNode),
                    call.participantsListener
                )
            }
        }

        scope.coroutineContext.cancel()
    }



}
