/*
 * Builds analytics event payloads and sends them to CleverTap, taking the SDK's default instance
 * for the given context each time. Most methods call pushEvent directly and silently do nothing
 * when getDefaultInstance returns null. A few go through the AnalyticsProvider path instead:
 * withInstance supplies the CleverTap instance, and logEvent forwards the event to Mixpanel,
 * mParticle and CleverTap. logNewCall is the largest builder; it turns a CallLogs row into a
 * property map and reads the caller's contacts and profile Realms. pushNetworkCrash suspends for
 * up to ten seconds on a connectivity probe before it reports.
 */
package app.analytics

import android.app.NotificationManager
import android.content.Context
import app.call.invite.SubActionSlot
import app.callrecording.engine.AudioSource
import app.contacts2.CallType
import app.contacts2.getOrCreateUserProfile
import app.contacts2.getVerifiedProfileNumbers
import app.data.realm.AuxiliaryRealm
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.data.db.Numbers
import com.veldaren.app.networking.HandshakeIntentType
import com.veldaren.app.utils.toTitleCase
import calls.HangupCause
import io.realm.Realm
import java.net.HttpURLConnection
import java.net.URL
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.calllog.getLogDisplayNumber

/**
 * A singleton with no fields of its own, so every call is independent and all per-call state
 * arrives as parameters or Realm handles.
 */
object ClevertapEventsManager: AnalyticsProvider<CleverTapAPI>() {

    fun logLogin(
        context: Context,
        newUser: Boolean,
        timeSpent: Long,
        isProUser: Boolean,
        loginMode: LoginProvider
    ) {
        // The auxiliary Realm handle is held open while the event is pushed and closed once
        // pushCustomEvent returns.
        AuxiliaryRealm.realm
            .also {
                // Sent through pushCustomEvent rather than straight to CleverTap, unlike most
                // events in this object.
                pushCustomEvent(context, "Login Successful", mapOf(
                    "Time Spent" to timeSpent,
                    "New User" to newUser,
                    "Is Pro User" to isProUser,
                    "Mode" to loginMode.label
                ))
            }
            .close()
    }

    fun logNumberVerificationFailed(
        context: Context,
        cause: AuthError,
        analyticsEventSource: EventSource,
        errorCode: String? = null
    ) {
        // listOfNotNull drops null pairs before toMap, so optional properties simply vanish. For
        // example, errorCode "" or null gives a map with only Cause and the source pair, while
        // errorCode "E12" adds "Error code" to "E12".
        CleverTapAPI.getDefaultInstance(context)?.pushEvent("Number Verification Failed", listOfNotNull(
                "Cause" to cause.label,
                buildSourcePair(analyticsEventSource),
                errorCode.takeIf { it.isNullOrEmpty().not() }?.let { "Error code" to it }
            ).toMap()
        )
    }

    fun logNewContactAdded(
        context: Context,
        analyticsEventSource: EventSource
    ) {
        CleverTapAPI.getDefaultInstance(context)?.pushEvent("New Contact Added", mapOf(
                buildSourcePair(analyticsEventSource)
            )
        )
    }

    fun logCallAnswered(
        context: Context,
        analyticsEventSource: EventSource,
        callId: String?,
        callModeFrom: CallType,
        subActionSlot: SubActionSlot?,
    ) {
        // The map is mutable and typed Any so optional entries can be added in apply. Subaction is
        // always present and is "None" when subActionSlot is null.
        CleverTapAPI.getDefaultInstance(context)?.pushEvent("Call Answered", mutableMapOf<String, Any>(
                buildSourcePair(analyticsEventSource),
                "Call Type" to callModeFrom.toDisplayName
            ).apply {
                callId?.let { put("Call Id", it) }
                put("Subaction", when(subActionSlot) {
                    SubActionSlot.LEFT_SUBACTION -> "Loudspeaker"
                    // The same slots mean different things here than in logCallRejected: left is
                    // loudspeaker and right is recording on answer, but text reply and remind
                    // later on reject.
                    SubActionSlot.RIGHT_SUBACTION -> "Recording"
                    else -> "None"
                })
            }
        )
    }

    fun logCallRejected(
        context: Context,
        analyticsEventSource: EventSource,
        callId: String?,
        callModeFrom: CallType,
        subActionSlot: SubActionSlot?,
    ) {
        CleverTapAPI.getDefaultInstance(context)?.pushEvent("Call Rejected", mutableMapOf<String, Any>(
                buildSourcePair(analyticsEventSource),
                "Call Type" to callModeFrom.toDisplayName,
            ).apply {
                callId?.let { put("Call Id", it) }
                put("Subaction", when(subActionSlot) {
                    // Mirrors logCallAnswered's slot mapping with reject-screen meanings, so
                    // changes to the slot layout must update both methods.
                    SubActionSlot.LEFT_SUBACTION -> "Text Reply"
                    SubActionSlot.RIGHT_SUBACTION -> "Remind Later"
                    else -> "None"
                })
            }
        )
    }

    fun logCallEnded(
        context: Context,
        analyticsEventSource: EventSource,
        callId: String?,
        callModeFrom: CallType,
    ) {
        // Call Id is added only when non-null, since the map is typed to non-null Any values.
        CleverTapAPI.getDefaultInstance(context)?.pushEvent("Call Ended", mutableMapOf<String, Any>(
                buildSourcePair(analyticsEventSource),
                "Call Type" to callModeFrom.toDisplayName,
            ).apply {
                callId?.let { put("Call Id", callId) }
            }
        )
    }
    fun logMuteToggled(
        context: Context,
        callModeFrom: CallType,
        muted: Boolean
    ) {
        // The muted flag is read as the state being left. With muted true, From is
        // MuteAction.MUTE's label and To is UNMUTE's, and with muted false the two are swapped.
        CleverTapAPI.getDefaultInstance(context)?.pushEvent("Mute Toggled",
            (if (muted) MuteAction.MUTE to MuteAction.UNMUTE else MuteAction.UNMUTE to MuteAction.MUTE).let { (from, to) ->
            mapOf(
                "Call Type" to callModeFrom.toDisplayName,
                "To" to to.label,
                "From" to from.label
            )
        })
    }

    fun logRecordingToggled(
        context: Context,
        analyticsEventSource: EventSource,
        enabled: Boolean
    ) {
        // The boolean is reported as the strings "On" or "Off" rather than as a boolean property.
        CleverTapAPI.getDefaultInstance(context)?.pushEvent("Call Recording Toggled", mapOf(
                "Mode" to if (enabled) "On" else "Off",
                buildSourcePair(analyticsEventSource)
            )
        )
    }

    fun logRecordingSourceChanged(
        context: Context,
        programmatic: Boolean,
        fromSource: Int,
        toSource: Int
    ) {
        // Raw integer source codes are turned into AudioSource enum names, so the event carries
        // names instead of numbers.
        CleverTapAPI.getDefaultInstance(context)?.pushEvent("Call Recording Source Changed", mapOf(
            "From" to AudioSource.fromCode(fromSource).name,
            "To" to AudioSource.fromCode(toSource).name,
            "Programmatic" to programmatic
        ))
    }

    fun logRecordingFeedback(
        context: Context,
        sourceType: Int,
        feedback: Boolean,
        fileExtension: String
    ) {
        // The source type int is turned into text by AudioLabels.getTypeLabel, while feedback is
        // sent as a raw boolean.
        CleverTapAPI.getDefaultInstance(context)?.pushEvent("Call Recording Feedback", mapOf(
            "Audio Recording Source" to AudioLabels.getTypeLabel(sourceType),
            "Recording Feedback" to feedback,
            "Recording File Extension" to fileExtension
        ))
    }

    fun logRecordingPlayback(
        context: Context,
        action: MediaAction,
        duration: Int,
        position: Int,
        saved: Boolean,
    ) {
        CleverTapAPI.getDefaultInstance(context)?.pushEvent("Call Recording Playback", mapOf(
                "Action" to action.label,
                "Duration" to duration,
                "Position" to position,
                "Saved" to saved
            )
        )
    }

    fun logCallNotes(
        context: Context,
        action: ContactAction,
        duration: Long,
        type: CallLogs.CallType
    ) {
        // The call log type enum name is title-cased for display.
        CleverTapAPI.getDefaultInstance(context)?.pushEvent("Call Notes", mapOf(
                "Action" to action.label,
                "Duration" to duration,
                "Type" to type.name.toTitleCase()
            )
        )
    }

    fun logSnapEngaged(
        context: Context,
        analyticsEventSource: EventSource
    ) {
        CleverTapAPI.getDefaultInstance(context)?.pushEvent("Snap Engaged", mapOf(
                buildSourcePair(analyticsEventSource)
            )
        )
    }

    fun logThemeSwitched(
        context: Context,
        themeMode: Int,
        analyticsEventSource: EventSource
    ) {
        // The raw themeMode int is resolved through ThemeMode.lookup so the event carries the
        // mode's name.
        CleverTapAPI.getDefaultInstance(context)?.pushEvent("User Theme Switched", mapOf(
            "Type" to ThemeMode.lookup.findByValue(themeMode).name,
                buildSourcePair(analyticsEventSource)
            )
        )
    }

    fun logRecordingBackupSwitched(context: Context, enabled: Boolean) {
        CleverTapAPI.getDefaultInstance(context)?.pushEvent("Recording Backup Switched", mapOf(
                "Enabled" to enabled
            )
        )
    }

    fun logInviteClicked(
        context: Context,
        analyticsEventSource: EventSource,
        medium: String,
        hashedPhoneNumber: String? = null
    ) {
        // The source label is sent under "Campaign" rather than through buildSourcePair. The
        // hashed number is included only when it is non-null and non-empty.
        CleverTapAPI.getDefaultInstance(context)?.pushEvent("Invite Button Clicked", listOfNotNull(
                    "Campaign" to analyticsEventSource.label,
                    "Medium"  to medium,
                    if (hashedPhoneNumber.isNullOrEmpty()) null else "Hashed Phone Number" to hashedPhoneNumber
                ).toMap()
        )
    }

    fun logContactsCountChanged(context: Context, contactsRealm: Realm) {
        // Runs a synchronous count on the passed Realm, so it must be called on that Realm's
        // thread. Only Contacts with flag 0 and a non-empty rawContactList are counted.
        CleverTapAPI.getDefaultInstance(context)?.pushEvent("Contacts Count Changed", mapOf(
            "Count" to contactsRealm.where(Contacts::class.java).equalTo("flag", 0).isNotEmpty("rawContactList").count()
            )
        )
    }

    fun logSettingsAction(
        context: Context,
        action: InfoLink
    ) {
        CleverTapAPI.getDefaultInstance(context)?.pushEvent("Settings Action Tapped", mapOf(
                "Action Name" to action.name.toTitleCase()
            )
        )
    }

    override fun withInstance(context: Context, onInstance: (CleverTapAPI) -> Unit) {
        // The elvis return exits before onInstance runs, so the callback is skipped entirely when
        // there is no default CleverTap instance.
        onInstance(CleverTapAPI.getDefaultInstance(context) ?: return)
    }

    /**
     * The probe result is captured in a local var that is written inside the coroutine block and
     * read when the event is built.
     */
    suspend fun pushNetworkCrash(
        context: Context,
        endpoint: String?,
        e: Exception,
        timestamp: Long,
    ) {
        // Without a default instance, no probe is made and nothing is reported.
        CleverTapAPI.getDefaultInstance(context)?.let { cleverTap ->
            var probeResponseCode = -1
            // Stays -1 if the probe throws or times out, which makes "Is Network Reachable" false.
            // Only an exact 204 counts as reachable.
            coroutineScope {
                // Connectivity probe: HTTP 204 means the network is reachable
                withTimeoutOrNull(TimeUnit.SECONDS.toMillis(10)) {
                    // Runs the blocking connection on the caller's own coroutine context, so the
                    // dispatcher the caller uses decides where the network I/O happens.
                    withContext(coroutineContext) {
                        try {
                            (FirebasePerfUrlConnection.instrument(
                                URL("http://clients3.google.com/generate_204").openConnection()
                            ) as HttpURLConnection).apply {
                                // Connect and read timeouts are each ten seconds, and the
                                // surrounding withTimeoutOrNull caps the probe at ten seconds
                                // overall.
                                connectTimeout = TimeUnit.SECONDS.toMillis(10)
                                    .toInt()
                                readTimeout = TimeUnit.SECONDS.toMillis(10)
                                    .toInt()
                            }.run {
                                // Reading responseCode is what actually opens the connection and
                                // performs the request. The connection is wrapped by Firebase
                                // Performance's instrument call so the probe is also measured
                                // there.
                                probeResponseCode = responseCode
                            }
                        } catch (e: Exception) {
                            // The probe failure is only printed, so the crash report below is
                            // still sent.
                            e.printStackTrace()
                        }
                    }
                }.let {
                    // let runs on withTimeoutOrNull's result whether it is null (timed out) or
                    // not, so the event is pushed in both cases.
                    cleverTap.pushEvent("DEBUG - Network Crash", mapOf(
                        "Timestamp" to timestamp,
                        "Exception" to e::class.java.simpleName,
                        "Endpoint" to endpoint,
                        "Is Network Reachable" to (probeResponseCode == 204),
                    ))
                }
            }
        }
    }

    fun createNotificationChannels(context: Context) {
        // The group id must match the group id given to the channel below, or the channel will not
        // sit under this group.
        CleverTapAPI.createNotificationChannelGroup(context, "veldaren/broadcasts", "Broadcasts")
        // Registers the channel with id "broadcasts/alerts" at default importance under the group
        // above; the trailing true is CleverTap's show-badge flag.
        CleverTapAPI.createNotificationChannel(
            context,
            "broadcasts/alerts",
            "Critical App Alerts",
            "Notifications sent using the Clevertap dashboard",
            NotificationManager.IMPORTANCE_DEFAULT, "veldaren/broadcasts", true
        )
    }

    fun logFastscrollerEngaged(
        context: Context,
        analyticsEventSource: EventSource,
        dragAction: DragAction
    ) {
        // Reports the drag action's label under "Mode" alongside the event source.
        CleverTapAPI.getDefaultInstance(context)?.pushEvent("Fastscroller Engaged", mapOf(
                buildSourcePair(analyticsEventSource),
                "Mode" to dragAction.label
            )
        )
    }

    fun sendPeriodicEvent(
        context: Context, eventName: String,
        eventProperties: MutableMap<String, String>? = null
    ) {
        // When a map is passed, it is modified in place, and any existing "Mode" entry is
        // overwritten with "Periodic". With null, a fresh map holding only Mode is sent.
        CleverTapAPI.getDefaultInstance(context)?.pushEvent(
            eventName, (eventProperties ?: mutableMapOf()).apply {
                put("Mode", "Periodic")
            } as Map<String, Any>
        )
    }

    /**
     * Sends each event to Mixpanel, then mParticle, then CleverTap, all with the same name and
     * properties.
     */
    override fun logEvent(cleverTap: CleverTapAPI, context: Context, eventName: String, eventProperties: Map<String, Any>?) {
        MixpanelAnalytics.pushEvent(context, eventName, eventProperties)
        MParticleAnalytics.pushEvent(context, eventName, eventProperties)
        cleverTap.pushEvent(eventName, eventProperties)
    }

    fun logNewCall(
        contactsRealm: Realm,
        profileRealm: Realm,
        context: Context,
        call: CallLogs,
        undialledHashedPhoneNumber: String?
    ) {
        // Runs with the CleverTap instance as receiver, so the final pushEvent goes to that
        // instance. Nothing is logged when there is none.
        CleverTapAPI.getDefaultInstance(context)?.run {
            (CallLogs.CallType.entries.firstOrNull { it.code == call.type } ?: run {
                ClevertapEventsManager.pushCustomEvent(context, "Unknown CallLog Type Found", mapOf(
                    "Type" to call.type
                ))
                CallLogs.CallType.UNKNOWN
            }).run {
                // Type, hashed number, start time, duration and pre-install flag are always sent.
                // The rest below applies only to calls that are not from before install.
                mutableMapOf<String, Any?>(
                    "Type" to name.toTitleCase(),
                    "Hashed Phone Number" to call.getLogDisplayNumber(undialledHashedPhoneNumber),
                    "Start time" to Date(call.date),
                    "Duration" to call.duration,
                    "Pre VeldaRen" to call.isPreInstall
                ).apply {
                    call.numberCountryTag?.let { countryTag ->
                        put("To Country Tag ", countryTag)
                    }
                    if (!call.isPreInstall) {
                        val pstnCallType = CallType.PSTN
                        // this@run is the resolved CallLogs.CallType, so Source is added only for
                        // outgoing calls.
                        if (this@run == CallLogs.CallType.OUTGOING) {
                            put("Source",
                                (when {
                                    // A source equal to NONE's code is reported as EXTERNAL. Any
                                    // other code is looked up in EventOrigin, and a code that
                                    // matches no entry falls back to NONE's label.
                                    call.source != EventOrigin.NONE.code -> EventOrigin.entries.firstOrNull { it.code == call.source } ?: EventOrigin.NONE
                                    else -> EventOrigin.EXTERNAL
                                }).label
                            )
                        }
                        call.startNetworkState?.let { networkState ->
                            put("Network State", networkState)
                        }
                        put("Saved", call.isSavedContact)
                        if (call.isSavedContact) {
                            put("Starred", call.isStarredContact)
                            put("Is Smart Contact", call.isSmartContact)
                            // Rank by frequency weight among saved numbers, reported only within the top 20
                            put("Frequency Rank", contactsRealm.where(Numbers::class.java)
                                .equalTo("formattedNumber", call.number).findFirst()?.run {
                                    // A matching number with weight 0 or below gives null here, so
                                    // the rank becomes 0.
                                    takeIf { frequencyWeight > 0 }
                                }?.run {
                                    // Rank is one plus the count of Numbers rows with a strictly
                                    // greater weight. If 4 rows are heavier the rank is 5; if 25
                                    // are heavier it is 26, which fails the 20 cap and is sent as
                                    // 0.
                                    contactsRealm.where(Numbers::class.java)
                                        .greaterThan("frequencyWeight", frequencyWeight).count()+ 1
                                }?.takeIf { it <= 20 } ?: 0L)
                        } else {
                            put("Frequency Rank", 0)
                        }
                        put("Handled By", if (call.isHandledByVeldaRen) "VeldaRen" else "Others")
                        put("Is Urgent", call.isUrgent)
                        if (call.intentType != HandshakeIntentType.NONE.name) {
                            put("Intent Type", call.intentType.toTitleCase())
                        }
                        put("Is Default Dialer", call.isDefaultDialer)
                        // Bluetooth and loudspeaker flags are sent only for default-dialer calls
                        // where both modeFrom and modeTo are PSTN.
                        if (call.isDefaultDialer && call.modeFrom to call.modeTo == (pstnCallType.name to pstnCallType.name)) {
                            put("Bluetooth Activated", call.bluetoothActivated)
                            put("Loudspeaker Activated", call.loudspeakerActivated)
                        }
                        // QUser and the live-call fields are added only when the user profile from
                        // profileRealm has verified numbers. Live participants and RTDB state also
                        // require the default-dialer flag.
                        if (profileRealm.getOrCreateUserProfile().getVerifiedProfileNumbers() != null) {
                            put("QUser", if (call.isVerifiedUser) "Yes" else "No")
                            if (call.isDefaultDialer) {
                                put("Live Participants", call.liveParticipantCount)
                                put("Is RTDB connected", call.isRTDBConnected)
                            }
                        }
                        call.rtdbCallId?.let { callId ->
                            put("Call Id", callId)
                        }
                        // To is always sent, but From is added only when the originating mode is
                        // not PSTN.
                        put("To", call.modeTo.toTitleCase())
                        if (call.modeFrom != pstnCallType.name) {
                            put("From", call.modeFrom.toTitleCase())
                        }
                        // A position of -1 means no position was recorded and the property is left
                        // out.
                        if (call.position != -1) {
                            put("Position", call.position)
                        }
                        // A hangup code that maps to HangupCause.NONE is left out rather than sent
                        // as "None".
                        HangupCause.fromCode(call.hangUpCauseCode).takeIf { it != HangupCause.NONE}?.let {
                            put("HangUp Cause", it.name.toTitleCase())
                        }
                        // -2.147483648E9 marks a cost that was never set
                        if ((call.modeFrom to call.modeTo != (pstnCallType.name to pstnCallType.name))
                            && call.callCost != -2.147483648E9
                        ) {
                            put("Call Cost", call.callCost)
                        }
                    }
                }
            }.also { callLogMap ->
                pushEvent("New Call", callLogMap)
            }
        }
    }

    /**
     * These four handshake events share one shape: call id, database and timestamp. Attempted and
     * Written add the internet source, while Consumed and Added add the number instead.
     */
    fun logHandshakeWriteAttempted(
        context: Context,
        callId: String,
        internetSource: String,
        database: String,
        timestamp: Long
    ) {
        CleverTapAPI.getDefaultInstance(context)?.pushEvent("QSDBTesting - Handshake Write Attempted", mapOf(
                "Call Id" to callId,
                "Internet Source" to internetSource,
                "Database" to database,
                "Timestamp" to timestamp
            )
        )
    }

    fun logHandshakeWritten(
        context: Context,
        callId: String,
        internetSource: String,
        database: String,
        timestamp: Long
    ) {
        CleverTapAPI.getDefaultInstance(context)?.pushEvent("QSDBTesting - Handshake Written", mapOf(
                "Call Id" to callId,
                "Internet Source" to internetSource,
                "Database" to database,
                "Timestamp" to timestamp
            )
        )
    }

    fun logHandshakeConsumed(
        context: Context,
        callId: String,
        database: String,
        timestamp: Long,
        number: String,
    ) {
        CleverTapAPI.getDefaultInstance(context)?.pushEvent("QSDBTesting - Handshake Consumed", mapOf(
                "Call Id" to callId,
                "Database" to database,
                "Timestamp" to timestamp,
                "Number" to number
            )
        )
    }

    fun logHandshakeAdded(
        context: Context,
        callId: String,
        database: String,
        timestamp: Long,
        number: String,
    ) {
        CleverTapAPI.getDefaultInstance(context)?.pushEvent("QSDBTesting - Handshake Added", mapOf(
                "Call Id" to callId,
                "Database" to database,
                "Timestamp" to timestamp,
                "Number" to number
            )
        )
    }

    fun logApiError(context: Context, endpoint: String, error: Exception, timestamp: Long) {
        // Uses the exception message, falling back to the exception's simple class name when the
        // message is null, so Error is never null.
        CleverTapAPI.getDefaultInstance(context)?.pushEvent("API Error", mapOf(
                "Endpoint" to endpoint,
                "Error" to (error.message ?: error.javaClass.simpleName),
                "Timestamp" to timestamp
            )
        )
    }
}
