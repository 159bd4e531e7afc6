/*
 * Runs as the Telecom in-call service for ordinary phone calls: it tracks every live Call, posts
 * the incoming and ongoing call notifications, and hands audio, mute and DTMF requests to an audio
 * controller. Each added call gets a TelecomCall entry in callDetailsMap, and one shared
 * Call.Callback reads that entry to react to state changes. A background coroutine fills the entry
 * with contact, SIM and caller details and, when the feature flag and profile allow it, binds a
 * realtime-database call id and attaches listeners for it. Removing a call writes its details to
 * the call log before the entry is dropped. EventBus events carry changes to the calling screen
 * and bring login and handshake changes back in.
 */
package com.veldaren.app.services.calls

import app.call.invite.SubActionSlot
import app.analytics.ClevertapEventsManager
import app.analytics.EventSource
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.telecom.Call
import android.telecom.InCallService
import android.telecom.PhoneAccountHandle
import android.telecom.VideoProfile
import android.telephony.TelephonyManager
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import calls.TelecomCall
import calls.FormattedNumberParameters as ParsedNumber
import app.call.TelecomCallSession
import app.calllog2.InteractionType as AnsweringSource
import app.calllog2.AudioRoute
import app.calllog2.CallScope as CallFilter
import app.calllog2.CallState
import callstate.CallHistoryHelper
import app.calllog2.HandshakeManager as ContactsHelper
import app.calllog2.InCallServiceAudioController
import app.calllog2.toCallState as callStateFrom
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.data.db.Numbers
import com.veldaren.app.data.db.SimSubscription
import com.veldaren.app.networking.CallAdded
import com.veldaren.app.networking.CallerHistoryFetched
import com.veldaren.app.networking.CallerIdInfoFetched
import com.veldaren.app.networking.DisplayDetailsUpdated
import com.veldaren.app.networking.FinishCallingActivity
import com.veldaren.app.networking.HandshakeDetails
import com.veldaren.app.networking.HandshakeIntent
import com.veldaren.app.networking.HandshakeIntentChange
import com.veldaren.app.networking.HandshakeIntentType
import com.veldaren.app.networking.OnPstnHandshakeRemoved
import com.veldaren.app.networking.OnVerifiedHandshakeAdded
import com.veldaren.app.networking.PhoneAccountDialogRequested
import com.veldaren.app.networking.RTCCallIdAvailable
import com.veldaren.app.networking.RTDBParticipantAvailablityToggled
import com.veldaren.app.networking.RTDBPstnCallDetails
import com.veldaren.app.networking.RecordingStateToggled
import com.veldaren.app.networking.RefreshIncomingCallNotification
import com.veldaren.app.networking.RejectSubActionPerformedFromNotification
import com.veldaren.app.networking.ServiceFinishedOrDestroyed
import com.veldaren.app.networking.ServiceStarted
import com.veldaren.app.networking.VerifiedUserLoginCompleted
import com.veldaren.app.services.CallRecordingForegroundService
import com.veldaren.app.ui.activity.calls.PstnCallingActivity
import com.veldaren.app.utils.buildCallActionNotification
import com.veldaren.app.utils.buildIncomingCallNotification
import com.veldaren.app.utils.buildOngoingCallNotification
import com.veldaren.app.utils.getDeviceCountryCode
import com.veldaren.app.utils.getCountryDialingCode
import com.veldaren.app.utils.getDisplayInfo
import com.veldaren.app.utils.isServiceRunning
import com.veldaren.app.utils.toSha256
import app.contacts2.CallType
import app.contacts2.getIntSetting
import app.contacts2.getOrCreateUserProfile
import app.contacts2.getVerifiedProfileNumbers
import app.contacts2.filterByFormattedNumber
import app.calllog.FirebaseLogUtils
import app.calllog.ContactsSync
import app.calllog.CallLogUtils
import app.calllog.getContactDisplayName
import app.calllog.getDefaultCallFilter
import app.calllog.getFormattedNumber
import app.calllog.getProfileFormattedNumber
import app.calllog.hasRequiredPermissions
import io.realm.Realm
import io.realm.kotlin.where
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import app.data.realm.ContactsRealm
import app.data.realm.ProfileRealm
import app.background.ApiClientFactory
import app.background.FeatureFlag
import app.background.NetworkUtils
import app.background.PresenceManager
import app.background.RtdbKeys
import app.background.RtdbReferences
import app.background.isOnline
import app.background.logNetworkStatus
import app.weakref.WeakRefHolder
import java.lang.ref.WeakReference
import kotlin.system.exitProcess

class PstnInCallService : InCallService(), TelecomCallSession {

    /**
     * Backs callId, getSessionKey, setMongoObjectId and setSessionId alike, so whichever setter
     * runs last decides what all of them return.
     */
    private var activeNumber: String? = null
    /**
     * Service-wide name set through setCallerName and cleared when the last call disconnects; it
     * is not the displayName field of the TelecomCall entries.
     */
    private var displayName: String? = null
    /**
     * The call that notifications, DTMF, hold and mute act on. addCallToList makes each new call
     * active, and the holding and disconnected branches move it to another call in the map.
     */
    private var activeCall: Call? = null

    /**
     * Started in onCallAdded only when none is running and stopped at the end of addCallToList, so
     * it measures one add from filtering through posting the first notification.
     */
    private var addCallTrace: Trace? = null

    /**
     * Started only for calls that were not ringing or waiting for an account when added;
     * stopInCallScreenTrace stops it and resets it to null so the next call can start a new one.
     */
    private var inCallScreenTrace: Trace? = null

    /**
     * Read from an int setting on each added call; buildCallNotification uses it to choose between
     * its two notification builders.
     */
    private var featureFlagEnabled = false

    /**
     * Created lazily for the first call and released and set to null once the map empties in
     * onCallRemoved, so later calls get a fresh controller.
     */
    private var audioRouter: InCallServiceAudioController? = null
    /**
     * SupervisorJob keeps one failed lookup from cancelling the other coroutines; onDestroy
     * cancels the whole scope.
     */
    private val serviceScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Keyed by the Telecom Call object. Entries are added in addCallToList and removed only as the
     * last step of removeCallFromList, so every handler that runs earlier can still read them.
     */
    private val callDetailsMap = mutableMapOf<Call, TelecomCall>()
    /**
     * Read from an int setting with a default of 1; it decides whether caller history is fetched
     * for a ringing call.
     */
    private var callHandlingMode = 1
    /**
     * A single callback instance is registered on every call, which is why each branch looks up
     * the entry by the call it receives.
     */
    private val callStateCallback by lazy { object : Call.Callback() {

        override fun onStateChanged(call: Call?, state: Int) {
            super.onStateChanged(call, state)
            // Read before the when block so the disconnected branch and the state hand-off below
            // see the entry's stored, previous state.
            val callDetails = getCallMembers()[call]
            when (state) {
                Call.STATE_DIALING -> {
                    notificationManager.notify(
                        ONGOING_CALL_NOTIFICATION_ID,
                        buildActiveCallNotification().build()
                    )
                }

                Call.STATE_RINGING -> {
                    // isIncoming is true for calls that rang, and later code reads it as the
                    // incoming direction (analytics, recording extras, caller history), not as an
                    // answered call.
                    getCallMembers()[call]?.isIncoming = true
                    notificationManager.cancel(ONGOING_CALL_NOTIFICATION_ID)
                    call?.let {
                        notificationManager.notify(
                            INCOMING_CALL_NOTIFICATION_ID,
                            buildCallNotification(it).build()
                        )
                    }
                }

                Call.STATE_HOLDING -> {
                    getCallMembers()[call]?.telecomHeld = true
                    // With two calls where A is active and goes on hold, B becomes the active call
                    // and the ongoing notification is rebuilt for B. With only one call, the held
                    // call stays active.
                    if(getCallMembers().size > 1 && call == getActiveCall()){
                        setActiveCall(getCallMembers().keys.first{it != call})
                        notificationManager.notify(
                            ONGOING_CALL_NOTIFICATION_ID,
                            buildActiveCallNotification().build()
                        )
                    }
                }

                Call.STATE_ACTIVE ->{
                    // telecomHeld is cleared on the call that became active only when the current
                    // active call's entry is marked held.
                    if(getCallMembers()[getActiveCall()]?.telecomHeld == true){
                        getCallMembers()[call]?.telecomHeld = false
                    }
                    // connectTimeMillis comes from Telecom; a missing details object stores 0.
                    getCallMembers()[call]?.connectTime = call?.details?.connectTimeMillis ?: 0L
                    notificationManager.cancel(INCOMING_CALL_NOTIFICATION_ID)
                    notificationManager
                        .notify(
                            ONGOING_CALL_NOTIFICATION_ID,
                            buildActiveCallNotification(true).build()
                        )
                }

                // A disconnected call stays in the map until onCallRemoved, so size > 1 here means
                // at least one other call remains. The isIncoming flag is recorded under the
                // remote number before the entry goes away.
                Call.STATE_DISCONNECTED -> {
                    val remoteNumber = callDetails?.telecomAddress
                    if(remoteNumber != null){
                        ContactsHelper.clearCall(
                            clearRemotely = callDetails.isIncoming,
                            dialableNumber = remoteNumber
                        )
                    }
                    // The count still includes the call that just disconnected.
                    if(getCallMembers().size > 1){
                        if(call == getActiveCall()){
                            // first skips the current active call, which is the one that just
                            // disconnected, so the remaining call takes over.
                            setActiveCall(getCallMembers().keys.first{it != getActiveCall()})
                            notificationManager
                                .notify(
                                    ONGOING_CALL_NOTIFICATION_ID,
                                    buildActiveCallNotification(true).build()
                                )
                        }
                        notificationManager.cancel(INCOMING_CALL_NOTIFICATION_ID)
                    }else{
                        notificationManager.cancel(ONGOING_CALL_NOTIFICATION_ID)
                        notificationManager.cancel(INCOMING_CALL_NOTIFICATION_ID)
                        // Only the service-wide name is cleared here; the map entry remains until
                        // onCallRemoved.
                        setDisplayName(null)
                    }
                }

                Call.STATE_SELECT_PHONE_ACCOUNT -> {
                    // Phone-account selection is left to the UI through this event;
                    // startTelecomCall later passes the chosen handle back to the active call.
                    EventBus.getDefault().post(PhoneAccountDialogRequested())
                }

                Call.STATE_CONNECTING -> {
                    notificationManager.notify(
                        ONGOING_CALL_NOTIFICATION_ID,
                        buildActiveCallNotification().build()
                    )
                }
            }
            // Runs before the entry's state is overwritten at the end, so the shared handler
            // receives the previous state (IDLE when there is no entry) and the new one; swapping
            // the two steps would pass the new state as the old one.
            TelecomCallSession.TelecomCallSessionDefaults.onInCallStateChanged(
                this@PstnInCallService,
                callDetails?.state ?: CallState.IDLE,
                callStateFrom(state),
                call!!,
                this@PstnInCallService
            )
            getCallMembers()[call]?.state = callStateFrom(state)
        }
    }}
    private val defaultCountryCode by lazy { getCountryDialingCode(this) }
    private val callingActivityIntent  by lazy { Intent(this, PstnCallingActivity::class.java).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    }
    private val notificationManager by lazy { getSystemService(NOTIFICATION_SERVICE) as NotificationManager }
    private val defaultRegion by lazy { getDeviceCountryCode(this) }
    private val phoneNumberUtil by lazy { PhoneNumberUtil.getInstance() }

    override fun onCreate() {
        super.onCreate()
        WeakRefHolder.ref = WeakReference(this)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        notificationManager.cancel(INCOMING_CALL_NOTIFICATION_ID)
        notificationManager.cancel(ONGOING_CALL_NOTIFICATION_ID)
        audioRouter?.releaseAudioManager(this, CallType.PSTN, this)
        WeakRefHolder.ref?.clear()
        WeakRefHolder.ref = null
        serviceScope.coroutineContext.cancel()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onCallAdded(call: Call?) {
        super.onCallAdded(call)
        call?.let { nonNullCall ->
            val realm = AuxiliaryRealm.realm
            // The realm is closed right after reading the option, before any of the slower work
            // that follows.
            val selectedOption = getDefaultCallFilter(realm)
            realm.close()
            var msisdn: ParsedNumber? = null
            val number = nonNullCall.details?.handle?.schemeSpecificPart
            // The filter runs only when a number is present and the option is not ALL_CALLS.
            // PRIMARY_DIALER_CALLS drops every call without the isCallFromVeldaRen extra. QUSER_CALLS
            // drops such calls unless a contact number with qUserInfo matches.
            if(
                number != null &&
                selectedOption != CallFilter.ALL_CALLS.name
            ){
                val isFromVeldaren = nonNullCall.details.intentExtras.getBoolean("isCallFromVeldaRen")
                // A call waiting for a phone account is counted as incoming here, only for the
                // trace attribute.
                val isIncoming = nonNullCall.state == Call.STATE_RINGING || nonNullCall.state == Call.STATE_SELECT_PHONE_ACCOUNT
                val trace = FirebasePerformance.getInstance().newTrace("in_call_service_quser_query")
                trace.putAttribute("Call Type",if(isIncoming) "Incoming" else "Outgoing")
                trace.putAttribute("Selected Call Handling Option",selectedOption)
                trace.start()
                val shouldDiscard = when (selectedOption) {
                        CallFilter.PRIMARY_DIALER_CALLS.name -> {
                            !isFromVeldaren
                        }

                        CallFilter.QUSER_CALLS.name -> {
                            if (!isFromVeldaren) {
                                // The parsed number is kept in msisdn so addCallToList can reuse
                                // it instead of parsing again. It is set only on the QUSER_CALLS
                                // path for calls without the isCallFromVeldaRen extra.
                                msisdn = ContactsSync.parsePhoneNumber(phoneNumberUtil, number, defaultRegion)
                                val contactsRealm = ContactsRealm.realm
                                // Counts contacts whose formattedNumber matches the parsed number
                                // and that have qUserInfo set; a count of 0 marks the call for
                                // discarding.
                                val result = contactsRealm.where<Numbers>()
                                    .equalTo("formattedNumber", msisdn?.formattedNumber)
                                    .isNotNull("qUserInfo")
                                    .count()
                                contactsRealm.close()
                                result <= 0L
                            } else false
                        }

                        else -> false
                    }
                trace.stop()
                // Calls excluded by the selected call handling option end the process.
                if(shouldDiscard) {
                    exitProcess(0)
                }
            }
            if(addCallTrace == null) {
                val trace = FirebasePerformance.getInstance()
                    .newTrace("service_add_call")
                addCallTrace = trace
                trace?.start()
            }
            // Ringing and select-account calls skip the in-call screen trace; every other starting
            // state starts it once.
            if(nonNullCall.state != Call.STATE_RINGING && nonNullCall.state != Call.STATE_SELECT_PHONE_ACCOUNT) {
                if(inCallScreenTrace == null) {
                    val trace = FirebasePerformance.getInstance()
                        .newTrace("in_call_screen_cumulative")
                    inCallScreenTrace = trace
                    trace?.start()
                }
            }
            // The controller also receives this service as its route listener, so
            // onAudioRouteChanged and onMuteStateChanged are called back on it.
            if(audioRouter == null){
                val router = InCallServiceAudioController(inCallService = this)
                router.initialize(this)
                router.addAudioRouteListener(this)
                audioRouter = router
            }
            featureFlagEnabled = getIntSetting(69, 0) == 1
            callHandlingMode = getIntSetting(70, 1)
            // On API 26 and later the start time is Telecom's creation time of the call; on older
            // versions it is the time the service learned of the call.
            addCallToList(
                call = nonNullCall,
                startTime = if(Build.VERSION.SDK_INT >= 26) nonNullCall.details.creationTimeMillis
                else System.currentTimeMillis(),
                msisdn = msisdn
            )
        }
    }


    override fun onCallRemoved(call: Call?) {
        super.onCallRemoved(call)
        call?.let {
            removeCallFromList(it)
        }


        // Runs even for a null call, so an empty map always ends the calling screen and releases
        // audio.
        if(getCallMembers().isEmpty()){
            EventBus.getDefault().post(FinishCallingActivity())
            audioRouter?.releaseAudioManager(this, CallType.PSTN, this)
            audioRouter = null
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // stopSelf is only a request, so the notification action below is still handled in this
        // call.
        if(getActiveCall() == null && getCallMembers().isEmpty()){
            stopSelf()
        }
        // Action 0 answers the active call, 1 rejects it or stores a sub action, 2 ends it; -1 or
        // a missing intent does nothing.
        when(intent?.getIntExtra("notificationActionExtra",-1)
        ){
            0 ->{
                getActiveCall()?.let{
                    // Clearing pendingSubAction first keeps a stale sub action from being applied
                    // to this answer.
                    getCallMembers()[it]?.pendingSubAction = null
                    answerCall(AnsweringSource.NOTIFICATION, it)
                }
                startActivity(callingActivityIntent)
                notificationManager.cancel(INCOMING_CALL_NOTIFICATION_ID)
            }
            1 ->{
                val subAction = intent?.getIntExtra(
                    "notificationSubactionExtra",
                    -1
                ) ?: -1
                if(subAction != -1){
                    // Sub action 3 maps to the left slot and 4 to the right; any other value is
                    // ignored and the call keeps ringing.
                    val slot = when(subAction){
                        3 -> SubActionSlot.LEFT_SUBACTION
                        4 -> SubActionSlot.RIGHT_SUBACTION
                        else -> null
                    }
                    if(slot != null){
                        // The call is not rejected here; the slot is stored on the active call's
                        // entry and the calling screen is opened to act on it.
                        getCallMembers()[getActiveCall()]?.pendingSubAction = slot
                        startActivity(callingActivityIntent)
                        EventBus.getDefault().post(RejectSubActionPerformedFromNotification())
                    }
                }else{
                    getActiveCall()?.let{
                        getCallMembers()[it]?.pendingSubAction = null
                        endOrRejectCall(EventSource.INCOMING_CALL_NOTIFICATION, it)
                    }
                    notificationManager.cancel(INCOMING_CALL_NOTIFICATION_ID)
                }
            }
            2 ->{
                getActiveCall()?.let{
                    getCallMembers()[it]?.pendingSubAction = null
                    endOrRejectCall(EventSource.ONGOING_CALL_NOTIFICATION, it)
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    @Subscribe
    fun onHandshakeRemoved(onPstnHandshakeRemoved: OnPstnHandshakeRemoved) {
        Log.d(TAG, "onHandshakeRemoved: ")
        // Entries store the realtime-database call id in their displayName field, so the removed
        // handshake is matched against it.
        getCallMembers().entries.firstOrNull {
            it.value.displayName == onPstnHandshakeRemoved.rtcCallId
        }?.let {
            serviceScope.launch {
                // Detaching listeners runs on the IO scope, off the EventBus posting thread.
                unregisterListenersForExistingCallId(it.key)
            }
        }
    }

    @Subscribe
    fun onVerifiedHandShakeAdded(onVerifiedHandshakeAdded: OnVerifiedHandshakeAdded) {
        Log.d(TAG, "onNewHandshakeAdded: ")
        // Matches on the formatted telecomAddress; when no live call has that number the event is
        // ignored.
        val call = getCallMembers().entries.firstOrNull{
            it.value.telecomAddress == onVerifiedHandshakeAdded.dialableNumber
        }?.key ?: return
        serviceScope.launch {
            val realm = CallsRealm.realm
            bindRtcCallId(realm, call)
            realm.close()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVerifiedUserLoginCompleted(verifiedUserLoginCompleted: VerifiedUserLoginCompleted) {
        Log.d(TAG, "onNumberVerificationComplete:")
        serviceScope.launch {
            val callsRealm = CallsRealm.realm
            val profileRealm = ProfileRealm.realm
            val profile = profileRealm.getOrCreateUserProfile()
            // Every early exit below closes both realms, because the coroutine opened them before
            // any of the checks.
            val callDetails = getCallMembers()[getActiveCall()!!] ?: run { profileRealm.close(); callsRealm.close(); return@launch }
            if (callDetails.connected) {
                val msisdn = callDetails.phoneNumber ?: run { profileRealm.close(); callsRealm.close(); return@launch }
                val remoteUserId = CallLogUtils.getOrFetchAndGetMongoObjectIdForNumber(
                    this@PstnInCallService,
                    msisdn,
                    defaultCountryCode
                ) ?: run { profileRealm.close(); callsRealm.close(); return@launch }
                // The handshake is written under the remote user's security handshakes node, keyed
                // by this user's own object id.
                val reference = RtdbReferences.getNodeReference("users", remoteUserId, RtdbKeys.securityHandshakesNode)
                val mongodbObjectId = profile.mongodbObjectId ?: run { profileRealm.close(); callsRealm.close(); return@launch }
                val profileNumbers = profile.getVerifiedProfileNumbers()
                val ownNumber = profileNumbers?.getProfileFormattedNumber()
                RtdbReferences.saveValueAtReferenceWithCustomKey(
                    reference,
                    mongodbObjectId,
                    HandshakeDetails(
                        profile.mongodbObjectId,
                        arrayListOf(ownNumber!!),
                        callDetails.displayName!!,
                        System.currentTimeMillis(),
                        false,
                        HandshakeIntent()
                    )
                )
            }
            // Runs whether or not the call was connected, so a login during a call always
            // publishes the call details with the new verified flag.
            publishPstnCallDetails(callsRealm, getActiveCall()!!, profile.isVerified)
            profileRealm.close()
            callsRealm.close()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServiceStarted(serviceStarted: ServiceStarted){
        // Only id 6 is handled; other ids are ignored.
        when(serviceStarted.id){
            6 -> {
                val recordingStateToggled  = RecordingStateToggled(true)
                EventBus.getDefault().post(recordingStateToggled)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServiceFinishedOrDestroyed(serviceFinishedOrDestroyed: ServiceFinishedOrDestroyed){
        when(serviceFinishedOrDestroyed.id){
            6 ->{
                val recordingStateToggled  = RecordingStateToggled(false)
                EventBus.getDefault().post(recordingStateToggled)
                // Rebuilds the notification once the matching service stops so it matches the new
                // state.
                refreshCallNotification()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshIncomingCallNotification(refeshIncomingCallNotification: RefreshIncomingCallNotification){
        refreshCallNotification()
    }

    private fun addCallToList(call: Call, startTime: Long, msisdn: ParsedNumber?) {
        Log.d(TAG, "addCallToList: ")
        val callDetails = TelecomCall()
        EventBus.getDefault().post(CallAdded())
        // The newest call always becomes the active one, even while another call is in progress.
        setActiveCall(call)
        val callback = callStateCallback
        callDetails.telecomCallback = callback
        call.registerCallback(callback)
        callDetails.connectTime = call.details.connectTimeMillis
        callDetails.startTime = startTime
        callDetails.state = callStateFrom(call.state)
        callDetails.isIncoming = call.state == Call.STATE_RINGING
        // -1 marks a call with no call log id; removeCallFromList skips the call log update for
        // it.
        callDetails.callLogId = call.details.intentExtras.getLong("callLogId", -1L)
        // Realtime-database connectivity and network type are captured at start and written to the
        // call log when the call is removed.
        callDetails.rtdbConnected = PresenceManager.connected.get()
        callDetails.startNetworkState = NetworkUtils.getConnectionType(this).name
        call.details?.handle?.schemeSpecificPart?.let { number ->
            val parsedNumber = msisdn ?: ContactsSync.parsePhoneNumber(phoneNumberUtil, number, defaultRegion)
            callDetails.phoneNumber = parsedNumber
            callDetails.telecomAddress = parsedNumber.getFormattedNumber(true, defaultCountryCode)
            callDetails.extras = getDisplayInfo(this, parsedNumber, null)
        }
        getCallMembers()[call] = callDetails
        // A call is treated as outgoing when it was not ringing on add, so a call waiting for a
        // phone account also opens the calling screen.
        if (getCallMembers()[call]?.isIncoming == false) {
            startActivity(callingActivityIntent)
            notificationManager.notify(
                ONGOING_CALL_NOTIFICATION_ID,
                buildActiveCallNotification().build()
            )
            addCallTrace?.putAttribute("call_type", "outgoing_call")
        } else {
            notificationManager.cancel(ONGOING_CALL_NOTIFICATION_ID)
            notificationManager.notify(
                INCOMING_CALL_NOTIFICATION_ID,
                buildCallNotification(call).build()
            )
            addCallTrace?.putAttribute("call_type", "incoming_call")
        }
        addCallTrace?.stop()
        addCallTrace = null
        // The first state hand-off always starts from IDLE; the last argument is passed as true
        // for this first report.
        session?.onCallStateChanged(CallState.IDLE, callStateFrom(call.state), CallType.PSTN, this, true)
        serviceScope.launch {
            // The entry can already be gone if the call was removed before this coroutine started.
            val details = getCallMembers()[call] ?: return@launch
            val callsRealm = CallsRealm.realm
            val contactsRealm = ContactsRealm.realm
            val profileRealm = ProfileRealm.realm
            val profile = profileRealm.getOrCreateUserProfile()
            // Looks up the contact by formatted number; the name and a detached copy of the avatar
            // then replace the first display info computed without a name.
            val contact = details.phoneNumber?.formattedNumber?.let {
                contactsRealm.filterByFormattedNumber(it).findFirst()
            }
            val contactName = contact?.getContactDisplayName()?.toString()
            val contactAvatar = contact?.contactAvatarAsset?.let { contactsRealm.copyFromRealm(it) }
            val contactInfo = contactName to contactAvatar
            details.avatarAssets = contactInfo.second
            details.extras = getDisplayInfo(this@PstnInCallService, details.phoneNumber, contactInfo.first)
            // The SIM slot is only shown when more than one subscription is active.
            if (contactsRealm.where<SimSubscription>().equalTo("status", 1).count() > 1L) {
                val phoneAccountHandleId = call.details?.accountHandle?.id
                val subscription = contactsRealm.where<SimSubscription>()
                    .equalTo("phoneAccountHandleId", phoneAccountHandleId)
                    .findFirst()
                // -1 means no SIM slot, for example when no subscription matches the call's
                // account handle.
                details.index = subscription?.simSlot ?: -1
            }
            EventBus.getDefault().post(DisplayDetailsUpdated(call))
            if (details.isIncoming && call.state == Call.STATE_RINGING) {
                // The state is checked again on the main thread because the call may have been
                // answered or ended while the lookups ran.
                launch(Dispatchers.Main) {
                    if (call.state == Call.STATE_RINGING) notificationManager.notify(
                        INCOMING_CALL_NOTIFICATION_ID,
                        buildCallNotification(call).build()
                    )
                }
                val formattedNumber = details.phoneNumber?.formattedNumber
                // && binds tighter than ||, so mode 1 always fetches history and mode 2 fetches it
                // only for numbers without a contact; for example mode 2 with a saved contact
                // skips the fetch.
                if (formattedNumber != null &&
                    (callHandlingMode == 1 || callHandlingMode == 2 && contact == null)
                ) {
                    details.remoteNumber = CallHistoryHelper.getHistory(formattedNumber)
                    EventBus.getDefault().post(CallerHistoryFetched(call))
                }
                // Caller id is looked up only for numbers with no contact name, and in a child
                // coroutine so it does not hold up the rest of this block.
                if (contactInfo.first == null && isOnline()) {
                    launch {
                        getCallerIdInfo(call)
                    }
                }
            } else {
                notificationManager.notify(
                    ONGOING_CALL_NOTIFICATION_ID,
                    buildActiveCallNotification().build()
                )
                details.telecomAddress?.let { remoteNumber ->
                    details.displayName = ContactsHelper.getOrCreateRtdbCallId(remoteNumber, profile.deviceObjectId ?: "")
                    details.handshakeIntent = ContactsHelper.getHandshakeIntents()[remoteNumber]
                    EventBus.getDefault().post(RTCCallIdAvailable(call))
                }
                details.phoneNumber?.let { parsedNumber ->
                    val remoteUserId = ContactsHelper.getOrSetMongoIdForOutgoingCalls(defaultCountryCode, parsedNumber, this@PstnInCallService)
                    details.callerId = remoteUserId
                    details.connected = remoteUserId != null
                    EventBus.getDefault().post(DisplayDetailsUpdated(call))
                }
            }
            // Logged after the display details are filled in, so the call log gets the contact and
            // SIM information.
            getCallMembers()[call]?.let { TelecomCallSession.TelecomCallSessionDefaults.logCall(this@PstnInCallService, it, callsRealm) }
            if (!details.isIncoming) {
                // Outgoing calls publish their details only when the PSTN_PLUS flag is on, whether
                // or not the user is verified; the verified flag is passed along for
                // publishPstnCallDetails to check.
                if (AuxiliaryRealm.realm.use { FeatureFlag.PSTN_PLUS.isEnabled(it) }) {
                    publishPstnCallDetails(callsRealm, call, profile.isVerified)
                }
                callsRealm.close()
                contactsRealm.close()
                profileRealm.close()
                return@launch
            }
            // Incoming calls go on to bind a call id only when the flag is on and the profile is
            // verified.
            if (!AuxiliaryRealm.realm.use { FeatureFlag.PSTN_PLUS.isEnabled(it) } || !profile.isVerified) {
                callsRealm.close()
                contactsRealm.close()
                profileRealm.close()
                return@launch
            }
            // The realms are closed before the handshake delay so none of them stays open across
            // the suspension; bindRtcCallId gets its own realm.
            callsRealm.close()
            contactsRealm.close()
            profileRealm.close()
            ContactsHelper.awaitHandshakeDelay()
            CallsRealm.realm.use { bindRtcCallId(it, call) }
            // A second lookup runs only when binding found no remote user; a null result leaves
            // connected unchanged.
            if (details.callerId == null) {
                details.phoneNumber?.let { parsedNumber ->
                    val remoteUserId = CallLogUtils.getOrFetchAndGetMongoObjectIdForNumber(
                        this@PstnInCallService,
                        parsedNumber,
                        defaultCountryCode
                    )
                    details.callerId = remoteUserId
                    if (remoteUserId != null) {
                        details.connected = true
                    }
                }
            }
            EventBus.getDefault().post(DisplayDetailsUpdated(call))
        }
    }

    /**
     * With a verified user and a known call id it writes the call details node, attaches the
     * realtime listeners and then records the call id in the call log; with no call id it returns
     * before updating the call log. An unverified user only gets the call-log update.
     */
    private fun publishPstnCallDetails(realm: Realm, call: Call, isVerified: Boolean) {
        val callDetails = getCallMembers()[call] ?: return
        if (isVerified) {
            EventBus.getDefault().post(HandshakeIntentChange(call))
            val callId = callDetails.displayName ?: return
            RtdbReferences.saveValueAtReferenceWithCustomKey(
                RtdbReferences.getCallReference(callId, null),
                RtdbKeys.pstnCallDetailsNode,
                RTDBPstnCallDetails(callDetails.displayName!!, System.currentTimeMillis())
            )
            TelecomCallSession.TelecomCallSessionDefaults.attachRtdbListeners(this, call, this)
            attachHandshakeListener(call)
        }
        getCallMembers()[call]?.let { sessionDetails ->
            val callLogId = sessionDetails.callLogId
            // The transaction writes whatever displayName holds, which is null when no call id has
            // been assigned yet.
            realm.executeTransaction { transactionalRealm ->
                val callLog = transactionalRealm.where<CallLogs>()
                    .equalTo("id", callLogId)
                    .findFirst()
                callLog?.rtdbCallId = callDetails.displayName
            }
        }
    }

    /**
     * Takes the call id and remote object id from the stored handshake for this number, swaps
     * listeners when the id changed, applies any handshake intent, and records the id and intent
     * in the call log.
     */
    private fun bindRtcCallId(
        realm: Realm,
        call: Call
    ) {
        val callDetails = getCallMembers()[call] ?: return
        val remoteNumber = callDetails.telecomAddress ?: return
        val handshake = ContactsHelper.getCallIdAndMongoId(remoteNumber)
        // Without a handshake id nothing changes, so an existing id and its listeners stay in
        // place.
        if (handshake.first == null) {
            return
        }
        // Old listeners must be detached before displayName is overwritten, because
        // unregisterListenersForExistingCallId builds their references from the old id.
        if (handshake.first?.id != callDetails.displayName) {
            unregisterListenersForExistingCallId(call)
        }
        callDetails.displayName = handshake.first?.id
        callDetails.callerId = handshake.second
        callDetails.connected = handshake.second != null
        EventBus.getDefault().post(RTCCallIdAvailable(call))
        val intent = ContactsHelper.getHandshakeIntents()[callDetails.telecomAddress!!]
        if (intent != null) {
            callDetails.handshakeIntent = intent
            // Intent events and the urgent alert are gated by an int setting that defaults to 1.
            if (getIntSetting(65, 1) == 1) {
                if (intent.intentType != HandshakeIntentType.NONE || intent.isUrgent) {
                    EventBus.getDefault().post(HandshakeIntentChange(call))
                }
                if (intent.isUrgent) {
                    session?.startIncomingAlert(this)
                }
            }
        }
        // A ringing call's notification is rebuilt so it shows the new intent.
        if (getCallMembers()[call]?.state == CallState.RINGING) {
            notificationManager.notify(
                INCOMING_CALL_NOTIFICATION_ID,
                buildCallNotification(call).build()
            )
        }
        getCallMembers()[call]?.displayName?.let { rtdbCallId ->
            TelecomCallSession.TelecomCallSessionDefaults.attachRtdbListeners(this, call, this)
            attachHandshakeListener(call)
            getCallMembers()[call]?.let { sessionDetails ->
                val callLogId = sessionDetails.callLogId
                realm.executeTransaction {
                    val callLog = it.where<CallLogs>()
                        .equalTo("id", callLogId)
                        .findFirst()
                    if (callLog != null) {
                        callLog.rtdbCallId = rtdbCallId
                        callLog.isUrgent = getCallMembers()[call]?.handshakeIntent?.isUrgent ?: false
                        callLog.intentType =
                            (getCallMembers()[call]?.handshakeIntent?.intentType ?: HandshakeIntentType.NONE).name
                    }
                }
            }
        }
    }

    /**
     * When the flag is on, the incoming notification gets the avatar, display text, handshake
     * intent and SIM slot index; otherwise only the display details are passed to the action
     * notification.
     */
    private fun buildCallNotification(call: Call): NotificationCompat.Builder {
        return if(featureFlagEnabled){
            buildIncomingCallNotification(
                this,
                INCOMING_CALL_NOTIFICATION_ID,
                notificationManager,
                getCallMembers()[call]?.avatarAssets,
                getCallMembers()[call]?.extras?.first,
                getCallMembers()[call]?.handshakeIntent,
                getCallMembers()[call]?.index ?: -1
            )
        }else{
            buildCallActionNotification(
                this,
                notificationManager,
                getCallMembers()[call]?.extras
            )
        }
    }

    /**
     * Always describes the active call. With showDuration the connect time (0 if unknown) is
     * passed, otherwise -1.
     */
    private fun buildActiveCallNotification(
        showDuration:Boolean = false
    ): NotificationCompat.Builder {
        val senderInfo = getCallMembers()[getActiveCall()]?.extras
        return buildOngoingCallNotification(
            this,
            notificationManager,
            senderInfo,
            if(showDuration) getActiveCall()?.details?.connectTimeMillis ?: 0L
            else -1L
        )
    }

    private suspend fun getCallerIdInfo(call: Call){
        if(!isOnline()){
            return
        }
        val callData = getCallMembers()[call] ?: return
        val remoteNumber = callData.telecomAddress ?: return
        // Only the SHA-256 hash of the formatted number is sent to the caller id API.
        val hashedNumber = remoteNumber.toSha256()
        try{
            val api = ApiClientFactory.createApi(timeOutInSeconds = 60)
            val result = api
                ?.getCallerIdForNumber(hashedNumber)
                ?.execute()
            if(result != null){
                // Every non-null response is passed to the API logger, before success is checked.
                FirebaseLogUtils.logApiError(result)
            }
            if(result == null || !result.isSuccessful){
                return
            }
            val callerIdInfo = result.body() ?: return
            // A response without a name changes nothing and posts no event.
            val callerId = callerIdInfo.name ?: return
            callData.callerIdName = callerId
            EventBus.getDefault().post(
                CallerIdInfoFetched(call)
            )
            ClevertapEventsManager.pushEvent(
                this,
                "Number Identified",
                mapOf("Name" to callerId)
            )
        }catch (e: Exception){
            // Any failure is logged along with the network status; the call itself is not
            // affected.
            e.printStackTrace()
            logNetworkStatus()
            FirebaseCrashlytics.getInstance().recordException(e)
            ClevertapEventsManager.logApiError(
                this,
                "/callerId/v1/getIdForNumber",
                e,
                System.currentTimeMillis()
            )
        }
    }

    private fun refreshCallNotification() {
        // States other than these leave both notifications as they are.
        when(getActiveCall()?.state){
            Call.STATE_CONNECTING, Call.STATE_DIALING, Call.STATE_ACTIVE -> {
                notificationManager.notify(
                    ONGOING_CALL_NOTIFICATION_ID,
                    buildActiveCallNotification().build()
                )
            }
            Call.STATE_RINGING ->{
                getActiveCall()?.let {
                    notificationManager.notify(
                        INCOMING_CALL_NOTIFICATION_ID,
                        buildCallNotification(it).build()
                    )
                }
            }
        }
    }

    private fun removeCallFromList(call: Call) {
        // Unregistered first so no state change arrives while the entry is being written out and
        // removed.
        call.unregisterCallback(getCallMembers()[call]?.telecomCallback)
        val callDetails = getCallMembers()[call] ?: return
        TelecomCallSession.TelecomCallSessionDefaults.saveCallDetails(this, callDetails)
        val callLogId = callDetails.callLogId
        // Only calls that came with a call log id are updated in the database.
        if(callLogId >= 0L){
            val callsRealm = CallsRealm.realm
            callsRealm.executeTransaction {
                val callLog = callsRealm.where<CallLogs>()
                    .equalTo("id", callLogId)
                    .findFirst()
                if(callLog != null) {
                    // Audio route flags are read from the shared controller as it stands at
                    // removal, not per call.
                    callLog.bluetoothActivated = audioRouter?.bluetoothRouteActive ?: false
                    callLog.loudspeakerActivated = audioRouter?.speakerRouteActive ?: false
                    callLog.liveParticipantCount = callDetails.participants.size
                    callLog.startNetworkState = callDetails.startNetworkState
                    callLog.isRTDBConnected = callDetails.rtdbConnected
                    callLog.isVerifiedUser = callDetails.connected
                    callLog.rtdbCallId = callDetails.displayName
                    callLog.isUrgent = callDetails.handshakeIntent?.isUrgent ?: false
                    callLog.intentType =
                        (callDetails.handshakeIntent?.intentType ?: HandshakeIntentType.NONE).name
                    callLog.isHandledByVeldaRen = true
                }
            }
            callsRealm.close()
        }
        val currentDuration = audioRouter?.screenOffDuration
        // The event is sent only when the controller reports a positive screen-off duration; the
        // call id is added only when one was bound.
        if(currentDuration != null && currentDuration > 0L){
            val callData = mutableMapOf<String, Any>(
                "Direction" to if(callDetails.isIncoming) "Incoming" else "Outgoing",
                "Duration" to currentDuration
            )
            val rtdbId = callDetails.displayName
            if(rtdbId != null){
                callData["Call Id"] = rtdbId
            }
            ClevertapEventsManager.pushEvent(
                this,
                "Call Display Off",
                callData
            )
        }
        // Removed last so the steps above, and the disconnected handler that ran earlier, can
        // still read the entry.
        getCallMembers().remove(call)
    }

    /**
     * Detaches the participants and intents listeners under the current call id, clears their
     * collected data and the id, then tells listeners that participants are unavailable and the
     * intent changed.
     */
    private fun unregisterListenersForExistingCallId(call: Call) {
        val callDetails = getCallMembers()[call] ?: return
        Log.d(TAG, "unregisterListenersForExistingCallId: ")
        callDetails.participantsListener?.let { listener ->
            callDetails.displayName?.let { callId ->
                RtdbReferences.detachListener(
                    RtdbReferences.getCallReference(callId, RtdbKeys.participantsNode),
                    listener
                )
            }
        }
        callDetails.participantsListener = null
        callDetails.participants.clear()
        callDetails.intentListener?.let { listener ->
            callDetails.displayName?.let { callId ->
                RtdbReferences.detachListener(
                    RtdbReferences.getCallReference(callId, RtdbKeys.intentsNode),
                    listener
                )
            }
        }
        callDetails.intentListener = null
        callDetails.intentUpdates.clear()
        callDetails.displayName = null
        EventBus.getDefault().post(RTDBParticipantAvailablityToggled(call, false))
        EventBus.getDefault().post(HandshakeIntentChange(call))
    }

    /**
     * Attaches at most one intents listener per entry and needs a call id; removals, moves and
     * cancellations are ignored.
     */
    private fun attachHandshakeListener(call: Call) {
        val callDetails = getCallMembers()[call] ?: return
        val callId = callDetails.displayName ?: return
        if (callDetails.intentListener != null) return
        callDetails.intentListener = object : ChildEventListener {
            override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) = onIntent(snapshot)
            override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) = onIntent(snapshot)
            override fun onChildRemoved(snapshot: DataSnapshot) {}
            override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {}
            override fun onCancelled(error: DatabaseError) {}

            private fun onIntent(snapshot: DataSnapshot) {
                val intent = snapshot.getValue(HandshakeIntent::class.java) ?: return
                // Every intent received is added to the history, and the latest one becomes the
                // current intent.
                callDetails.intentUpdates.add(intent)
                callDetails.handshakeIntent = intent
                EventBus.getDefault().post(HandshakeIntentChange(call))
            }
        }.also {
            RtdbReferences.attachListener(RtdbReferences.getCallReference(callId, RtdbKeys.intentsNode), it)
        }
    }

    override fun answerCall(
        callAnsweringSource: AnsweringSource,
        callKey: Call,
        subActionSlot: SubActionSlot?
    ){
        // The answering source is stored in the entry's callState field.
        getCallMembers()[callKey]?.callState = callAnsweringSource
        // Only a ringing call is answered, always as audio only; the analytics event below is
        // logged either way.
        if(callKey.state == Call.STATE_RINGING){
            callKey.answer(VideoProfile.STATE_AUDIO_ONLY)
            // The right sub action mutes only when permissions are granted; the left one turns on
            // the speaker route.
            if(subActionSlot == SubActionSlot.RIGHT_SUBACTION && hasRequiredPermissions(this)) {
                setMuteState(true)
            }
            else if(subActionSlot == SubActionSlot.LEFT_SUBACTION){
                audioRouter?.toggleAudioRoute(true, AudioRoute.ROUTE_SPEAKER)
            }
        }
        val callEndingSource = when(callAnsweringSource) {
            AnsweringSource.GESTURE -> EventSource.INCOMING_CALL_SCREEN
            AnsweringSource.NOTIFICATION -> EventSource.INCOMING_CALL_NOTIFICATION
            AnsweringSource.UNKOWN -> EventSource.NONE
        }
        val callId = getCallMembers()[callKey]?.displayName
        ClevertapEventsManager.logCallAnswered(
            this,
            callEndingSource,
            callId,
            CallType.PSTN,
            subActionSlot
        )
    }

    override fun endOrRejectCall(
        analyticsEventSource: EventSource,
        callKey: Call,
        subActionSlot: SubActionSlot?,
        message: String
    ) {
        // A ringing call is rejected, with a text message only when one is given; any other state
        // is disconnected.
        if(callKey.state == Call.STATE_RINGING){
            if(message.isNotEmpty()){
                callKey.reject(true, message)
            }else{
                callKey.reject(false, "")
            }
            getCallMembers()[callKey]?.rejected = true
            ClevertapEventsManager.logCallRejected(
                this,
                analyticsEventSource,
                getCallMembers()[callKey]?.displayName,
                CallType.PSTN,
                subActionSlot
            )
        }else{
            callKey.disconnect()
            ClevertapEventsManager.logCallEnded(
                this,
                analyticsEventSource,
                getCallMembers()[callKey]?.displayName,
                CallType.PSTN
            )
        }
        // The entry is removed later in onCallRemoved, so the map normally still counts the call
        // just ended and the calling screen reopens unless the request came from the incoming
        // notification.
        if(analyticsEventSource != EventSource.INCOMING_CALL_NOTIFICATION && getCallMembers().isNotEmpty()){
            Log.d(TAG, "endOrRejectCall() called")
            startActivity(callingActivityIntent)
        }
    }

    override val key: Call?
        get() = activeCall

    fun getActiveCall(): Call? = activeCall

    fun setActiveCall(call: Call?){
        activeCall = call
    }

    override val callId: String?
        get() = activeNumber

    override fun getSessionKey(): String? = activeNumber

    override fun setMongoObjectId(mongoId: String?) { activeNumber = mongoId }

    override fun getPerformerId(): String? {
        val realm = ProfileRealm.realm
        val performerId = realm.getOrCreateUserProfile().mongodbObjectId
        realm.close()
        return performerId
    }

    override fun isCallMuted(): Boolean = audioRouter?.isMuted ?: false

    override fun onAudioRouteChanged(oldRoute: AudioRoute, newRoute: AudioRoute) =
        TelecomCallSession.TelecomCallSessionDefaults.onAudioRouteChanged(this, oldRoute, newRoute)

    override fun onMuteStateChanged(isMuted: Boolean) =
        TelecomCallSession.TelecomCallSessionDefaults.onMuteChanged(this, isMuted)

    override fun setSessionId(id: String?) { activeNumber = id }

    fun getDisplayName(): String? = displayName

    fun setDisplayName(name: String?) { displayName = name }

    override fun setCallerName(callerName: String) = setDisplayName(callerName)

    override val session: InCallServiceAudioController?
        get() = audioRouter

    /**
     * The map itself is returned, so the session defaults and this service read and change the
     * same entries.
     */
    override fun getCallMembers(): MutableMap<Call, TelecomCall> {
        return callDetailsMap
    }

    override fun setVideoState(isPaused: Boolean, shouldBlur: Boolean) {
        audioRouter?.setCallMute(isPaused, shouldBlur)
    }

    override fun playDtmfTone(digit: Char) {
        getActiveCall()?.playDtmfTone(digit)
    }

    /**
     * Telecom's stopDtmfTone takes no digit; it stops whatever tone is playing, so digit is unused.
     */
    override fun sendDtmf(digit: Char) {
        getActiveCall()?.stopDtmfTone()
    }

    override fun setAudioRouteEnabled(enabled: Boolean, audioRoute: AudioRoute?) {
        // A null route does nothing.
        audioRouter?.toggleAudioRoute(enabled, audioRoute ?: return)
    }

    override fun startTelecomCall(phoneAccountHandle: PhoneAccountHandle, setDefault: Boolean) {
        getActiveCall()?.phoneAccountSelected(phoneAccountHandle, setDefault)
    }

    fun isBluetoothActive(): Boolean {
        return audioRouter?.bluetoothRouteActive ?: false
    }

    override val audioRoute: AudioRoute
        get() = audioRouter?.currentRoute ?: AudioRoute.ROUTE_EARPIECE

    override fun disconnect() {
        if (getActiveCall()?.state == Call.STATE_HOLDING) {
            getActiveCall()?.unhold()
        } else {
            getActiveCall()?.hold()
        }
    }

    override fun stopInCallScreenTrace(callType: String) {
        inCallScreenTrace?.stop()
        inCallScreenTrace = null
    }

    override fun setMuteState(mute: Boolean) {
        if (mute) {
            // Muting does nothing when the recording service is already running; otherwise it
            // starts that service in the foreground with the active call's number, its direction
            // and recording_mode 16.
            if (isServiceRunning(this, CallRecordingForegroundService::class.java)) {
                return
            }
            val intent = Intent(this, CallRecordingForegroundService::class.java)
                .putExtra("number", getActiveCall()?.details?.handle?.schemeSpecificPart)
            ContextCompat.startForegroundService(
                this,
                intent.putExtra("isIncomingCall", getCallMembers()[getActiveCall()]?.isIncoming ?: false)
                    .putExtra("recording_mode", 16)
                    .putExtra("state", TelephonyManager.EXTRA_STATE_OFFHOOK)
            )
        } else {
            // Unmuting sends recording_mode 32 to the same service through startService.
            startService(
                Intent(this, CallRecordingForegroundService::class.java).putExtra("recording_mode", 32)
            )
        }
    }

    companion object {
        private const val TAG = "PstnInCallService"
        /**
         * The incoming and ongoing notifications use separate ids, so each can be posted or
         * cancelled without touching the other.
         */
        private const val INCOMING_CALL_NOTIFICATION_ID = 9051
        private const val ONGOING_CALL_NOTIFICATION_ID = 9052
    }
}
