/*
 * Hosts the on-screen UI for one call, picked out by callKey, and swaps child views as that call's
 * state changes. It shows an incoming-call gesture view while ringing, call controls while
 * dialing, connecting or active, and a picture-in-picture caller panel on request. Call data and
 * fragments come from the hosting context, which is cast to CallSessionHolder and
 * CallFragmentHost. New states reach onStateChanged from EventBus CallStateChange events (received
 * between attach and detach), from gesture callbacks and from a replay on attach. A one-second
 * runnable that reposts itself refreshes the elapsed time while the call is active.
 */
package app.callscreen

import app.calllog.hasPermissions
import app.calllog.hasRequiredPermissions
import app.calllog.requiredPermissions
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.veldaren.app.R
import app.analytics.EventSource
import app.call.CallControls
import app.call.CallSessionHolder
import app.call.CallSession as CallSessionController
import app.call.invite.IncomingCallScreenView
import app.call.invite.InCallView as InCallContainerView
import app.call.invite.PipContainerView
import app.call.invite.SubActionSlot
import com.veldaren.app.ui.host.CallFragmentHost
import app.call.CallView
import app.calllog2.CallState
import app.calllog2.InteractionType
import app.contacts2.CallType
import calls.CallSession
import calls.ConferenceCall
import com.veldaren.app.networking.CallStateChange
import app.ui.fragments.InteractableWebViewFragment
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.setViewVisibility
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The view is the gesture listener for its incoming-call view and a prompt listener, and it only
 * receives EventBus state changes while attached to a window.
 */
@SuppressLint("ViewConstructor")
class CallScreenView<V : CallSession, CK : Any>(
    context: Context,
    val callKey: CK,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attributeSet, defStyle), CallView, InteractableWebViewFragment.PromptListener {

    /**
     * Created at most once by addAnimationView when RINGING arrives, and removed when the call
     * goes ACTIVE.
     */
    private var animationView: IncomingCallScreenView<V, CK>? = null
    /**
     * Non-null only while picture-in-picture is on, so caller-name, avatar and timer updates to it
     * do nothing at other times.
     */
    private var callerInfo: PipContainerView? = null
    /**
     * Added for DIALING, CONNECTING and ACTIVE, and removed on DISCONNECTED.
     */
    private var callControls: InCallContainerView<V, CK>? = null
    /**
     * Set on attach only when the context implements CallControls, and cleared on detach; it
     * receives sub-action choices and call-type messages.
     */
    private var callActivity: CallControls? = null

    /**
     * Each run updates the time and posts itself again one second later, so it keeps ticking until
     * removeCallbacks is called on DISCONNECTED or on detach.
     */
    private val timerTask = object : Runnable {
        override fun run() {
            updateCallTime()
            postDelayed(this, 1000)
        }
    }

    /**
     * Looked up from the hosting context on every access rather than cached, so it always reflects
     * the session the host currently holds.
     */
    private val callController: CallSessionController<V, CK>?
        get() = (context as CallSessionHolder<V, CK>?)?.callSession

    /**
     * The call is looked up among the session's members by callKey, and is null when there is no
     * session or no entry for this key.
     */
    private val callDetails: V?
        get() = (context as CallSessionHolder<V, CK>?)?.callSession?.getCallMembers()?.get(callKey)

    private val fragmentManager: FragmentManager?
        get() = (context as CallFragmentHost?)?.supportFragmentManager

    val callScreenAnimationView: IncomingCallScreenView<V, CK>?
        get() = animationView

    init {
        LayoutInflater.from(context).inflate(R.layout.content_abstract_calling_fragment, this)
        setBackgroundColor(ContextCompat.getColor(context, R.color.callScreenBackground))
    }

    private fun addAnimationView() {
        // This guard keeps a single animation view even when RINGING arrives repeatedly.
        if (animationView == null) {
            val animationView =
                IncomingCallScreenView<V, CK>(context, callKey).also {
                    this.animationView = it
                }
            addView(animationView)
            animationView.setInComingCallGestureListener(this)
        }
    }

    private fun addCallControls() {
        if (callControls == null) {
            val mCallControls = InCallContainerView<V, CK>(context, callKey).apply {
                id = ViewCompat.generateViewId()
            }
            callControls = mCallControls
            addView(mCallControls)
        }
    }

    /**
     * Registers the gesture listener again, because detach clears it, then refreshes the timer and
     * replays the conference state.
     */
    private fun refreshState() {
        animationView?.setInComingCallGestureListener(this)
        updateCallTime()
        syncState()
    }

    private fun scheduleTimerTick() {
        // Removing the pending tick first means repeated ACTIVE changes leave exactly one pending
        // tick instead of stacking runnables.
        removeCallbacks(timerTask)
        postDelayed(timerTask, 1000)
    }

    private fun removeCallControls() {
        callControls?.let {
            removeView(it)
            callControls = null
        }
    }

    private fun removeAnimationView() {
        animationView?.let {
            it.setInComingCallGestureListener(null)
            removeView(it)
            animationView = null
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showDebugInfo() {
        setBackgroundColor(ContextCompat.getColor(context, R.color.callScreenBackground))
        // The debug container is hidden, but the two labels below are still filled in.
        findViewById<LinearLayout>(R.id.debugInfoContainer).setViewVisibility(false)
        findViewById<QTextView>(R.id.viewCountText).text =
            "View counts : ${(parent as ViewGroup).childCount}"
        findViewById<QTextView>(R.id.callTypeText).text =
            "Call Type : ${callDetails?.callType?.toDisplayName}"
    }

    private fun showCallerInfo() {
        // Does nothing when no call details can be found for this key.
        callDetails?.let { call ->
            callerInfo?.setName(call.extras.second)
            callerInfo?.setAvatar(call.avatarAssets)
            updateCallTime()
            showStatusText(call.state)
        }
    }

    /**
     * The three transitional states show a fixed label in place of the timer, and every other
     * state falls back to the elapsed time.
     */
    private fun showStatusText(state: CallState) {
        when (state) {
            CallState.DIALING -> {
                callerInfo?.setTimerText(context.resources.getString(R.string.label_calling))
            }

            CallState.CONNECTING -> {
                callerInfo?.setTimerText(context.resources.getString(R.string.label_connecting_continuos))
            }

            CallState.DISCONNECTING -> {
                callerInfo?.setTimerText(context.resources.getString(R.string.label_disconnecting))
            }

            else -> {
                updateCallTime()
            }
        }
    }

    private fun updateCallTime() {
        callDetails?.let { call ->
            if (call.startTime > 0) {
                val duration = System.currentTimeMillis() - call.startTime
                // The first second is skipped: with a startTime 400 ms ago nothing changes, while
                // 65000 ms elapsed is passed unchanged to both the caller panel and the controls.
                if (duration < 1000)
                    return
                callerInfo?.setTime(duration)
                callControls?.updateCallTimer(duration)
            }
        }
    }

    private fun syncState() {
        val callDetails = this.callDetails ?: return
        // Only conference calls replay their current state here; other calls get their state from
        // onAttachedToWindow and from events.
        if (callDetails is ConferenceCall) {
            onStateChanged(callDetails.state)
        }
    }

    override fun onSubAction(subActionType: SubActionSlot) {
        val fragmentManager = fragmentManager
        if (fragmentManager != null) {
            // The right sub-action maps to the call_reminder sheet and every other slot maps to
            // reject_reply. The sheet is dismissed only when it is found, is a bottom sheet and is
            // added.
            val dialogFragment = fragmentManager.findFragmentByTag(
                if (subActionType == SubActionSlot.RIGHT_SUBACTION) "call_reminder"
                else "reject_reply"
            )
            if (dialogFragment is BottomSheetDialogFragment) {
                if (dialogFragment.isAdded) {
                    dialogFragment.dismiss()
                }
            }
        }
    }

    override fun onCallType(callType: String) {
        callActivity?.showMessage(callType)
    }

    override fun onPromptsUpdated(prompts: String) {
    }

    override fun onIncomingAction(isCancelled: Boolean, subActionType: SubActionSlot?) {
        // With no sub-action the call is ended or rejected; when a slot was chosen, it is handed
        // to the host activity instead.
        if (subActionType == null) {
            callController?.endOrRejectCall(EventSource.INCOMING_CALL_SCREEN, callKey)
        }
        else {
            callActivity?.onSubActionSelected(subActionType)
        }
    }

    override fun onGesture(isCancelled: Boolean, subActionType: SubActionSlot?) {
        if (!isCancelled) {
            // For VOIP calls, a missing audio or phone-state permission triggers a request and
            // returns without answering, so the user must make the gesture again after granting
            // it.
            callDetails?.let { call ->
                if (call.callType == CallType.VOIP) {
                    if (!context.hasPermissions(arrayOf(
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_PHONE_STATE
                            )
                        )
                    ) {
                        (context as AppCompatActivity?)?.let {
                            ActivityCompat.requestPermissions(
                                it, arrayOf(
                                    Manifest.permission.RECORD_AUDIO,
                                    Manifest.permission.READ_PHONE_STATE
                                ), 9256
                            )
                        }
                        return
                    }
                }
            }

            if (subActionType == SubActionSlot.RIGHT_SUBACTION) {
                // Ask for the permissions the right sub-action needs, then go on answering
                if (!hasRequiredPermissions(context)) {
                    val activity = (context as Activity?) ?: return
                    ActivityCompat.requestPermissions(
                        activity, requiredPermissions.value, 9248
                    )
                }
            }

            // Reached for non-VOIP calls, or when the VOIP permissions are held; the right
            // sub-action still answers while its own permission request is pending.
            callController?.answerCall(
                InteractionType.GESTURE, callKey, subActionType
            )
        }
        else {
            // A cancelled gesture re-applies the call's current state, which restores the status
            // text and the views for that state.
            callDetails?.let { call ->
                onStateChanged(call.state)
            }
        }
    }

    fun resetSwipe() {
        animationView?.clearSubAction()
    }

    fun dismissErrorSheet() {
        val fragmentManager = fragmentManager
        // Nothing happens when no fragment carries this tag.
        val dialogFragment = fragmentManager?.findFragmentByTag("in_call_error_bottom_sheet") as BottomSheetDialogFragment?
        dialogFragment?.dismiss()
    }

    fun checkConnection() {
        callControls?.isConnected
    }

    @SuppressLint("SetTextI18n")
    fun onStateChanged(newState: CallState) {
        // The status text is updated first for every state, and then child views are added or
        // removed for the states listed below.
        showStatusText(newState)
        when (newState) {
            CallState.DIALING -> {
                addCallControls()
            }

            CallState.CONNECTING -> {
                addCallControls()
            }

            CallState.RINGING -> {
                addAnimationView()
            }

            CallState.ACTIVE -> {
                // Going ACTIVE swaps the gesture view for the controls and starts the one-second
                // timer.
                removeAnimationView()
                addCallControls()
                scheduleTimerTick()
            }

            CallState.DISCONNECTED -> {
                // The ticks stop before the controls go, so no later timer update targets them.
                removeCallbacks(timerTask)
                removeCallControls()
            }
            else -> {
                //no action, for other events
            }
        }
    }

    fun setPictureInPicture(isPicInPic: Boolean) {
        // Entering picture-in-picture creates the caller panel once and fills it. Leaving removes
        // the panel and nulls the field, so later updates skip it.
        if (isPicInPic) {
            if (callerInfo == null) {
                callerInfo = PipContainerView(context)
                addView(callerInfo)
            }
            showCallerInfo()
            Log.d("PIP", "child count: ${childCount}")
        } else {
            removeView(callerInfo)
            callerInfo = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (context as? CallControls)?.let {
            callActivity = it
        }
        // This registration is paired with the unregister in onDetachedFromWindow.
        EventBus.getDefault().register(this)
        showDebugInfo()
        refreshState()
        // The current call state is replayed on attach, because changes posted before registration
        // were not received.
        callDetails?.let { call ->
            onStateChanged(call.state)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallStateChanged(callStateChange: CallStateChange<CK>) {
        // Events for other call keys are ignored.
        if (callStateChange.callKey == callKey) {
            // An ACTIVE change is applied only when the call details exist and are not incoming.
            // All other states for this call key are always applied.
            if (callDetails?.isIncoming == false || (callStateChange.newState != CallState.ACTIVE)) {
                onStateChanged(callStateChange.newState)
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the timer and drops the listener, activity and EventBus links, so a detached view
        // gets no further callbacks.
        removeCallbacks(timerTask)
        callActivity = null
        animationView?.setInComingCallGestureListener(null)
        EventBus.getDefault().unregister(this)
        super.onDetachedFromWindow()
    }
}
