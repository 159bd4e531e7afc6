/*
 * Runs as a foreground service that drives a CallRecorder through one phone call, based on the
 * intents it is started with. onCreate posts a silent notification and builds the recorder with a
 * controller. The recorder uses that controller to show Cancel and Stop actions, log analytics for
 * a saved recording, and stop the service. Each onStartCommand re-posts a foreground notification,
 * parses the caller's number from the first intent only, and picks a call notification when
 * all-calls recording applies. It then routes the "recording_mode" extra to a recorder method. The
 * lazy settings and contact lookups run once per instance, so they reflect the first call's
 * number.
 */
package com.veldaren.app.services

import app.calllog.formatFileSize
import app.calllog.getContactDisplayName
import app.calllog.getDefaultCallFilter
import app.calllog.isDefaultDialer
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.telephony.TelephonyManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.analytics.ClevertapEventsManager
import app.background.BaseCallService
import app.calllog.ContactsSync
import app.calllog2.CallScope
import app.callrecording.engine.AudioSource
import app.callrecording.engine.CallRecorder
import app.callrecording.engine.applyDeviceConfig
import app.contacts2.filterByFormattedNumber
import app.contacts2.getIntSetting
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import app.data.realm.ContactsRealm
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.veldaren.app.R
import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.data.db.CallRecordings
import com.veldaren.app.networking.RefreshIncomingCallNotification
import com.veldaren.app.utils.buildCallActionNotification
import com.veldaren.app.utils.buildIncomingCallNotification
import com.veldaren.app.utils.buildOngoingCallNotification
import com.veldaren.app.utils.getDeviceCountryCode
import com.veldaren.app.utils.getDisplayInfo
import com.veldaren.app.utils.getStyledText
import calls.FormattedNumberParameters
import io.realm.Realm
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus

/**
 * Foreground service that records calls.
 */
public class CallRecordingForegroundService(private val serviceId: Int = 6) : BaseCallService() {

    override fun getServiceId(): Int = serviceId

    /**
     * The call recorder engine
     */
    private lateinit var callRecordingEngine: CallRecorder

    /**
     * Set only from the first start intent's "number" extra; later intents never replace it. The
     * lazy contacts and callerDisplay read it, so touching them before onStartCommand has run
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var formattedNumberParameters: FormattedNumberParameters

    /**
     * True only when setting 13 holds 2; a missing setting counts as 1, giving false. It is read
     * once per service instance, so a change made while the service runs is not seen.
     */
    private val recordingModeEnabled by lazy {
        getIntSetting(
            13,
            defaultIfNotFound = 1,
            realm = mainRealm
        ) == 2
    }

    /**
     * True only when setting 69 holds 1; a missing setting counts as 0, so it is off by default.
     */
    private val autoRecordEnabled by lazy {
        getIntSetting(
            69,
            defaultIfNotFound = 0,
            realm = mainRealm
        ) == 1
    }

    /**
     * First contact whose formatted number matches the parsed number, or null when none matches;
     * cached on first access, so it stays tied to the number from the first intent.
     */
    private val contacts by lazy {
        secondaryRealm.filterByFormattedNumber(
            formattedNumberParameters.formattedNumber
        ).findFirst()
    }

    /**
     * Passes the contact's display name when a contact was found and null otherwise; .first
     * becomes notification text, and the whole value goes to the call notification builders.
     */
    private val callerDisplay by lazy {
        getDisplayInfo(
            context = this,
            numberParameters = formattedNumberParameters,
            name = contacts?.let {
                it.getContactDisplayName()?.toString()
            }
        )
    }

    /**
     * All three checks must hold; the && chain skips the dialer check and the realm read below API
     * 23. When true, onStartCommand shows call-style notifications and onRecordingStarted leaves
     * the notification untouched.
     */
    private val isAllCallsRecordingEnabled by lazy {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && isDefaultDialer()
                && getDefaultCallFilter(mainRealm) == CallScope.ALL_CALLS.name
    }

    /**
     * Both realms open on first use and are closed in onDestroy; reading them there opens them
     * first if nothing used them before.
     */
    private val mainRealm by lazy { AuxiliaryRealm.realm }
    private val secondaryRealm by lazy { ContactsRealm.realm }

    private lateinit var notificationManager: NotificationManager

    /**
     * Creates the low-importance channel on Android O and later only when it is missing, then
     * returns a new builder on each call. Callers can add text or actions without changing other
     * notifications; before O the channel id is ignored.
     */
    private fun buildForegroundNotification(): NotificationCompat.Builder {
        val CHANNEL_ID = "internals/recordings"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                val serviceChannel = NotificationChannel(
                    "internals/recordings",
                    "Call Recording Alerts",
                    NotificationManager.IMPORTANCE_LOW
                )
                notificationManager.createNotificationChannel(serviceChannel)
            }
            val internalNotificationChannelGroup =
                NotificationChannelGroup("veldaren/internals", "System Alerts")
            notificationManager.createNotificationChannelGroup(internalNotificationChannelGroup)
        }

        val notificationBuilder = NotificationCompat.Builder(this, CHANNEL_ID)


        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setOngoing(true)
        notificationBuilder.setContentTitle(getString(R.string.title_callrecording_foreground_notification))
        notificationBuilder.setVibrate(null)
        notificationBuilder.setSound(null)
        notificationBuilder.setLocalOnly(true)
        notificationBuilder.setOnlyAlertOnce(true)
        notificationBuilder.setSilent(true)
        notificationBuilder.setColor(ContextCompat.getColor(this, R.color.colorNotificationIcon))
        notificationBuilder.setSmallIcon(R.drawable.ic_notification)

        return notificationBuilder
    }

    /**
     * Shared end path for both recorder callbacks: removes the notification, then stops the
     * service.
     */
    private fun stopSelfAndForeground() {
        stopForeground(true)
        stopSelf()
    }

    override fun onCreate() {
        super.onCreate()

        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Id 123 is also used by onRecordingStarted's notify call, which replaces this
        // notification in place rather than adding a second one.
        startForeground(123, buildForegroundNotification().build())

        callRecordingEngine = CallRecorder(object : CallRecorder.RecordingEngineController {

            // Stops the service whatever performPersistAudio is.
            override fun notifyStopped(performPersistAudio: Boolean) {
                stopSelfAndForeground()
            }

            // Applies the device config to the recorder's realm before returning the parsed
            // number, so it relies on onStartCommand having set formattedNumberParameters.
            override fun lookupFormattedNumber(auxiliaryRealm: Realm): FormattedNumberParameters {
                applyDeviceConfig(auxiliaryRealm, context = this@CallRecordingForegroundService)
                return formattedNumberParameters
            }

            override fun onAudioSourceChanged(oldSource: Int, newSource: Int) {
                ClevertapEventsManager.logRecordingSourceChanged(
                    context = this@CallRecordingForegroundService,
                    programmatic = true,
                    toSource = newSource,
                    fromSource = oldSource
                )
            }

            // Only outside all-calls mode, replaces notification 123 with the caller text plus
            // Cancel and Stop actions. Each action restarts this service with "recording_mode" 64
            // or 32, which onStartCommand routes to discardRecording or onCallEnded. The request
            // codes differ because PendingIntents that differ only in extras would otherwise match
            // and overwrite each other.
            override fun onRecordingStarted() {
                if (!isAllCallsRecordingEnabled) {
                    notificationManager.notify(
                        123,
                        buildForegroundNotification()
                            .setContentText(callerDisplay.first)
                            .addAction(
                                0,
                                getStyledText(
                                    this@CallRecordingForegroundService,
                                    getString(R.string.general_cancel_text),
                                    R.color.colorPrimary
                                ),
                                PendingIntent.getService(
                                    this@CallRecordingForegroundService,
                                    64,
                                    Intent(
                                        this@CallRecordingForegroundService,
                                        CallRecordingForegroundService::class.java,
                                    ).putExtra(
                                        "recording_mode",
                                        64
                                    ),
                                    PendingIntent.FLAG_IMMUTABLE
                                )
                            )
                            .addAction(
                                0,
                                getStyledText(
                                    this@CallRecordingForegroundService,
                                    getString(R.string.general_stop_text),
                                    R.color.colorPrimary,
                                ),
                                PendingIntent.getService(
                                    this@CallRecordingForegroundService,
                                    32,
                                    Intent(
                                        this@CallRecordingForegroundService,
                                        CallRecordingForegroundService::class.java
                                    ).putExtra(
                                        "recording_mode",
                                        32
                                    ),
                                    PendingIntent.FLAG_IMMUTABLE
                                )
                            ).build()
                    )
                }
            }

            // An id of -1 skips the lookup and the event. Otherwise it opens the calls realm,
            // sends one analytics event if the row exists, and closes the realm. The service stops
            // in every case, even when success is false.
            override fun onRecordingSaved(success: Boolean, recordingId: Long) {
                if (recordingId != -1L) {
                    val realm = CallsRealm.realm
                    val callRecording = realm.where(CallRecordings::class.java)
                        .equalTo("id", recordingId)
                        .findFirst()
                    if (callRecording != null) {
                        // Duration is converted from milliseconds with truncation, so 65,400 ms is
                        // sent as 65; a null file extension is sent as "NA".
                        ClevertapEventsManager.pushCustomEvent(
                            this@CallRecordingForegroundService,
                            "New Call Recording",
                            mapOf(
                                "Audio Source" to
                                        AudioSource.fromCode(callRecording.recordingAudioSource).name,
                                "Size" to
                                        formatFileSize(callRecording.recordingFileSize),
                                "Raw Size" to
                                        callRecording.recordingFileSize,
                                "Format" to
                                        (callRecording.recordingFileExtension ?: "NA"),
                                "Duration" to
                                        TimeUnit.MILLISECONDS.toSeconds(callRecording.duration),
                                "Recorded Call Type" to
                                        CallLogs.CallType.fromCode(callRecording.recordedCallType).name
                            )
                        )
                    }
                    realm.close()
                }
                stopSelfAndForeground()
            }
        })
    }

    /**
     * Both realms are closed before super.onDestroy, so no lazy lookup may run after this point.
     */
    override fun onDestroy() {
        mainRealm.close()
        secondaryRealm.close()
        super.onDestroy()
    }



    @SuppressLint("NewApi")
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        // Re-posting the foreground notification at the top of every command keeps each start in
        // the foreground before the slower work below.
        startForeground(
            123,
            buildForegroundNotification().build()
        )

        // When the intent or its "number" extra is missing, it falls back to parameters made of
        // empty strings and a null.
        if (!::formattedNumberParameters.isInitialized) {
            formattedNumberParameters = intent?.extras
                ?.getString("number")
                ?.let { number ->
                    ContactsSync.parsePhoneNumber(
                        PhoneNumberUtil.getInstance(),
                        number,
                        getDeviceCountryCode(this)
                    )
                } ?: FormattedNumberParameters("", "", "", null)
        }

        // In all-calls mode only RINGING and OFFHOOK change the notification; any other state
        // keeps the one posted at the top of this method.
        val state = intent?.extras?.getString("state", null)
        if (isAllCallsRecordingEnabled) {
            if (state == TelephonyManager.EXTRA_STATE_RINGING) {
                // With auto-record on, RINGING shows the incoming-call notification; otherwise it
                // shows the action notification. Either one is posted under id 9051.
                val ongoingCallBuilder = if (autoRecordEnabled) {
                    buildIncomingCallNotification(
                        this,
                        9051,
                        notificationManager,
                        contacts?.contactAvatarAsset,
                        callerDisplay.first,
                        handshakeIntent = null
                    )
                } else {
                    buildCallActionNotification(
                        this,
                        notificationManager,
                        callerDisplay,
                    )
                }
                startForeground(
                    9051,
                    ongoingCallBuilder.build(),
                )
                // Lets event subscribers refresh the incoming-call notification just posted.
                EventBus.getDefault().post(RefreshIncomingCallNotification())
            } else if (state == TelephonyManager.EXTRA_STATE_OFFHOOK) {
                // OFFHOOK switches to the ongoing-call notification under id 9052, marked not
                // ongoing.
                startForeground(
                    9052,

                    buildOngoingCallNotification(
                        this,
                        notificationManager,
                        callerDisplay
                    )
                        .setOngoing(false)
                        .build()
                )
            }
        } else {
            startForeground(
                123,
                buildForegroundNotification().build()
            )
        }

        // A null intent or a missing extra gives 0, which falls to the else branch below.
        val recordingMode = intent?.getIntExtra("recording_mode", 0) ?: 0
        // When recording mode is on and the number matches a saved contact, the current recording
        // is discarded and no dispatch runs. For example, an intent with recording_mode 16 for a
        // saved contact discards instead of calling onCallStarted.
        if (recordingModeEnabled && contacts != null) {
            callRecordingEngine.discardRecording(currentCall = true)
            return super.onStartCommand(intent, flags, startId)
        }

        when (recordingMode) {
            // Starts recording; the call direction comes from "isIncomingCall", which defaults to
            // false.
            16 -> {
                callRecordingEngine.onCallStarted(
                    context = this@CallRecordingForegroundService,
                    isIncoming = intent?.getBooleanExtra(
                        "isIncomingCall",
                        false
                    ) ?: false
                )
            }
            32 -> {
                callRecordingEngine.onCallEnded(context = this@CallRecordingForegroundService)
            }
            64 -> {
                callRecordingEngine.discardRecording(currentCall = true)
            }
            else -> {
                // Any other mode passes the "state" extra, or "" when it is absent, so the
                // recorder acts on the phone state.
                callRecordingEngine.onCallStateChanged(
                    intent?.extras?.getString("state", null) ?: "",
                    context = this
                )
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Only started through intents; binding is refused by returning null.
     */
    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    public companion object
}
