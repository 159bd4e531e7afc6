/*
 * Runs one VoIP call as an Android service and keeps its state in step across a session map, a
 * CallModel repository and CallController. onStartCommand registers the call as RINGING,
 * answerCall moves it to ACTIVE and starts the timer and ongoing notification, and endOrRejectCall
 * moves it to DISCONNECTED, logs an analytics event and cancels that notification. Mute and audio
 * routing go to VoipCallAudioManager, which reports route and mute changes back through this
 * service's listener methods. onCreate must run before any call method, because the audio manager,
 * notification manager and timer handler are all set there.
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
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.text.Spannable
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import app.analytics.ClevertapEventsManager
import app.analytics.EventSource

import app.call.AudioCallHandler

import app.calllog2.AudioRoute
import app.calllog2.CallState
import app.calllog2.InteractionType
import app.calllog2.VoipCallAudioManager

import app.call.invite.SubActionSlot

import app.calllog.ContactsSync

import app.contacts2.CallType

import app.data.realm.ProfileRealm

import com.veldaren.app.R
import com.veldaren.app.networking.CallEvent
import com.veldaren.app.networking.NewIncomingOrOutgoingCall
import com.veldaren.app.networking.RTDBConnectionStatusChanged
import com.veldaren.app.ui.activity.calls.VoipCallingActivity
import com.veldaren.app.utils.getDeviceCountryCode
import com.veldaren.app.utils.getDisplayInfo
import com.veldaren.app.utils.getStyledText

import model.CallModel
import calls.ChannelInfo
import calls.IdleCallSession
import app.call.CallController
import app.contacts2.getOrCreateUserProfile

import com.google.i18n.phonenumbers.PhoneNumberUtil

import io.realm.Realm

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VoipInCallService : Service(), AudioCallHandler {
    /**
     * Holds the current call state, start time, call type and notification text, and
     * updateCallState reads the previous state from it.
     */
    private val callRepository = CallModel()

    val isMuted: Boolean
        get() = inCallAudioManager.isMuted

    override val audioRoute: AudioRoute
        get() = inCallAudioManager.currentRoute

    override fun onCallIdentified(callKey: String) {}
    private var callKey: String? = null
    override val key: String?
        get() = callKey
    /**
     * Holds one session per call key. onStartCommand overwrites an entry with the same key, and
     * endOrRejectCall removes it.
     */
    private val callsByKey: MutableMap<String, IdleCallSession> = mutableMapOf()
    private lateinit var notificationManager: NotificationManagerCompat
    /**
     * Set by answerCall and cleared by endOrRejectCall, and read through isCallActive when another
     * call starts.
     */
    private val callActive = AtomicBoolean(false)
    private val callConnected = AtomicBoolean(false)
    private val callDisconnected = AtomicBoolean(false)
    private val canShowOngoingCall = AtomicBoolean(false)
    private val rtdbConnectionsMonitorInitialised = AtomicBoolean(false)
    private val rtdbConnected = AtomicBoolean(false)
    /**
     * Assigned in init, so it exists before onCreate, and closed in onDestroy.
     */
    private val realm: Realm
    /**
     * SupervisorJob keeps one failing child from cancelling its siblings, and onDestroy cancels
     * the whole scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Set in onCreate, so isMuted, audioRoute or session read before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var inCallAudioManager: VoipCallAudioManager
    override val session: VoipCallAudioManager?
        get() = inCallAudioManager
    /**
     * Returning false leaves the message to the Handler's own handleMessage after logging its
     * code.
     */
    private val callEndCallback by lazy {
        Handler.Callback {
            Log.d("VoipInCallService", "CallEndHandler: ${it.what}")
            return@Callback false
        }
    }
    /**
     * Built at construction, and its priority serves as both the notification id and the content
     * PendingIntent request code.
     */
    private val callHandlingNotificationInfo = run {
        val notificationChannel =
            ChannelInfo()
        notificationChannel.priority = 7685

        notificationChannel.groupId = "veldaren/calls"
        notificationChannel.groupName = "Call Alerts"

        notificationChannel.channelId = "internals/callHandling"
        notificationChannel.channelName = "VeldaRen Calls"
        notificationChannel
    }

    private val callHandler by lazy {
        Handler(Looper.getMainLooper(), callEndCallback)
    }

    private lateinit var callTimerHandler: Handler
    val isCallActive: Boolean
        get() = callActive.get()

    var callerId: String? = null

    var callNumber: String? = null

    override val callId: String?
        get() = callerId


    /**
     * Gives clients in the same process a direct reference to this service instance.
     */
    inner class LocalBinder : Binder() {
        val service: VoipInCallService
            get() = this@VoipInCallService
    }

    override fun onBind(intent: Intent): IBinder {
        return LocalBinder()
    }


    /**
     * Creates the low-importance channel only when it is absent, and re-creates the group on each
     * call, which updates a group with the same id. The title and text come from the pair returned
     * by callRepository.getCallInfo.
     */
    private fun buildOngoingCallNotification(): NotificationCompat.Builder {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel("internals/ongoingCallV2") == null) {
                notificationManager.createNotificationChannel(
                    NotificationChannel(
                        "internals/ongoingCallV2",
                        "Ongoing calls",
                        NotificationManager.IMPORTANCE_LOW
                    )
                )
            }
            notificationManager.createNotificationChannelGroup(
                NotificationChannelGroup(
                    "veldaren/calls",
                    "Call Alerts"
                )
            )
        }
        val activeCallInfo = callRepository.getCallInfo()

        val builder =
            NotificationCompat.Builder(this, "internals/ongoingCallV2")
                .setColor(ContextCompat.getColor(this, R.color.colorNotificationIcon))
                .setSmallIcon(R.drawable.ic_notification)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setContentTitle(activeCallInfo.first)
                .setContentText(activeCallInfo.second)
                .setOngoing(true)
                .setShowWhen(false)
                .setAutoCancel(false)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentIntent(
                    PendingIntent.getActivity(
                        this,
                        callHandlingNotificationInfo.priority,
                        Intent(this, VoipCallingActivity::class.java),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
        // Styled action label for the hang-up button.
        val spannable: Spannable = getStyledText(this, "Hang up", R.color.pinkMissedColor)
        // Targets this service with hang_up set, so tapping the action reaches onStartCommand,
        // which ends the call under the current callKey.
        val endCallPendingIntent = run {
            val intent = Intent(this, VoipInCallService::class.java)
            intent.putExtra("hang_up", true)
            PendingIntent.getService(
                this, 32,
                intent, PendingIntent.FLAG_IMMUTABLE
            )
        }
        // Icon 0 adds the action without an icon.
        return builder.addAction(
            0,
            spannable,
            endCallPendingIntent
        )
    }

    companion object

    private var hasStarted = false
    /**
     * Runs during construction, before onCreate.
     */
    init {
        realm = ProfileRealm.realm
    }

    override fun onCreate() {
        super.onCreate()
        inCallAudioManager = VoipCallAudioManager().apply {
            initialize(this@VoipInCallService)
            addAudioRouteListener(this@VoipInCallService)
        }
        // EventBus delivers the @Subscribe events below only after this registration, and
        // onDestroy must undo it.
        EventBus.getDefault().register(this)
        notificationManager = NotificationManagerCompat.from(this)
        // The handler's callback re-sends the same message after 1000 ms each time one arrives.
        // After startCallTimer posts the first tick, the loop continues until onDestroy removes
        // all pending messages.
        if (!this::callTimerHandler.isInitialized) {
            // Re-posts the timer tick every second while the call runs
            callTimerHandler = Handler(
                Looper.getMainLooper()
            ) {
                callTimerHandler.sendEmptyMessageDelayed(
                    6767,
                    1000
                )
                false
            }
        }
    }

    /**
     * Releases audio for the current call type and stops the timer loop first. The realm closes
     * last, after the other cleanup steps are done.
     */
    override fun onDestroy() {

        inCallAudioManager.releaseAudioManager(this, callRepository.callType, this)
        callTimerHandler.removeCallbacksAndMessages(null)
        notificationManager.cancel(callHandlingNotificationInfo.priority)
        coroutineScope.coroutineContext.cancel()
        EventBus.getDefault().unregister(this)
        realm.close()
        super.onDestroy()
    }


    /**
     * Each caller passes callRepository.callState as oldState, read before the repository is
     * updated here. When the key has no session, the map update is skipped, but the controller and
     * the repository still change.
     */
    private fun updateCallState(oldState: CallState, newState: CallState, callKey: String) {
        callsByKey[callKey]?.state = newState
        CallController.CallControllerDefaults.onInCallStateChanged(this, oldState, newState, callKey, this)
        callRepository.updateCallState(newState = newState)
    }

    /**
     * The chronometer counts from the moment of posting, matching the start time stored in the
     * repository and copied to the session.
     */
    private fun startCallTimer() {
        callRepository.startTimer(System.currentTimeMillis())
        callKey?.let { callsByKey[it]?.startTime = callRepository.startTime }
        notificationManager.notify(
            callHandlingNotificationInfo.priority,
            buildOngoingCallNotification()
                .setShowWhen(true)
                .setWhen(System.currentTimeMillis())
                .setUsesChronometer(true)
                .build()
        )
        callTimerHandler.sendEmptyMessageDelayed(
            6767,
            1000
        )
    }


    /**
     * Reports two changes in one go. From RINGING it reports RINGING to CONNECTING, then starts
     * the timer, then reports CONNECTING to ACTIVE.
     */
    override fun answerCall(
        callAnsweringSource: InteractionType,
        callKey: String,
        subActionSlot: SubActionSlot?
    ) {
        this.callKey = callKey
        callsByKey[callKey]?.callState = callAnsweringSource
        updateCallState(callRepository.callState, CallState.CONNECTING, callKey)
        callConnected.set(true)
        callActive.set(true)
        startCallTimer()
        updateCallState(callRepository.callState, CallState.ACTIVE, callKey)
    }

    /**
     * Like answerCall, this reports two transitions: from ACTIVE to DISCONNECTING, then from
     * DISCONNECTING to DISCONNECTED. The session is removed while the log call takes its display
     * name, so a missing key logs null.
     */
    override fun endOrRejectCall(
        analyticsEventSource: EventSource,
        callKey: String,
        subActionSlot: SubActionSlot?,
        message: String
    ) {
        callConnected.set(false)
        callActive.set(false)
        callDisconnected.set(true)
        updateCallState(callRepository.callState, CallState.DISCONNECTING, callKey)
        updateCallState(callRepository.callState, CallState.DISCONNECTED, callKey)
        ClevertapEventsManager.logCallEnded(
            this,
            analyticsEventSource,
            callsByKey.remove(callKey)?.displayName,
            CallType.VOIP
        )
        // Passes false as mutedManually, so this mute counts as automatic, not user-made.
        inCallAudioManager.setCallMute(true, false)
        notificationManager.cancel(callHandlingNotificationInfo.priority)
    }


    fun setCallMute(muteEnabled: Boolean, mutedManually: Boolean) {
        inCallAudioManager.setCallMute(muteEnabled, mutedManually)
    }

    override fun setAudioRouteEnabled(active: Boolean, route: AudioRoute?) {
        // A null route returns without touching the audio manager.
        inCallAudioManager.toggleAudioRoute(active, route ?: return)
    }

    /**
     * Reads the mongodbObjectId of the profile returned by getOrCreateUserProfile on this
     * service's realm.
     */
    override fun getPerformerId(): String? = realm.getOrCreateUserProfile().mongodbObjectId

    override fun setSessionId(sessionId: String?) {
        callNumber = sessionId
    }

    override fun getSessionKey(): String? = callNumber

    override fun setMongoObjectId(mongoId: String?) {
        callerId = mongoId
    }

    /**
     * Forwards isOn and isLocal into setCallMute's muteEnabled and mutedManually positions.
     */
    override fun setVideoState(isOn: Boolean, isLocal: Boolean) {
        inCallAudioManager.setCallMute(isOn, isLocal)
    }

    override fun isCallMuted(): Boolean = inCallAudioManager.isMuted

    /**
     * Returns the live map, so changes made by callers change this service's sessions.
     */
    override fun getCallMembers(): MutableMap<String, IdleCallSession> = callsByKey

    override fun onAudioRouteChanged(oldRoute: AudioRoute, newRoute: AudioRoute) =
        CallController.CallControllerDefaults.onAudioRouteChanged(this, oldRoute, newRoute)

    override fun onMuteStateChanged(isMuted: Boolean) =
        CallController.CallControllerDefaults.onMuteChanged(this, isMuted)

    /**
     * The hang-up extra is checked first. The notification's hang-up intent carries no callKey, so
     * after ending the call it returns at the next line without registering a session.
     * START_NOT_STICKY keeps the system from restarting the service with a null intent after
     * killing it.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.getBooleanExtra("hang_up", false) == true) callKey?.let { endOrRejectCall(EventSource.NOTIFICATION, it) }
        val key = intent?.getStringExtra("callKey") ?: return START_NOT_STICKY
        callKey = key
        callsByKey[key] = IdleCallSession().apply {
            callType = CallType.VOIP
            displayName = key
            // Parses the number using the device's country code as the default region, so local
            // numbers without a country prefix still parse.
            phoneNumber = intent.getStringExtra("number")?.let { ContactsSync.parsePhoneNumber(PhoneNumberUtil.getInstance(), it, getDeviceCountryCode(this@VoipInCallService)) }
            extras = getDisplayInfo(this@VoipInCallService, phoneNumber, intent.getStringExtra("name"))
        }
        // The session already exists when this runs, so the update finds the entry under key and
        // marks it RINGING.
        updateCallState(callRepository.callState, CallState.RINGING, key)
        return START_NOT_STICKY
    }

    /**
     * Ends the current call only when one is active and the new call comes from the system. With
     * no callKey it returns without ending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewIncomingOrOutgoingCall(newIncomingOrOutgoingCall: NewIncomingOrOutgoingCall) {
        Log.d("VoipInCallService", "onNewIncomingOrOutgoingCall: ")
        if (isCallActive && newIncomingOrOutgoingCall.fromSystem)
            endOrRejectCall(
                EventSource.AUTO_DIMISS,
                callKey ?: return
            )
    }

    /**
     * Only moves the flag from false to true. Disconnect events leave it unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRTDBConnectionStatusChanged(rtdbConnectionStatusChanged: RTDBConnectionStatusChanged) {
        if (rtdbConnectionStatusChanged.isConnected && !rtdbConnected.get()) {
            rtdbConnected.set(true)
        }
    }

}
