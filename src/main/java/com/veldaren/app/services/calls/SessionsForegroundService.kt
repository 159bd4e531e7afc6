/*
 * Runs a foreground service that hosts one group session at a time and mirrors its state to
 * live-session nodes through RtdbReferences: activities, invite codes, chat messages, join-request
 * responses, and this user's mute and audio-route changes. A start intent carries the session id,
 * name, host flag and call id, which become the GroupSession that nearly every method reads. Bound
 * clients reach the service through LocalBinder and drive it as a SessionRealtimeHost and
 * CallScreenView, while VoipCallAudioManager does the muting and routing and reports changes back
 * through the listener callbacks. Session start, end, mute and route changes are posted on the
 * default EventBus. Stopping goes through handleStopRequest, which either tears down at once or
 * asks bound clients to unbind and finishes in onUnbind.
 */
package com.veldaren.app.services.calls

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.graphics.Bitmap
import android.content.Intent
import android.media.AudioManager
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.analytics.ClevertapEventsManager
import app.analytics.EventSource
import app.analytics.MuteAction
import app.analytics.CameraFacing
import app.calllog2.AbstractInCallAudioManager
import app.calllog2.AudioRoute
import app.calllog2.VoipCallAudioManager
import app.call.CallScreenView
import app.call.SessionRealtimeHost
import app.background.RtdbKeys
import app.background.RtdbReferences
import app.contacts2.CallType
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import calls.GroupSession
import com.veldaren.app.R
import com.veldaren.app.data.db.UserProfile
import com.veldaren.app.networking.JoinRequestResponseType
import com.veldaren.app.networking.OnIceServerUrlsFetched
import com.veldaren.app.networking.OnSessionAudioRouteChanged
import com.veldaren.app.networking.OnSessionMuteStateChanged
import com.veldaren.app.networking.OnSessionStarted
import com.veldaren.app.networking.OnSessionTerminated
import com.veldaren.app.networking.RealTimeActivity
import com.veldaren.app.networking.SessionActivityDetails
import com.veldaren.app.networking.SessionInviteCode
import com.veldaren.app.networking.SessionMessage
import com.veldaren.app.networking.SessionMessageType
import com.veldaren.app.networking.UnbindService
import com.veldaren.app.ui.activity.CallSessionActivity
import com.veldaren.app.utils.generateUniqueId
import com.veldaren.app.utils.getSessionActivities
import com.veldaren.app.utils.getStyledText
import com.veldaren.app.utils.capitalize
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.webrtc.EglBase
import org.webrtc.VideoTrack
import webrtc.WebRtcLogManager
import java.util.UUID

class SessionsForegroundService : Service(), AbstractInCallAudioManager.AudioRouteListener,
    SessionRealtimeHost, CallScreenView {
    /**
     * Hands a bound client the running service instance, so the client calls its methods directly.
     */
    inner class LocalBinder : Binder() { fun getService(): SessionsForegroundService = this@SessionsForegroundService }


    /**
     * Lazy, so the profile is read on first access of userProfile, after the realm field below has
     * been set.
     */
    private val userProfileLazy by lazy { (realm.getOrCreateUserProfile()) }
    override val userProfile: UserProfile
        get() {
        return userProfileLazy
    }

    /**
     * Coroutines launched here run on the main thread, and the SupervisorJob keeps one failed
     * launch from cancelling the others. The scope is cancelled in onDestroy.
     */
    private val serviceScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Shared profile realm. All profile reads go through it, and onDestroy closes it.
     */
    private var realm: Realm = ProfileRealm.realm
    private lateinit var notificationManager: NotificationManager

    /**
     * These are read once, when the service object is constructed. The `!!` makes construction
     * throw if the profile has no object id or username. displayName falls back to username when
     * it is null.
     */
    private val userId = realm.getOrCreateUserProfile().mongodbObjectId!!
    private val username = realm.getOrCreateUserProfile().username!!
    private val displayName = realm.getOrCreateUserProfile().displayName ?: username
    private val isVerified = realm.getOrCreateUserProfile().isVerified


    /**
     * Set by handleStopRequest. onUnbind checks it, so a stop that had to wait for clients to
     * unbind finishes there.
     */
    private var stopRequested = false
    /**
     * True from onBind or onRebind until onUnbind. handleStopRequest uses it to decide whether it
     * must wait for clients to unbind.
     */
    private var isBound = false
    /**
     * Set true only at the end of startSession and false at the start of endSession. It gates the
     * remote writes for mute and route changes, and it gates join-request responses.
     */
    @Volatile
    private var sessionStarted = false

    override fun onBind(intent: Intent?): IBinder {
        isBound = true
        return LocalBinder()
    }


    /**
     * Created in onCreate. Every mute, route and pause or resume call goes through it.
     */
    private lateinit var voipCallAudioManager: VoipCallAudioManager

    /**
     * Set only by onStartCommand or by exitSession's fallback session. Reading it before then
     * throws, which is why endSession, exitSession and onStartCommand check isInitialized first.
     */
    private lateinit var sessionRTDBDetails: GroupSession

    private fun getSessionDetails(): GroupSession {
        return sessionRTDBDetails
    }

    private fun getRealm(): Realm {
        return realm
    }

    private fun isSessionStarted(): Boolean {
        return sessionStarted
    }

    private fun setSessionDetails(h: GroupSession) {
        sessionRTDBDetails = h
    }

    private fun beginSession() {
        startSession()
    }


    /**
     * The notification manager must be set before buildForegroundNotification runs, and
     * startForeground runs here so the service is in the foreground from creation on.
     */
    override fun onCreate() {
        super.onCreate()
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The audio manager is initialized, and then this service is registered as its listener,
        // so later route and mute changes call onAudioRouteChanged and onMuteStateChanged.
        VoipCallAudioManager().apply { initialize(this@SessionsForegroundService); this.addAudioRouteListener(this@SessionsForegroundService) }
            .let { voipCallAudioManager = it }
        WebRtcLogManager.init(this, "2.2.6-RC4", 400202064)
        val notification = buildForegroundNotification()
        // Uses the same id that showCallNotification later notifies with, so the session
        // notification replaces this one in place.
        startForeground(
            SERVICE_NOTIFICATION_ID,
            notification.build()
        )
        // Registration lets the @Subscribe method below receive events. onDestroy unregisters.
        EventBus.getDefault().register(this)
    }


    /**
     * Builds the shared base notification for both the initial foreground state and the
     * per-session notification. On Android O and later, the low-importance channel is created only
     * when its id is not yet registered, while the channel-group call runs on every build.
     */
    private fun buildForegroundNotification(): NotificationCompat.Builder {
        var builder: NotificationCompat.Builder? = null
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel("internals/voipCallHandling") == null) {
                val notificationChannel = NotificationChannel(
                    "internals/voipCallHandling",
                    "Voip Calls",
                    NotificationManager.IMPORTANCE_LOW
                )
                notificationManager.createNotificationChannel(notificationChannel)
            }
            notificationManager.createNotificationChannelGroup(
                NotificationChannelGroup(
                    "veldaren/calls",
                    "Call Alerts"
                )
            )
        }
        builder = NotificationCompat.Builder(
            this,
            "internals/voipCallHandling"
        )
        builder.setContentTitle(getString(R.string.voip_persistent_online_fg_title))
        builder.setContentText(getString(R.string.label_voip_call_desc))
        builder.setOngoing(true)
        builder.setLargeIcon(null as Bitmap?)
        builder.setWhen(0)
        builder.setDeleteIntent(null)
        builder.setColor(ContextCompat.getColor(this, R.color.colorNotificationIcon))
        builder.setAutoCancel(true)
        // This second setWhen overrides the earlier setWhen(0), so the shown time is the build
        // time.
        builder.setWhen(System.currentTimeMillis())
        builder.setSmallIcon(R.drawable.ic_notification)
        val text = getStyledText(
            this,
            "End Session",
            R.color.incomingCallScreenActionsRed
        )
        // This intent targets the service itself. onStartCommand recognizes the action and routes
        // it to exitSession with the NOTIFICATION origin.
        val acceptIntent = Intent(this, SessionsForegroundService::class.java).apply {
            action = "stop_service_notification"
        }

        // A fixed request code with FLAG_UPDATE_CURRENT makes every build reuse and update one
        // PendingIntent for the end action.
        val pendingIntent = PendingIntent.getService(
            this,
            BACKGROUND_NOTIFICATION_REQUEST_CODE,
            acceptIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        builder.addAction(
            NotificationCompat.Action.Builder(
                0,
                text,
                pendingIntent
            ).build()
        )

        return builder
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIceServerUrlsFetched(onIceServerUrlsFetched: OnIceServerUrlsFetched) {}

    /**
     * Returns a new id only when no activity with the same name is in the session list, and
     * returns null otherwise. For a name "quiz", the id becomes "quiz_" plus a random UUID. The id
     * is returned before the launched write and join run, and joinActivity is called only after
     * the save call returns.
     */
    override fun startRealTimeActivity(realTimeActivity: RealTimeActivity): String? {
        var activitySessionId: String? = null
        if (getSessionDetails().getActivityList().find { it.name == realTimeActivity.name } == null) {
            // Activity not running in this session yet: register it and join it
            val newActivityId = "${realTimeActivity.name}_${UUID.randomUUID()}"
            serviceScope.launch {
                RtdbReferences.saveValueAtReferenceWithCustomKey(
                    RtdbReferences.getDatabaseReferenceForLiveSessions(
                        getSessionDetails().sessionId,
                        RtdbKeys.activitiesNode
                    ),
                    newActivityId,
                    SessionActivityDetails(
                        newActivityId,
                        realTimeActivity.name,
                        realTimeActivity.gameUrl!!,
                        callSessionId,
                        realTimeActivity.type
                    )
                )

                joinActivity(newActivityId)
            }
            activitySessionId = newActivityId
        }
        return activitySessionId
    }

    /**
     * Filled from getSessionActivities on the first read and cached for the life of the service.
     */
    override val activities: List<RealTimeActivity>
        get() {
        return realTimeActivityList ?: run {
            realTimeActivityList = getSessionActivities()
            realTimeActivityList!!
        }
    }


    private var realTimeActivityList: List<RealTimeActivity>? = null
    /**
     * Writes this user's id as both key and value under the activity's participants node, so
     * repeated joins overwrite one entry instead of adding more.
     */
    override fun joinActivity(activityId: String) {
        serviceScope.launch {
            val participantsReference = RtdbReferences.getDatabaseReferenceForLiveSessions(
                getSessionDetails().sessionId,
                RtdbKeys.activitiesNode
            ).child(activityId).child(RtdbKeys.participantsAltNode)
            RtdbReferences.saveValueAtReferenceWithCustomKey(
                participantsReference, callSessionId, callSessionId
            )
        }
    }

    /**
     * The code serves as the node key, so saving the same code twice overwrites the single entry.
     */
    override fun saveInviteCode(inviteCode: String) {
        serviceScope.launch {
            RtdbReferences.saveValueAtReferenceWithCustomKey(
                RtdbReferences.getDatabaseReferenceForLiveSessions(
                    getSessionDetails().sessionId,
                    RtdbKeys.inviteCodesNode
                ),
                inviteCode,
                SessionInviteCode(inviteCode)
            )
        }
    }

    override val isMuted: Boolean
        get() {
        return remoteCanJoin
    }

    override val isVideoOn: Boolean
        get() {
        return true
    }


    /**
     * Mute state is read before and after setCallMute(), so the From and To values report whatever
     * the audio manager actually changed.
     */
    override fun toggleMute(sourceOfEvent: EventSource, screenName: String) {
        val oldAudioState = isAudioMuted
        voipCallAudioManager.setCallMute()
        ClevertapEventsManager.pushCustomEvent(
            this,
            "Audio Toggled",
            mapOf(
                "From" to if (oldAudioState) MuteAction.MUTE.label else MuteAction.UNMUTE.label,
                "To" to if (isAudioMuted) MuteAction.MUTE.label else MuteAction.UNMUTE.label,
                "Session ID" to getSessionDetails().sessionId,
                "Call Id" to getSessionDetails().sessionCallId,
                "Origin" to sourceOfEvent.label,
                "Screen" to screenName.capitalize()
            )
        )
    }

    /**
     * Route state is captured before and after toggleAudioRoute(), so the event records the real
     * transition.
     */
    override fun toggleSpeaker(sourceOfEvent: EventSource, screenName: String) {
        val oldAudioRoute = audioRoute
        voipCallAudioManager.toggleAudioRoute()
        ClevertapEventsManager.pushCustomEvent(
            this,
            "Speaker Toggled",
            mapOf(
                "From" to oldAudioRoute.label,
                "To" to audioRoute.label,
                "Session ID" to getSessionDetails().sessionId,
                "Call Id" to getSessionDetails().sessionCallId,
                "Origin" to sourceOfEvent.label,
                "Screen" to screenName.capitalize()
            )
        )
    }

    /**
     * isVideoOn is the constant true, so this event always reports On to Off. No video state is
     * changed here.
     */
    override fun toggleVideo(sourceOfEvent: EventSource, screenName: String) {
        val oldVideoState = isVideoOn
        ClevertapEventsManager.pushCustomEvent(
            this,
            "Video Toggled",
            mapOf(
                "From" to if (oldVideoState) "On" else "Off",
                "To" to if (oldVideoState) "Off" else "On",
                "Session ID" to getSessionDetails().sessionId,
                "Call Id" to getSessionDetails().sessionCallId,
                "Origin" to sourceOfEvent.label,
                "Screen" to screenName.capitalize()
            )
        )
    }

    override val localVideoTrack: VideoTrack?
        get() {
        return null
    }

    override val eglContext: EglBase.Context?
        get() {
        return null
    }

    override val sessionHost: CallScreenView
        get() {
        return this
    }

    override val context: Context
        get() {
        return this
    }


    /**
     * isFrontCamera is the constant true, so this event always reports front to rear, and no
     * camera is switched here.
     */
    override fun flipCamera(sourceOfEvent: EventSource, screenName: String) {
        val oldVideoState = isFrontCamera
        ClevertapEventsManager.pushCustomEvent(
            this,
            "Change Camera Pressed",
            mapOf(
                "From" to if (oldVideoState) CameraFacing.FRONT_CAMERA.label else CameraFacing.REAR_CAMERA.label,
                "To" to if (oldVideoState) CameraFacing.REAR_CAMERA.label else CameraFacing.FRONT_CAMERA.label,
                "Session ID" to getSessionDetails().sessionId,
                "Call Id" to getSessionDetails().sessionCallId,
                "Origin" to sourceOfEvent.label,
                "Screen" to screenName.capitalize()
            )
        )
    }

    override val isFrontCamera: Boolean
        get() {
        return true
    }


    /**
     * Runs synchronously on the caller's thread, unlike the other writes. The message is tagged
     * with callSessionId as its sender.
     */
    override fun sendChatMessage(text: String) {
        RtdbReferences.saveValueAtReference(
            RtdbReferences.getDatabaseReferenceForLiveSessions(
                getSessionDetails().sessionId,
                RtdbKeys.messagesAltNode
            ),
            SessionMessage(
                text,
                SessionMessageType.CHAT_MESSAGE.name,
                callSessionId
            )
        )
    }

    /**
     * This user's profile object id. It is the key used for this user in the participant, activity
     * and sessions nodes.
     */
    override val callSessionId: String
        get() {
        return userId
    }

    override fun getRemoteVideoTrack(remoteUserId: String): VideoTrack? {
        if (remoteUserId == callSessionId)
            return null
        return null
    }

    override val isVerifiedUser: Boolean
        get() {
        return isVerified
    }

    /**
     * The username. exitSession also uses it as the session name for a participant's fallback
     * session.
     */
    override val userIdValue: String
        get() = username


    /**
     * The mute, route and video state is captured before setCallMute(true, true) overwrites it.
     * resumeCallAudio restores the captured values. wasSpeakerOn holds the mute flag from
     * isAudioMuted, not a speaker flag.
     */
    override fun pauseCallAudio() {
        wasSpeakerOn = isAudioMuted
        wasVideoOn = isVideoOn
        initialAudioRoute = audioRoute
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        voipCallAudioManager.setCallMute(true, true)
        voipCallAudioManager.onAudioManagerReady(audioManager)


    }

    private var wasSpeakerOn: Boolean = false
    private var wasVideoOn: Boolean = false
    /**
     * If resumeCallAudio runs before pauseCallAudio has captured anything, audio resumes on the
     * speaker route.
     */
    private var initialAudioRoute = AudioRoute.ROUTE_SPEAKER


    /**
     * Prepares audio for the call first, then restores the mute flag and route captured by
     * pauseCallAudio. For example, a pause taken while unmuted on ROUTE_SPEAKER gives
     * setCallMute(true, false) and then toggleAudioRoute(true, ROUTE_SPEAKER).
     */
    override fun resumeCallAudio() {
        val audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
        voipCallAudioManager.onAudioReadyForCall(audioManager)
        voipCallAudioManager.setCallMute(true, wasSpeakerOn)
        voipCallAudioManager.toggleAudioRoute(
            true,
            initialAudioRoute
        )
    }

    /**
     * endSession runs first, so listeners are detached and OnSessionTerminated is posted before
     * the foreground notification is removed and the service stops.
     */
    private fun stopSelfAndCleanup() {
        endSession()
        stopForeground(true)
        stopSelf()
    }

    private var remoteCanJoin = false
    /**
     * The deep link from the latest start intent. Every non-stop start intent replaces it, and it
     * is null when that intent carries none.
     */
    override val currentCallId: String?
        get() {
        return activityDeepLink
    }

    private var activityDeepLink: String? = null

    fun setActivityDeepLink(link: String?) {
        activityDeepLink = link
    }


    /**
     * Null until setSessionStartTime is called. endSession does not reset it.
     */
    override val sessionStartTime: Long?
        get() {
        return lastTimestamp
    }

    override fun setSessionStartTime(startTime: Long?) {
        lastTimestamp = startTime
    }

    private var lastTimestamp: Long? = null
    /**
     * Uses this user's display name, not the session name.
     */
    override val roomName: String
        get() {
        return displayName
    }

    override val audioRoute: AudioRoute
        get() {
        return voipCallAudioManager.currentRoute
    }

    /**
     * The count leaves out this user's own entry, whether or not it has arrived yet.
     */
    override val participantCount: Int
        get() =
        getSessionDetails().participants.keys.count { it != callSessionId }

    override val callDetails: GroupSession
        get() {
        return getSessionDetails()
    }

    override val isAudioMuted: Boolean
        get() {
        return voipCallAudioManager.isMuted
    }

    override val participantIds: Set<String>
        get() {
        return emptySet()
    }

    override fun hangUp() {

    }


    /**
     * Does nothing if no session was ever set. A participant who is not the host leaves by ending
     * the current session and starting a new one that it hosts: the id is callSessionId, the name
     * is userIdValue, and the call id comes from generateUniqueId. A host stops the service and
     * logs the session. If startTime is 1,000,000 and now is 1,600,000, the logged duration is
     * 600,000.
     */
    override fun exitSession(origin: EventSource) {
        serviceScope.launch {
            if (this@SessionsForegroundService::sessionRTDBDetails.isInitialized) {
                val details = getSessionDetails()
                if (!getSessionDetails().outgoing) {
                    // Participant leaves: fall back to a fresh session hosted by this user
                    endSession(false)
                    setSessionDetails(
                        GroupSession(
                            callSessionId, userIdValue, true,
                            generateUniqueId(callSessionId)
                        )
                    )
                    beginSession()
                } else {
                    handleStopRequest()
                    ClevertapEventsManager.pushCustomEvent(
                        this@SessionsForegroundService,
                        "Host Ended Session",
                        mapOf(
                            "Session ID" to details.sessionId,
                            "Call Id" to details.sessionCallId,
                            "Started At" to details.startTime,
                            "Duration" to System.currentTimeMillis() - details.startTime,
                            "Origin" to origin.label
                        )
                    )
                }
            }
        }
    }


    /**
     * Returns false at once only when an accept arrives while the participants map already holds 5
     * or more entries. Rejections always pass. The true result comes before the launched write
     * runs, and that write is skipped if no session has started by then. "Time To Accept" or "Time
     * To Reject" is now minus the request's timestamp, and it is 0 when the request has no
     * timestamp.
     */
    override fun respondToJoinRequest(
        remoteUserId: String,
        response: JoinRequestResponseType,
        origin: EventSource
    ): Boolean {
        if (response == JoinRequestResponseType.ACCEPTED && getSessionDetails().participants.values.size >= 5)
            return false
        serviceScope.launch {
            if (isSessionStarted()) {
                getSessionDetails().let { details ->
                    val requestDetails = details.joinRequests.get(remoteUserId)
                    val creationTime = requestDetails?.timestamp
                    RtdbReferences.getDatabaseReferenceForLiveSessions(
                        getSessionDetails().sessionId,
                        RtdbKeys.joinRequestsNode
                    ).child(remoteUserId)
                        .updateChildren(
                            mapOf(
                                "resp" to response.code
                            )
                        )

                    ClevertapEventsManager.pushCustomEvent(
                        this@SessionsForegroundService,
                        if (response == JoinRequestResponseType.ACCEPTED)
                            "Session Join Request Accepted" else "Session Join Request Rejected",
                        mapOf(
                            "User Id" to remoteUserId,
                            "Session ID" to getSessionDetails().sessionId,
                            "Call Id" to getSessionDetails().sessionCallId,
                            "Is Admin" to getSessionDetails().outgoing,
                            "Origin" to origin.label,
                            (if (response == JoinRequestResponseType.ACCEPTED) "Time To Accept" else "Time To Reject") to System.currentTimeMillis()
                                .minus(
                                    creationTime ?: System.currentTimeMillis()
                                )
                        )
                    )
                }
            }
        }
        return true
    }

    private fun refreshCallState() {
        attachListeners()
    }


    private fun setAudioRouteInternal(
        route: AudioRoute
    ) {
        joinSession(route)
    }

    private fun stopForegroundUi() {
        leaveSession()
    }


    /**
     * Posts OnSessionStarted and replaces the notification with one that opens
     * CallSessionActivity. A host then writes null for its own key under the sessions node.
     * sessionStarted becomes true only after listeners are attached and the current route is
     * joined, so callbacks fired during setup write nothing remotely.
     */
    private fun startSession() {
        EventBus.getDefault().post(OnSessionStarted())
        showCallNotification()
        if (getSessionDetails().outgoing) {
            RtdbReferences.saveValueAtReferenceWithCustomKey(
                RtdbReferences.getNodeReference("sessions"),
                callSessionId,
                null
            )
        }
        refreshCallState()
        setAudioRouteInternal(voipCallAudioManager.currentRoute)
        sessionStarted = true
    }


    /**
     * Clears the started flag first, so mute and route callbacks during teardown stop writing. The
     * GroupSession is cleared before OnSessionTerminated is posted with the host flag.
     */
    private fun endSession(setDetails: Boolean = true) {
        sessionStarted = false
        if (this::sessionRTDBDetails.isInitialized) {
            hideCallAudio()
            stopForegroundUi()
            getSessionDetails().clearAll()
            EventBus.getDefault().post(OnSessionTerminated(getSessionDetails().outgoing))
        }
    }


    /**
     * Request code 0 with FLAG_UPDATE_CURRENT refreshes the extras to the current session, and the
     * shared notification id replaces the foreground notification.
     */
    private fun showCallNotification() {
        val notification = buildForegroundNotification()
        val launchIntent = Intent(this, CallSessionActivity::class.java)
        launchIntent.putExtra("sessionId", getSessionDetails().sessionId)
        launchIntent.putExtra("sessionName", getSessionDetails().sessionName)
        launchIntent.putExtra("isRemoteSession", !getSessionDetails().outgoing)
        val viewPendingIntent = PendingIntent.getActivity(
            this,
            0, launchIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        notification.setContentIntent(viewPendingIntent)
        notificationManager.notify(
            SERVICE_NOTIFICATION_ID,
            notification.build()
        )
    }

    private fun hideCallAudio() {
        detachListeners()
    }

    /**
     * Releases audio, then cancels the scope so pending launches such as join-request writes or
     * session restarts never run. Only after that are the realm closed and EventBus unregistered.
     */
    override fun onDestroy() {
        voipCallAudioManager.releaseAudioManager(
            this@SessionsForegroundService,
            CallType.VOIP,
            this@SessionsForegroundService
        )
        serviceScope.coroutineContext.cancel()
        getRealm().close()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * When clients are bound, posts UnbindService and leaves the teardown to onUnbind, which sees
     * stopRequested. Otherwise, it tears down immediately.
     */
    private fun handleStopRequest() {
        stopRequested = true
        if (isBound) {
            EventBus.getDefault().post(UnbindService())
        } else {
            stopSelfAndCleanup()
        }
    }

    /**
     * Always posts the new route locally, but writes it as "audRt" under this user's participant
     * node only while a session is started.
     */
    override fun onAudioRouteChanged(
        oldAudioRoute: AudioRoute,
        newAudioRoute: AudioRoute
    ) {
        EventBus.getDefault().post(OnSessionAudioRouteChanged(newAudioRoute))
        if (sessionStarted) {
            RtdbReferences.getDatabaseReferenceForLiveSessions(getSessionDetails().sessionId, RtdbKeys.participantsAltNode).child(callSessionId).updateChildren(mapOf("audRt" to newAudioRoute.name))
        }
    }

    /**
     * Writes the mute state under "mut" as 1 for muted and 0 for unmuted, only while a session is
     * started.
     */
    override fun onMuteStateChanged(isMuted: Boolean) {
        EventBus.getDefault().post(OnSessionMuteStateChanged(isMuted))
        if (sessionStarted) {
            RtdbReferences.getDatabaseReferenceForLiveSessions(getSessionDetails().sessionId, RtdbKeys.participantsAltNode).child(callSessionId).updateChildren(mapOf("mut" to if (isMuted) 1 else 0))
        }
    }

    /**
     * onUnbind returns true, so the system calls this for later binds, and isBound becomes true
     * again.
     */
    override fun onRebind(intent: Intent?) {
        isBound = true
        super.onRebind(intent)
    }

    /**
     * The stop action exits the session. Any other intent must carry sessionId, sessionName and
     * sessionCallId, or the `!!` throws, and isHost defaults to false. A start for the current
     * session id changes only the deep link. A different id ends the old session and begins the
     * new one in a coroutine.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == "stop_service_notification") {
            exitSession(EventSource.NOTIFICATION)
        } else {
            val sessionId = intent!!.getStringExtra("sessionId")!!
            val isOutgoing = intent.getBooleanExtra("isHost", false)
            val sessionName = intent.getStringExtra("sessionName")!!
            val sessionCallId = intent.getStringExtra("sessionCallId")!!
            setActivityDeepLink(intent.getStringExtra("activityDeepLink"))
            if (this::sessionRTDBDetails.isInitialized) {
                if (getSessionDetails().sessionId != sessionId) {
                    serviceScope.launch {
                        endSession(true)
                        setSessionDetails(
                            GroupSession(
                                sessionId,
                                sessionName,
                                isOutgoing,
                                sessionCallId
                            )
                        )
                        beginSession()
                    }
                }
            } else {
                // On the first start, the details are set synchronously so getters work right
                // away, and only the session start is deferred to the main-thread coroutine.
                setSessionDetails(
                    GroupSession(
                        sessionId,
                        sessionName,
                        isOutgoing,
                        sessionCallId
                    )
                )
                serviceScope.launch { beginSession() }
            }
        }
        // The system does not recreate the service after its process is killed, so onStartCommand
        // never sees a null restart intent.
        return START_NOT_STICKY
    }

    /**
     * Returning true asks for onRebind on later binds. When a stop was requested while clients
     * were bound, this is where the service is finally torn down.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        isBound = false
        if (stopRequested) stopSelfAndCleanup()
        return true
    }

    companion object {
        /**
         * Shared by startForeground and showCallNotification, so only one service notification is
         * shown at a time.
         */
        const val SERVICE_NOTIFICATION_ID = 9897
        /**
         * The request code for the "End Session" action's PendingIntent. It stays fixed so each
         * rebuild updates the same intent.
         */
        const val BACKGROUND_NOTIFICATION_REQUEST_CODE = 7893
    }
}
