/*
 * Builds the in-call screen for the call identified by callKey: a bottom sheet holding a
 * three-page pager and tab strip, a horizontal strip of real-time interactions above it, and a
 * container whose fragment is swapped for games, shared web pages, images or fireworks. Call data
 * is never cached; each access reads the member for callKey from the context, which must act as
 * CallSessionHolder and CallFragmentHost. Setup is staged: init inflates the layout and wires the
 * sheet and tabs. onAttachedToWindow then posts a chain of three runnables, each on a different
 * view, that sets up the strip, then the pager, then sizes the sheet and replays call state.
 * EventBus events drive later updates and are ignored unless their callKey matches.
 * onDetachedFromWindow undoes the registration, the posted runnables and the profile realm.
 */
package app.call.invite

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.veldaren.app.ui.views.FlippingTimerView
import com.veldaren.app.ui.views.QAvatarView
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import app.analytics.AppsFlyerAnalytics
import app.analytics.ClevertapEventsManager
import app.background.FeatureFlag
import app.background.InCallGames
import app.background.InCallGames.GameType
import app.background.InteractionType
import app.background.InviteShare
import app.background.MessageType
import app.background.PresenceManager
import app.background.RtdbKeys
import app.background.RtdbReferences
import app.background.isOnline
import app.call.CallController
import app.call.CallSessionHolder
import app.call.Connectable
import app.call.CallControls as InCallActivity
import calls.CallSession
import calls.ConferenceCall as InConferenceCall
import app.calllog2.AudioRoute
import app.calllog2.CallMode
import app.calllog2.CallState
import app.contacts2.CallDirection
import app.contacts2.CallType
import app.contacts2.filterByFormattedNumber
import app.contacts2.getOrCreateUserProfile
import app.contacts2.joinNames
import app.data.realm.ContactsRealm
import app.data.realm.ProfileRealm
import com.veldaren.app.ui.host.CallFragmentHost
import app.data.realm.AuxiliaryRealm
import app.ui.adapters.FragmentListPagerAdapter
import app.ui.adapters.InCallInteractionAdapter
import app.ui.fragments.CallBottomSheetFragment
import app.ui.fragments.ChatFragment
import app.ui.fragments.FireworksTouchFragment
import app.ui.fragments.InCallImageViewerFragment
import app.ui.fragments.InteractableWebViewFragment
import app.ui.fragments.RealTimeWebViewFragment
import app.ui.fragments.SimpleCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import com.veldaren.app.R
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.networking.CallStateChange
import com.veldaren.app.networking.DisplayDetailsUpdated
import com.veldaren.app.networking.HandshakeIntent
import com.veldaren.app.networking.HandshakeIntentChange
import com.veldaren.app.networking.HandshakeIntentType
import com.veldaren.app.networking.InteractableCallEventInvitation
import com.veldaren.app.networking.InteractableCallEventInvitationReceived
import com.veldaren.app.networking.RTCCallIdAvailable
import com.veldaren.app.networking.RTDBMessage
import com.veldaren.app.networking.RTDBMessageRecieved
import com.veldaren.app.networking.RTDBParticipantAudioRouteChange
import com.veldaren.app.networking.RTDBParticipantMuteChange
import com.veldaren.app.networking.RealTimeInteraction
import com.veldaren.app.ui.views.NonDraggableBottomSheetBehaviour
import com.veldaren.app.ui.views.NonSwipeableViewPager
import com.veldaren.app.utils.toTitleCase
import com.veldaren.app.utils.dpToPx
import com.veldaren.app.utils.lerp
import com.veldaren.app.utils.setAvatarFromAssets
import com.veldaren.app.utils.setViewVisibility
import io.realm.Realm
import kotlin.math.abs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Generic over the session member type V and the key type CK. callKey selects this view's member
 * in the session and also filters every incoming event. Implements Connectable for the
 * page-dependent connection check, the call sheet's Listener, and BottomSheetChecker for invite
 * gating.
 */
class InCallView<V : CallSession, CK>(
    context: Context, val callKey: CK, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), Connectable, CallBottomSheetFragment.Listener, BottomSheetChecker {
    /**
     * Looked up again on every read, so it reflects the session's current member map. It is null
     * when the holder has no session or no entry for callKey. A non-null context of another type
     * makes the cast throw.
     */
    private val callDetails: V?
        get() = (context as CallSessionHolder<V, CK>?)?.callSession?.getCallMembers()?.get(callKey)
    private val callController: app.call.CallSession<V, CK>?
        get() = (context as CallSessionHolder<V, CK>?)?.callSession
    /**
     * Every fragment transaction and the pager adapter go through this manager; when it is null
     * they are skipped.
     */
    private val fragmentManager: FragmentManager?
        get() {
            return (context as CallFragmentHost?)?.callFragmentManager
        }
    /**
     * Height captured at the first pre-draw, before any keyboard appears; while it is 0 the global
     * layout listener does nothing.
     */
    private var initialMeasuredHeight = 0
    /**
     * Top y of the sheet at the half-expanded position, set once by adjustSheetForKeyboard;
     * onSlide measures the collapse ratio from it.
     */
    private var collapsedOffset = 0
    private lateinit var bottomSheetBehavior: NonDraggableBottomSheetBehaviour<LinearLayout>
    /**
     * Tracks the last detected keyboard state so the chat page is told only once per show or hide.
     */
    private var keyboardVisible = false
    private var pagerAdapter: FragmentListPagerAdapter? = null
    private var contact: Contacts? = null
    /**
     * Page whose tab is highlighted; starts at -1 so the first selection has no previous tab to
     * reset.
     */
    private var currentPage = -1
    /**
     * Stays 0 until adjustSheetForKeyboard runs, which uses it as a run-once guard.
     */
    private var sheetRatio = 0f
    /**
     * Pixels each tab loses in width when the sheet goes fully from half-expanded to collapsed.
     */
    private var slideDistance = 0f
    private val contactsRealm: Realm get() = contactsRealmHolder.value
    /**
     * Opened only on first use, by the contact lookup in onAttachedToWindow or by sharing.
     */
    private val contactsRealmHolder = lazy { ContactsRealm.realm }
    /**
     * Closed on detach and reopened on the next attach, so isSelfVerified checks isClosed before
     * reading it.
     */
    var profileRealm: Realm = ProfileRealm.realm
        private set
    private val inCallUIUpdaterRunnable: Runnable get() = inCallUIUpdaterRunnableHolder.value
    private val inCallViewPagerSetUpRunnable: Runnable get() = inCallViewPagerSetUpRunnableHolder.value
    private val parentViewRunnable: Runnable get() = parentViewRunnableHolder.value
    /**
     * First link of the setup chain, posted on this view after attach. It sets up the strip, then
     * posts the pager setup on the strip so that it runs after a later layout pass.
     */
    private val parentViewRunnableHolder = lazy {
        Runnable {
            setUpTopSheet(isWebSharingAllowed())
            findViewById<RecyclerView>(R.id.inCallRTInteractionsRV)?.post(inCallViewPagerSetUpRunnable)
        }
    }
    /**
     * Second link: builds the pager, then posts the sheet sizing on the bottom sheet, whose
     * measured height that step needs.
     */
    private val inCallViewPagerSetUpRunnableHolder = lazy {
        Runnable {
            setUpViewPager()
            findViewById<LinearLayout>(R.id.bottomSheet).post(inCallUIUpdaterRunnable)
        }
    }
    /**
     * Last link: sizes the sheet with a 340dp keyboard allowance and replays the current state as
     * a change from IDLE, so the timer label matches a state reached before this view subscribed.
     * It then enables tabs only when web sharing is allowed.
     */
    private val inCallUIUpdaterRunnableHolder = lazy {
        Runnable {
            adjustSheetForKeyboard(dpToPx(340f).toInt())
            callDetails?.let {
                onCallStateChanged(CallStateChange(callKey, CallState.IDLE, it.state))
            }
            setTabsEnabled(isWebSharingAllowed())
        }
    }
    /**
     * Started at construction and stopped at the end of onAttachedToWindow, timing the span from
     * inflation to first attach.
     */
    private val screenTrace: Trace = FirebasePerformance.getInstance().newTrace("in_call_screen_view")

    private val viewPager: NonSwipeableViewPager
    private var interactionsContainer: FrameLayout


    init {
        screenTrace.start()
        val viewGroup =
            LayoutInflater.from(context).inflate(R.layout.in_call_bottom_sheet_view, this)
        viewPager = viewGroup.findViewById(R.id.inCallViewPager)
        // Fresh ids keep each inflation's pager and container apart. The pager adapter and
        // fragment transactions find their containers by id, and every inflation of the layout
        // would otherwise carry the same id.
        viewPager.id = View.generateViewId()
        interactionsContainer = viewGroup.findViewById(R.id.interactionsFragmentContainer)
        interactionsContainer.id = View.generateViewId()
        setBackgroundColor(ContextCompat.getColor(context, R.color.callScreenBackground))
        // Treats a height below the initial one as the keyboard showing and a return to it as the
        // keyboard hiding. On each change it notifies the chat page (index 2) with the sheet's y,
        // the sheet height and the tab height so that page can reposition.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (initialMeasuredHeight == 0) return
                if (height == initialMeasuredHeight) {
                    if (keyboardVisible) {
                        keyboardVisible = false
                        (pagerAdapter?.getFragments()?.getOrNull(2) as? ChatFragment<*>)?.onDrag(
                            findViewById<LinearLayout>(R.id.bottomSheet).y, findViewById<LinearLayout>(R.id.bottomSheet).height,
                            findViewById<TextView>(R.id.interCallTabCall).height
                        )
                    }
                } else if (height < initialMeasuredHeight && !keyboardVisible) {
                    keyboardVisible = true
                    (pagerAdapter?.getFragments()?.getOrNull(2) as? ChatFragment<*>)?.onDrag(
                        findViewById<LinearLayout>(R.id.bottomSheet).y, findViewById<LinearLayout>(R.id.bottomSheet).height,
                        findViewById<TextView>(R.id.interCallTabCall).height
                    )
                }
            }
        })
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // Removed on its first call, so the captured height is the one from before any
                // keyboard.
                viewTreeObserver.removeOnPreDrawListener(this)
                initialMeasuredHeight = measuredHeight
                return true
            }
        })
        // With three pages, a limit of 3 keeps every page alive, so the web view and chat keep
        // their state across tab switches.
        viewPager.offscreenPageLimit = 3
        setUpBottomSheet()
        bindTabClickListeners()
        // One tab's width, since three equal tabs span the screen.
        layoutIndicator(resources.displayMetrics.widthPixels / 3)
        updateCallDetails()
    }

    /**
     * The indicator is 4dp tall, pinned to the bottom of its FrameLayout, and width pixels wide;
     * onSlide calls this again as the tabs shrink.
     */
    private fun layoutIndicator(width: Int) {
        val params = FrameLayout.LayoutParams(width, dpToPx(4f).toInt())
        params.gravity = Gravity.BOTTOM
        findViewById<View>(R.id.indicator).layoutParams = params
    }

    /**
     * Conference calls get a web view for the host and room in the interactions container, with
     * tabs disabled; hostId and roomId must be non-null. The sheet changes are posted so they
     * apply after the sheet is laid out: the sheet is collapsed and locked, the strip hidden, and
     * page 1 refreshed when it is a SimpleCallback. Other calls show the call details group
     * instead.
     */
    private fun showCallHeader() {
        if (isStandardCall()) {
            val callSession = callDetails as? InConferenceCall
            if (callSession != null) {
                fragmentManager?.beginTransaction()
                    ?.replace(interactionsContainer.id, InteractableWebViewFragment.newInstance<V, CK & Any>(
                        callSession.hostId!!, callSession.roomId!!
                    ).apply {
                        mode = CallMode.WEB_SHARING
                        callKey = this@InCallView.callKey
                    })?.commit()
                setTabsEnabled(false)
                findViewById<LinearLayout>(R.id.bottomSheet).post {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    bottomSheetBehavior.isDraggable = false
                    findViewById<RecyclerView>(R.id.inCallRTInteractionsRV).setViewVisibility(false)
                    (pagerAdapter?.getFragments()?.getOrNull(1) as SimpleCallback?)?.onRefresh()
                }
            }
        } else {
            findViewById<Group>(R.id.callDetailsGroup).setViewVisibility(true)
        }

    }

    /**
     * A null intent leaves the views untouched. The group shows when the call is urgent or has a
     * type. For example, urgent with WORK gets the urgent background tint and the work icon, while
     * not urgent with FUN gets the plain background and the fun icon.
     */
    private fun setCallIntentDetails(handshakeIntent: HandshakeIntent?) {
        if (handshakeIntent != null) {
            if (handshakeIntent.isUrgent ||
                handshakeIntent.intentType != HandshakeIntentType.NONE
            ) {
                findViewById<Group>(R.id.groupCallIntentViews).setViewVisibility(true)
                val intentColor =
                    ContextCompat.getColor(
                        context,
                        if (handshakeIntent.isUrgent) R.color.colorUrgentCallBg else R.color.background
                    )
                findViewById<ImageView>(R.id.urgentCallIcon).setColorFilter(Color.BLACK)
                findViewById<ImageView>(R.id.urgentCallIcon).background?.setTint(intentColor)
                findViewById<TextView>(R.id.intentDescription).text = handshakeIntent.description
                findViewById<ImageView>(R.id.urgentCallIcon).setImageResource(
                    when (handshakeIntent.intentType) {
                        HandshakeIntentType.GAME -> R.drawable.ic_games
                        HandshakeIntentType.WORK -> R.drawable.ic_work
                        HandshakeIntentType.FUN -> R.drawable.ic_fun
                        HandshakeIntentType.NONE -> R.drawable.ic_urgent
                    }
                )
            } else {
                findViewById<Group>(R.id.groupCallIntentViews).setViewVisibility(false)
            }
        }
    }


    /**
     * The participant entry keyed by getPerformerId supplies the audio route, defaulting to
     * earpiece when the entry or the route is missing; valueOf throws on a name outside
     * AudioRoute. The mute icon counts everyone except that entry, and shows muted if any of them
     * has muteState 1.
     */
    private fun setCallerDetails(call: V) {
        findViewById<TextView>(R.id.callerName).text = call.extras.first
        setAvatarFromAssets(call.avatarAssets, findViewById<QAvatarView>(R.id.callerImageOutgoing).roundedCornersView)
        findViewById<QAvatarView>(R.id.callerImageOutgoing).setAvatarVisible(call.connected)
        val controller = callController
        val performId = controller?.getPerformerId()
        val participantEntry =
            call.participants.entries.firstOrNull { item ->
                item.key == performId
            }
        val audioRoute =
            participantEntry?.value?.state?.inCallAudioRoute?.let { routeName ->
                AudioRoute.valueOf(routeName)
            } ?: AudioRoute.ROUTE_EARPIECE

        findViewById<ImageView>(R.id.speakerChangeIcon)?.apply {
            setImageResource(
                when (audioRoute) {
                    AudioRoute.ROUTE_BLUETOOTH -> R.drawable.ic_audio_out_b
                    AudioRoute.ROUTE_EARPIECE -> R.drawable.ic_audio_out_p
                    AudioRoute.ROUTE_SPEAKER -> R.drawable.ic_audio_out_ls
                }
            )
        }
        findViewById<ImageView>(R.id.muteChanged)?.apply {
            val mutedParticipantCount =
                call.participants.filterKeys { it != performId }.count { item ->
                    item.value.state?.muteState == 1
                }
            setImageResource(
                if (mutedParticipantCount > 0)
                    R.drawable.ic_audio_muted else R.drawable.ic_audio_unmuted
            )
        }
    }


    // Participants that are available and not joined through the web; 1 when there is no call
    private val liveParticipantsCount: Int
        get() = callDetails?.participants?.count {
            it.value.state?.presence == PresenceManager.PresenceState.AVAILABLE.name
                    && it.value.mode != CallDirection.INCOMING.joinNames(CallType.WEB)
        } ?: 1

    /**
     * Same filter as liveParticipantsCount, limited to participants reporting browserVersion above
     * zero; also 1 when there is no call.
     */
    private val browserEnabledLivedParticipantsCount: Int
        get() = callDetails?.participants?.count {
            it.value.state?.presence == PresenceManager.PresenceState.AVAILABLE.name
                    && it.value.mode != CallDirection.INCOMING.joinNames(CallType.WEB)
                    && it.value.browserVersion > 0
        } ?: 1

    /**
     * Same filter again, limited to participants reporting chatVersion above zero.
     */
    private val chatEnabledLiveParticipantsCount: Int
        get() = callDetails?.participants?.count {
            it.value.state?.presence == PresenceManager.PresenceState.AVAILABLE.name
                    && it.value.mode != CallDirection.INCOMING.joinNames(CallType.WEB)
                    && it.value.chatVersion > 0
        } ?: 1

    /**
     * Needs at least two live participants; with no call the count is 1, so this returns false.
     */
    private fun isMultiParticipantCall(): Boolean = liveParticipantsCount > 1

    /**
     * refresh pulls in writes made elsewhere before the profile is read. Once the realm is closed
     * after detach, this returns false.
     */
    private fun isSelfVerified(): Boolean {
        return if (!profileRealm.isClosed) {
            profileRealm.refresh()
            profileRealm.getOrCreateUserProfile().isVerified
        } else {
            false
        }
    }

    /**
     * Only conference calls count as standard here; showCallHeader, onCloseRequested and the sheet
     * sizing branch on it.
     */
    private fun isStandardCall(): Boolean {
        return callDetails is InConferenceCall
    }

    /**
     * True for VOIP calls, or for any call while the PSTN_PLUS flag is on; use closes the
     * auxiliary realm after the flag check.
     */
    private fun isVoipOrPstnCall(): Boolean {
        val callSession = callDetails
        return callSession?.callType == CallType.VOIP || AuxiliaryRealm.realm.use { FeatureFlag.PSTN_PLUS.isEnabled(it) }
    }

    /**
     * True only when the device is online, presence is connected, the call is connected, at least
     * two participants are live and the user is verified.
     */
    override fun isFunctionalityEnabled(extraConditions: () -> Boolean): Boolean {
        return context.isOnline() && PresenceManager.connected.get()
                && isRegistered()
                && isMultiParticipantCall()
                && isSelfVerified()

    }

    /**
     * Checks run in a fixed order and the first failure picks the reason. So for a verified,
     * online, presence-connected user with extraConditions true and one live participant,
     * WEB_SHARE wins even if the call is not connected. When every check passes, onSuccess runs
     * and null is returned. The sheet is shown and the error event sent only when allowDismiss is
     * true; otherwise the caller gets the sheet unshown so it can add arguments first. An attempt
     * to show without a fragment manager or context returns null.
     */
    override fun checkAndInflateRespectiveBottomSheet(
        onSuccess: () -> Unit,
        extraConditions: () -> Boolean,
        allowDismiss: Boolean
    ): InCallInviteSheet? {
        val reason: InviteReason
        val inviteSheet: InCallInviteSheet?
        when {
            !isSelfVerified() -> {
                reason = InviteReason.SELF_UNVERIFIED
                inviteSheet = InCallInviteSheet.newInstance(reason)
            }
            !context.isOnline() -> {
                reason = InviteReason.INTERNET_FAILURE
                inviteSheet = InCallInviteSheet.newInstance(reason)
            }
            !PresenceManager.connected.get() -> {
                reason = InviteReason.RTDB_CONNECTIVITY_FAILURE
                inviteSheet = InCallInviteSheet.newInstance(reason)
            }
            extraConditions.invoke() && liveParticipantsCount <= 1 -> {
                reason = InviteReason.WEB_SHARE
                inviteSheet = InCallInviteSheet.newInstance(reason)
            }
            !isRegistered() -> {
                reason = InviteReason.UNREGISTERED_NUMBER
                inviteSheet = InCallInviteSheet.newInstance(reason).apply {
                    // Prefers the matched contact's id under number, and falls back to the call's
                    // formatted number params when no contact matched.
                    arguments = (arguments ?: Bundle()).apply {
                        contact?.let { contact ->
                            putLong("number", contact.contactId)
                        } ?: callDetails?.phoneNumber?.let { fnp ->
                            putParcelable("formattedNumberParams", fnp)
                        }
                    }
                }
            }
            !isMultiParticipantCall() -> {
                reason = InviteReason.SINGLE_PARTICIPANT
                inviteSheet = InCallInviteSheet.newInstance(reason)
            }
            else -> {
                onSuccess()
                reason = InviteReason.NONE
                inviteSheet = null
            }
        }
        if (reason != InviteReason.NONE && allowDismiss) {
            inviteSheet?.show(fragmentManager ?: return null, "in_call_error_bottom_sheet")
            val properties = mutableMapOf<String, Any>(
                "Error Type" to reason.name.toTitleCase(),
                "Self Verified" to isSelfVerified(),
                "Internet Connectivity" to (context?.isOnline() ?: false),
                "Is RTDB connected" to PresenceManager.connected.get(),
                "Registered Number" to isRegistered(),
                "Live Participants" to (callDetails?.participants?.size ?: 0)
            )
            callDetails?.displayName?.let { callId ->
                properties["Call Id"] = callId
            }
            ClevertapEventsManager.pushCustomEvent(
                context ?: return null,
                "Live Interaction Error Shown", properties
            )
        }
        return inviteSheet
    }

    private fun isRegistered() = callDetails?.connected == true

    /**
     * Allowed for VOIP or PSTN-plus calls that are not conferences, except when a verified user's
     * call has no displayName yet. For example, a verified VOIP call is refused until its
     * displayName arrives.
     */
    private fun isWebSharingAllowed(): Boolean {
        if (isVoipOrPstnCall() && !isStandardCall()) {
            if (isSelfVerified() && callDetails?.displayName == null) {
                return false
            }
            return true
        }
        return false
    }

    /**
     * Page 0 defers to the web page and page 1 never counts as connected. Reading this while page
     * 2 is showing moves the pager to page 1 and reports true.
     */
    override val isConnected: Boolean
        get() = when (viewPager.currentItem) {
            0 -> {
                val fragment = pagerAdapter?.getFragments()?.getOrNull(0)
                fragment is Connectable && fragment.isConnected


            }
            1 -> {
                false
            }
            2 -> {
                viewPager.setCurrentItem(1)
                true
            }
            else -> false
        }

    /**
     * Visibility is applied on every call, passing INVISIBLE as the hidden mode. The decoration,
     * layout manager and adapter are attached only on the first call, so later calls from
     * onRTCCallIdAvailable only toggle visibility.
     */
    private fun setUpTopSheet(isLiveinteractionEnabled: Boolean) {
        if (isLiveinteractionEnabled) {
            findViewById<RecyclerView>(R.id.inCallRTInteractionsRV).setViewVisibility(true, View.INVISIBLE)

        } else {
            findViewById<RecyclerView>(R.id.inCallRTInteractionsRV).setViewVisibility(false, View.INVISIBLE)
        }
        if (findViewById<RecyclerView>(R.id.inCallRTInteractionsRV).adapter != null) return
        findViewById<RecyclerView>(R.id.inCallRTInteractionsRV).addItemDecoration(
            SpacingItemDecoration(
                dpToPx(8f).toInt(),
                0
            )
        )
        findViewById<RecyclerView>(R.id.inCallRTInteractionsRV).layoutManager = LinearLayoutManager(
            context, LinearLayoutManager.HORIZONTAL, false
        )
        val interactionAdapter = InCallInteractionAdapter(context, InCallGames.getGames(), true).apply {
            listener = object : InCallInteractionAdapter.OnInteractionClickListener {
                override fun onInteractionClick(realTimeInteraction: RealTimeInteraction) {
                    // Only web-capable interactions can lack participants, and only when at most
                    // one participant is live.
                    val notEnoughParticipants = if (realTimeInteraction.isWebCapable)
                        liveParticipantsCount <= 1 else false

                    ClevertapEventsManager.pushCustomEvent(
                        context ?: return,
                        "Live Interaction Card Tapped", mapOf(
                            "Applet" to realTimeInteraction.name.orEmpty(),
                            "Call Id" to (callDetails?.displayName.orEmpty()),
                            "Live Participants" to (callDetails?.participants?.size ?: -1)
                        )

                    )
                    // When there are too few participants, the check is told not to show its
                    // sheet, so the code below can add extras first.
                    val inviteSheet = checkAndInflateRespectiveBottomSheet(
                        {
                            // Runs only when every check passes. GameType.valueOf throws on a type
                            // outside GameType, and a null type skips the picture view, the toast
                            // and the events.
                            sendInteractionInvite(realTimeInteraction)
                            realTimeInteraction.type?.let { type ->
                                showPictureFragment(GameType.valueOf(type))
                                Toast.makeText(context, "Invite Sent.", Toast.LENGTH_SHORT).show()
                                val properties = mapOf(
                                    "Applet" to (realTimeInteraction.name ?: ""),
                                    "Call Type" to (callDetails?.callType ?: CallType.PSTN).toDisplayName,
                                    "Call Id" to (callDetails?.displayName ?: "")
                                )
                                ClevertapEventsManager.pushCustomEvent(context, "Live Interaction Invite Sent", properties)
                                AppsFlyerAnalytics.pushCustomEvent(context, "Live Interaction Invite Sent", properties)
                            }
                        },
                        { realTimeInteraction.isWebCapable },
                        !notEnoughParticipants
                    )
                    // Whichever sheet the check returned, not only WEB_SHARE, gets the contact or
                    // number, the interaction and a listener that shares the game link. It is
                    // shown only if a fragment manager exists.
                    if (notEnoughParticipants) {
                        inviteSheet?.apply {
                            arguments = (arguments ?: Bundle()).apply {
                                contact?.let { contact ->
                                    putLong("number", contact.contactId)
                                } ?: callDetails?.phoneNumber?.let { fnp ->
                                    putParcelable("formattedNumberParams", fnp)
                                }
                                putParcelable("rtcInteraction", realTimeInteraction)

                            }
                        }
                        inviteSheet?.setActionListener(object : ActionListener {
                            override fun onAction() {
                                shareGameInteraction(realTimeInteraction)
                            }
                        })
                        inviteSheet?.show(
                            fragmentManager ?: return, "in_call_error_bottom_sheet"
                        )
                    }
                }
            }
        }
        findViewById<RecyclerView>(R.id.inCallRTInteractionsRV).adapter = interactionAdapter
    }

    /**
     * The layout must give the sheet a NonDraggableBottomSheetBehaviour or the cast throws.
     * Turning off fit-to-contents lets halfExpandedRatio define the middle state.
     */
    private fun setUpBottomSheet() {
        bottomSheetBehavior =
            BottomSheetBehavior.from(findViewById<LinearLayout>(R.id.bottomSheet)) as NonDraggableBottomSheetBehaviour<LinearLayout>
        bottomSheetBehavior.isFitToContents = false
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (findViewById<LinearLayout>(R.id.bottomSheet).y <= collapsedOffset) {
                    (collapsedOffset - findViewById<LinearLayout>(R.id.bottomSheet).y) / collapsedOffset
                }
                // Between half-expanded and collapsed, ratio goes from 0 to 1 over the distance
                // below collapsedOffset. Example: a 1000 px sheet with peek 200 and
                // collapsedOffset 410 gives a 390 px range. At y 605 the ratio is 0.5, so on a
                // 1080 px screen with slideDistance 100 each tab becomes 360 − 50 = 310 px and the
                // indicator fades to half.
                if (findViewById<LinearLayout>(R.id.bottomSheet).y >= collapsedOffset) {
                    val yOffset = findViewById<LinearLayout>(R.id.bottomSheet).y - collapsedOffset
                    val ratio = abs(
                        yOffset / (findViewById<LinearLayout>(R.id.bottomSheet).height - bottomSheetBehavior.peekHeight - collapsedOffset)
                    )
                    val width = resources.displayMetrics.widthPixels / 3
                    val offsetWidth = (width - slideDistance * ratio).toInt()


                    // Pages that listen for gestures get the ratio so they can scale their
                    // content.
                    pagerAdapter?.getFragments()?.forEach {
                        if (it is GestureListener) {
                            it.onScale(ratio)
                        }
                    }
                    // All three tabs take the new width, centred, and the indicator moves to the
                    // selected tab's x.
                    val params = LinearLayout.LayoutParams(offsetWidth, LayoutParams.MATCH_PARENT)
                    params.gravity = Gravity.CENTER
                    findViewById<TextView>(R.id.interCallTabCall).layoutParams = params
                    findViewById<TextView>(R.id.interCallTabMessage).layoutParams = params
                    findViewById<TextView>(R.id.interCallTabInteractions).layoutParams = params
                    layoutIndicator(offsetWidth)
                    findViewById<View>(R.id.indicator).x = when (viewPager.currentItem) {
                        0 -> findViewById<TextView>(R.id.interCallTabCall).x
                        1 -> findViewById<TextView>(R.id.interCallTabMessage).x
                        2 -> findViewById<TextView>(R.id.interCallTabInteractions).x
                        else -> findViewById<TextView>(R.id.interCallTabCall).x
                    }
                    findViewById<View>(R.id.indicator).alpha = 1 - ratio
                    // Tabs shrink slightly as the sheet collapses, from full size at ratio 0
                    // toward 0.95.
                    val scale = lerp(1f, 0.95f, ratio)
                    findViewById<TextView>(R.id.interCallTabCall).scaleX = scale
                    findViewById<TextView>(R.id.interCallTabCall).scaleY = scale
                    findViewById<TextView>(R.id.interCallTabMessage).scaleX = scale
                    findViewById<TextView>(R.id.interCallTabMessage).scaleY = scale
                    findViewById<TextView>(R.id.interCallTabInteractions).scaleX = scale
                    findViewById<TextView>(R.id.interCallTabInteractions).scaleY = scale
                }
                // Every slide, in either range, reports the sheet's y and height and the tab
                // height to gesture listeners.
                pagerAdapter?.getFragments()?.forEach {
                    if (it is GestureListener) {
                        it.onDrag(
                            findViewById<LinearLayout>(R.id.bottomSheet).y, bottomSheet.height.toFloat(), findViewById<TextView>(R.id.interCallTabCall).height
                        )
                    }
                }
            }

            // Listeners get the new state and the sheet height. Once the sheet leaves collapsed
            // while page 2 is showing, that tab's label reverts from the indicator form.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                pagerAdapter?.getFragments()?.forEach {
                    if (it is GestureListener) {
                        it.onSizeChanged(newState, findViewById<LinearLayout>(R.id.bottomSheet).height)
                    }
                }
                if (newState != BottomSheetBehavior.STATE_COLLAPSED) {
                    if (viewPager.currentItem == 2) {
                        setChatLabel()
                    }
                }
            }
        })
    }

    /**
     * Conference calls keep the sheet locked. Otherwise a collapsed sheet opens to half-expanded,
     * and other states are left as they are.
     */
    override fun onCloseRequested() {
        if (isStandardCall()) return
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
        }
    }

    /**
     * Marks the page 2 tab with the indicator text when a message arrives and that page is out of
     * view, meaning the sheet is collapsed or another page is selected. Comparing the text first
     * skips redundant updates.
     */
    private fun setChatWithIndicator() {
        if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED || viewPager.currentItem != 2) {
            if (findViewById<TextView>(R.id.interCallTabInteractions).text
                != context.getString(R.string.chat_with_indicator)
            ) {
                findViewById<TextView>(R.id.interCallTabInteractions).text =
                    context.getString(R.string.chat_with_indicator)
            }
        }
    }

    /**
     * Restores the plain label; called when page 2 becomes visible on an open sheet.
     */
    private fun setChatLabel() {
        if (findViewById<TextView>(R.id.interCallTabInteractions).text
            != context.getString(R.string.label_chat)
        ) {
            findViewById<TextView>(R.id.interCallTabInteractions).text =
                context.getString(R.string.label_chat)
        }
    }

    private fun hideKeyboard() {
        val inputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * Runs once. Example: a 20 px indicator strip, maxKeyboardHeight 900 px and a 2000 px sheet
     * give a ratio of 0.46 and collapsedOffset 1080. An 800 px sheet would give 1.15, outside (0,
     * 1), so 0.59 is used. peekHeight first grows by one tab height. slideDistance is three
     * quarters of the tab width left beside its text: a 360 px tab with 120 px of text gives 180.
     * The pager then jumps to page 1 without animation, and chat gets the keyboard allowance.
     */
    fun adjustSheetForKeyboard(maxKeyboardHeight: Int) {
        if (sheetRatio == 0f) {

            bottomSheetBehavior.apply {
                peekHeight += findViewById<TextView>(R.id.interCallTabCall).height
            }
            sheetRatio =
                (findViewById<FrameLayout>(R.id.flIndicator).height + maxKeyboardHeight) / findViewById<LinearLayout>(R.id.bottomSheet).height.toFloat()
            sheetRatio = if (sheetRatio <= 0 || sheetRatio >= 1.0f) .59f else sheetRatio
            bottomSheetBehavior.halfExpandedRatio = sheetRatio
            bottomSheetBehavior.isDraggable = true
            collapsedOffset =
                (findViewById<LinearLayout>(R.id.bottomSheet).height * (1 - bottomSheetBehavior.halfExpandedRatio)).toInt()
            // Conference calls stay collapsed, as showCallHeader left them.
            if (!isStandardCall()) {
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
            }
            val bounds = Rect()
            findViewById<TextView>(R.id.interCallTabCall).paint.getTextBounds(
                findViewById<TextView>(R.id.interCallTabCall).text.toString(), 0, findViewById<TextView>(R.id.interCallTabCall).text.length, bounds
            )
            slideDistance = (findViewById<TextView>(R.id.interCallTabCall).width
                    - (bounds.right - bounds.left)) * 0.75f

            viewPager.setCurrentItem(1, false)
            (pagerAdapter?.getFragments()?.getOrNull(2) as? ChatFragment<*>)?.apply {
                setOffset(maxKeyboardHeight)
            }
        }
    }

    /**
     * Sends the elapsed time to page 1 and to the header timer, and makes the header timer
     * visible.
     */
    fun updateCallTimer(time: Long) {
        val callFragment = pagerAdapter?.getFragments()?.get(1) as? CallBottomSheetFragment<*, *>
        callFragment?.setTimerValue(time)
        findViewById<FlippingTimerView>(R.id.timerTextView).setViewVisibility(true)
        findViewById<FlippingTimerView>(R.id.timerTextView)?.setTimerTime(time)
    }

    /**
     * interCallTabCall opens page 0 (the web view page), interCallTabMessage opens page 1 (call
     * controls) and interCallTabInteractions opens page 2 (chat).
     */
    private fun bindTabClickListeners() {
        findViewById<TextView>(R.id.interCallTabCall).setOnClickListener { viewPager.setCurrentItem(0, true) }
        findViewById<TextView>(R.id.interCallTabMessage).setOnClickListener { viewPager.setCurrentItem(1, true) }
        findViewById<TextView>(R.id.interCallTabInteractions).setOnClickListener { viewPager.setCurrentItem(2, true) }
    }

    /**
     * The order of addFragment fixes the page indices the rest of this class reads through
     * getFragments: 0 web view, 1 call controls, 2 chat. Without a fragment manager no adapter is
     * set and pagerAdapter stays null.
     */
    private fun setUpViewPager() {
        val connectableManager = fragmentManager ?: return
        val adapter = FragmentListPagerAdapter(connectableManager, fragmentCount = 3)
        pagerAdapter = adapter
        adapter.addFragment(RealTimeWebViewFragment<V, CK>().apply { callKey = this@InCallView.callKey; setHost(this@InCallView) })
        adapter.addFragment(CallBottomSheetFragment<V, CK>().apply { setCallKey(this@InCallView.callKey); setListener(this@InCallView) })
        adapter.addFragment(ChatFragment<CK>().apply { callKey = this@InCallView.callKey; setHost(this@InCallView) })
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                // Slides the indicator along with the page: x is the first tab's x plus (position
                // + offset) tab widths. With 360 px tabs, position 1 and offset 0.5, it sits 540
                // px in.
                if (positionOffset in 0f..1f) {
                    val currentTabWidth = findViewById<TextView>(R.id.interCallTabCall).width
                    findViewById<View>(R.id.indicator).x = findViewById<TextView>(R.id.interCallTabCall).x +
                            (position * currentTabWidth + currentTabWidth * positionOffset)
                }
            }

            // The previous tab's colour is reset before the new tab turns white; with currentPage
            // at -1, the first selection only highlights.
            override fun onPageSelected(position: Int) {
                hideKeyboard()
                if (currentPage == position) {
                    return
                }
                when (currentPage) {
                    0 -> findViewById<TextView>(R.id.interCallTabCall).setTextColor(Color.parseColor("#8D8F92"))
                    1 -> findViewById<TextView>(R.id.interCallTabMessage).setTextColor(Color.parseColor("#8D8F92"))
                    2 -> findViewById<TextView>(R.id.interCallTabInteractions).setTextColor(Color.parseColor("#8D8F92"))
                }
                currentPage = position
                when (currentPage) {
                    0 -> findViewById<TextView>(R.id.interCallTabCall).setTextColor(Color.WHITE)
                    1 -> findViewById<TextView>(R.id.interCallTabMessage).setTextColor(Color.WHITE)
                    2 -> findViewById<TextView>(R.id.interCallTabInteractions).setTextColor(Color.WHITE)
                }
                if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED && currentPage == 2) {
                    setChatLabel()
                }
            }
        })
    }

    /**
     * Only PICTURE opens the image viewer, with no url yet.
     */
    private fun showPictureFragment(type: GameType) {
        if (type == GameType.PICTURE) {
            showImageShareFragment()
        }
    }

    /**
     * Replaces whatever fragment the interactions container holds.
     */
    private fun showImageShareFragment(url: String? = null) {
        fragmentManager?.beginTransaction()
            ?.replace(interactionsContainer.id, InCallImageViewerFragment.newInstance<V, CK>(url).apply { callKey = this@InCallView.callKey })
            ?.commit()
    }

    /**
     * Reopens the profile realm closed by a previous detach. Padding the strip by the top system
     * inset keeps it below the system bar. The EventBus registration here is paired with
     * unregister in onDetachedFromWindow.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (profileRealm.isClosed) {
            profileRealm = ProfileRealm.realm
        }
        findViewById<RecyclerView>(R.id.inCallRTInteractionsRV).setOnApplyWindowInsetsListener { view, insets ->
            val padding = dpToPx(8f).toInt()
            view.setPadding(0, insets.systemWindowInsetTop, 0, padding)
            insets
        }
        showCallHeader()
        this.post(parentViewRunnable)
        EventBus.getDefault().register(this)
        val phoneNumber = callDetails?.phoneNumber
        // Matches the call's formatted number to a saved contact, which invite arguments and
        // sharing use later; contact keeps its previous value when the call has no number.
        phoneNumber?.formattedNumber?.let { formattedNumber ->
            contact =
                contactsRealm.filterByFormattedNumber(formattedNumber).findFirst()
        }
        findViewById<TextView>(R.id.debugLabel).setViewVisibility(false)
        (context as InCallActivity?)?.showMessage("outgoing_call")
        screenTrace.stop()
    }


    /**
     * Each runnable is removed from the view it was posted on, so no step of the setup chain runs
     * after detach.
     */
    override fun onDetachedFromWindow() {
        (pagerAdapter?.getFragments()?.get(0) as? RealTimeWebViewFragment<*, *>)?.pauseWebView()
        profileRealm.close()
        removeCallbacks(parentViewRunnable)
        findViewById<RecyclerView>(R.id.inCallRTInteractionsRV).removeCallbacks(inCallViewPagerSetUpRunnable)
        findViewById<LinearLayout>(R.id.bottomSheet).removeCallbacks(inCallUIUpdaterRunnable)
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }

    /**
     * Events for other calls are ignored. The earpiece route hides the icon, while bluetooth and
     * speaker show it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRTDBParticipantAudioRouteChanged(rtdbParticipantAudioRouteChange: RTDBParticipantAudioRouteChange<CK>) {
        if (rtdbParticipantAudioRouteChange.callKey != callKey) return
        findViewById<ImageView>(R.id.speakerChangeIcon)?.let { icon ->
            icon.setImageResource(
                when (rtdbParticipantAudioRouteChange.inCallAudioRoute) {
                    AudioRoute.ROUTE_EARPIECE -> {
                        findViewById<ImageView>(R.id.speakerChangeIcon)?.setViewVisibility(false)
                        R.drawable.ic_audio_out_p
                    }
                    AudioRoute.ROUTE_BLUETOOTH -> {
                        findViewById<ImageView>(R.id.speakerChangeIcon)?.setViewVisibility(true)
                        R.drawable.ic_audio_out_b
                    }
                    AudioRoute.ROUTE_SPEAKER -> {
                        findViewById<ImageView>(R.id.speakerChangeIcon)?.setViewVisibility(true)
                        R.drawable.ic_audio_out_ls
                    }
                }
            )
        }
    }

    /**
     * Shows the icon only while muteState is 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRTDBParticipantMuteStateChanged(rtdbParticipantMuteChange: RTDBParticipantMuteChange<CK>) {
        if (rtdbParticipantMuteChange.callKey != callKey) return
        findViewById<ImageView>(R.id.muteChanged)?.let { icon ->
            icon.setImageResource(
                if (rtdbParticipantMuteChange.muteState == 1) {
                    findViewById<ImageView>(R.id.muteChanged)?.setViewVisibility(true)
                    R.drawable.ic_audio_muted
                } else {
                    findViewById<ImageView>(R.id.muteChanged)?.setViewVisibility(false)
                    R.drawable.ic_audio_unmuted
                }
            )
        }
    }


    /**
     * Reloads chat and flags the page 2 tab unless chat is in view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRtdbMessageRecieved(rtdbMessageRecieved: RTDBMessageRecieved<CK>) {
        if (rtdbMessageRecieved.callKey != callKey) return
        val fragment = pagerAdapter?.getFragments()?.getOrNull(2) as ChatFragment<*>?
        fragment?.reloadMessages()
        setChatWithIndicator()
    }

    private fun showFireworksFragment() {
        fragmentManager?.beginTransaction()
            ?.replace(interactionsContainer.id, FireworksTouchFragment<V, CK>().apply { callKey = this@InCallView.callKey })
            ?.commit()
    }

    /**
     * The timer view is shown for every state of this call. Connecting, dialing and disconnecting
     * show placeholder text, and disconnecting also hides the intent views. All other states
     * switch to the running timer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallStateChanged(callStateChange: CallStateChange<CK>) {
        if (callStateChange.callKey != callKey) return
        findViewById<FlippingTimerView>(R.id.timerTextView).setViewVisibility(true)
        when (callStateChange.newState) {
            CallState.CONNECTING ->
                findViewById<FlippingTimerView>(R.id.timerTextView).setPlaceholderText(context.getString(R.string.label_connecting_continuos))
            CallState.DIALING ->
                findViewById<FlippingTimerView>(R.id.timerTextView).setPlaceholderText(context.getString(R.string.label_calling))
            CallState.DISCONNECTING -> {
                findViewById<Group>(R.id.groupCallIntentViews).setViewVisibility(false)
                findViewById<FlippingTimerView>(R.id.timerTextView).setPlaceholderText(context.getString(R.string.label_disconnecting))
            }
            else -> findViewById<FlippingTimerView>(R.id.timerTextView).showTimer()
        }
    }


    /**
     * Once the call id is known, the tabs and the strip are re-evaluated from the call type alone.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRTCCallIdAvailable(rtcCallIdAvailable: RTCCallIdAvailable<CK>) {
        if (rtcCallIdAvailable.callKey != callKey) return
        setTabsEnabled(isVoipOrPstnCall())
        setUpTopSheet(isVoipOrPstnCall())
    }

    /**
     * Reapplies the name, avatar, audio route and mute icons from the current member.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDisplayDetailsUpdated(displayDetailsUpdated: DisplayDetailsUpdated<CK & Any>) {
        if (displayDetailsUpdated.callKey != callKey) return
        val callSession = callDetails
        if (callSession != null) {
            setCallerDetails(callSession)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandshakeIntentUpdated(handshakeIntentChange: HandshakeIntentChange<CK>) {
        if (handshakeIntentChange.callKey != callKey) return
        val callSession = callDetails
        if (callSession != null) {
            setCallIntentDetails(callSession.handshakeIntent)
        }
    }

    /**
     * type must be non-null and an InteractionType name, or this throws. Games, images and
     * fireworks take over the interactions container and collapse the sheet, while BROWSE_WEB
     * opens page 0 with the sheet fully expanded. For games, the invitation link, subType and the
     * call's displayName must all be non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInteractableCallEventInvitationAccepted(interactableCallEventInvitationReceived: InteractableCallEventInvitationReceived<CK>) {
        if (interactableCallEventInvitationReceived.callKey != callKey) return
        val invitation = interactableCallEventInvitationReceived.interactableCallEventInvitation
        when (InteractionType.valueOf(invitation.type!!)) {
            InteractionType.GAME -> {
                fragmentManager?.beginTransaction()
                    ?.replace(interactionsContainer.id, InteractableWebViewFragment.newInstance<V, CK & Any>(
                        RtdbReferences.buildCallUrl(
                            invitation.link!!,
                            callDetails?.displayName!!
                        ), invitation.subType!!
                    ).apply { callKey = this@InCallView.callKey })?.commit()
                if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
                callDetails?.apply {
                    ClevertapEventsManager.pushCustomEvent(
                        context ?: return,
                        "Live Interaction Loaded", mapOf(
                            "Call Type" to callType.toDisplayName,
                            "Game Name" to (invitation.subType ?: ""),
                            "URL" to (invitation.link ?: "")
                        )
                    )
                }

                invitation.text
            }
            InteractionType.IMAGE_SHARE -> {
                // An image viewer already last in the manager just loads the new link. Otherwise,
                // including when the manager holds no fragments, a new viewer replaces the
                // container.
                fragmentManager?.apply {
                    val fragment = fragments.lastOrNull()
                    if (fragment == null) {
                        showImageShareFragment(invitation.link)
                    } else {
                        if (fragment is InCallImageViewerFragment<*, *>) {
                            invitation.link?.let {
                                fragment.loadImage(it)
                            }
                        } else {
                            showImageShareFragment(invitation.link)

                        }

                    }
                }
                if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
            InteractionType.FIREWORKS -> {
                showFireworksFragment()
                if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }
            InteractionType.BROWSE_WEB -> {

                viewPager.setCurrentItem(0)
                if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_EXPANDED) {
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        }
    }


    /**
     * Locks or unlocks navigation as a whole: tab clicks, pager swiping and the indicator strip,
     * which becomes INVISIBLE when disabled.
     */
    private fun setTabsEnabled(enabled: Boolean) {
        findViewById<TextView>(R.id.interCallTabCall).isClickable = enabled
        findViewById<TextView>(R.id.interCallTabMessage).isClickable = enabled
        findViewById<TextView>(R.id.interCallTabInteractions).isClickable = enabled
        viewPager.setSwipeEnabled(enabled)
        findViewById<FrameLayout>(R.id.flIndicator).setViewVisibility(enabled, View.INVISIBLE)
    }

    /**
     * Requires gameUrl and the call's displayName, or it throws. The link is shared before the web
     * fragment loads, so a null interaction name still sends the share but skips loading and
     * collapsing. The share text falls back to a generic string when the interaction has none.
     */
    private fun shareGameInteraction(interaction: RealTimeInteraction) {
        val gameUrl =
            RtdbReferences.buildCallUrl(interaction.gameUrl!!, callDetails?.displayName!!)
        ClevertapEventsManager.pushCustomEvent(
            context ?: return,
            "Web Share Initiated",
            mapOf(
                "Name" to (interaction.name ?: ""),
                "Call Id" to (callDetails?.displayName ?: ""),
                "Call Type" to CallType.PSTN.toDisplayName
            )
        )
        InviteShare.shareWebLink(
            context ?: return,
            contactsRealm,
            "${interaction.shareText
                    ?: context.getString(R.string.generic_game_share_text)} \n $gameUrl",
            contact,
            callDetails?.phoneNumber?.formattedNumber
        )
        fragmentManager?.beginTransaction()
            ?.replace(interactionsContainer.id,
                InteractableWebViewFragment.newInstance<V, CK & Any>(
                    gameUrl, interaction.name ?: return
                ).apply { mode = CallMode.WEB_SHARING;callKey =
                        this@InCallView.callKey })?.commit()
        if (bottomSheetBehavior.state != BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
    }

    /**
     * A null key, a null type or a name outside GameType sends nothing. Each invite goes to the
     * messages node with the performer as sender. REMOTE carries the game link with type GAME and
     * the interaction name as subType; FIREWORKS and YOUTUBE carry their own GameType name as
     * type. Other types, such as PICTURE, send no message.
     */
    private fun sendInteractionInvite(interaction: RealTimeInteraction) {
        val callKey = this.callKey ?: return
        val gameType = interaction.type?.let { GameType.valueOf(it) } ?: return
        when (gameType) {
            GameType.REMOTE -> {
                callController?.sendRtdbCallEvent(
                    RtdbKeys.messagesNode,
                    RTDBMessage(
                        message = InteractableCallEventInvitation(
                            text = "Sent an invite to play ${interaction.name}",
                            link = interaction.gameUrl,
                            type = InteractionType.GAME.name,
                            subType = interaction.name
                        ),
                        messageType = MessageType.INVITE.name, sender = callController?.getPerformerId()!!
                    ),
                    callKey
                )
            }
            GameType.FIREWORKS -> {
                callController?.sendRtdbCallEvent(
                    RtdbKeys.messagesNode,
                    RTDBMessage(
                        message = InteractableCallEventInvitation(
                            text = "Sent an invite to play fireworks", type = GameType.FIREWORKS.name
                        ),
                        messageType = MessageType.INVITE.name, sender = callController?.getPerformerId()!!
                    ),
                    callKey
                )
            }
            GameType.YOUTUBE -> {
                callController?.sendRtdbCallEvent(
                    RtdbKeys.messagesNode,
                    RTDBMessage(
                        message = InteractableCallEventInvitation(
                            text = "Sent an invite to play Youtube", type = GameType.YOUTUBE.name
                        ),
                        messageType = MessageType.INVITE.name, sender = callController?.getPerformerId()!!
                    ),
                    callKey
                )
            }
            else -> {
            }
        }
    }

    /**
     * Called from init so the name, avatar and intent appear before any event arrives; with no
     * member yet, nothing changes.
     */
    private fun updateCallDetails() {
        val callSession = callDetails
        if (callSession != null) {
            setCallerDetails(callSession)
            setCallIntentDetails(callSession.handshakeIntent)
        }
    }

    private companion object
}
