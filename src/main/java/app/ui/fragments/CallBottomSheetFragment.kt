/*
 * Drives the in-call bottom sheet: it inflates the sheet layout, wires its buttons to the call
 * session and call controls supplied by the host context, and keeps icons, labels and the timer in
 * step with the call. The host must implement CallSessionHolder, and also CallControls for hold
 * and hang-up. setCallKey should be called before the view is created, because every lookup and
 * event filter uses that key. The fragment subscribes to EventBus in onViewCreated and
 * unsubscribes in onDetach; its handlers run on the main thread. Gesture callbacks from the host
 * move the MotionLayout between its collapsed and expanded looks.
 */
package app.ui.fragments

import android.app.Activity
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment

import app.analytics.AudioLabels
import app.analytics.ClevertapEventsManager
import app.analytics.EventSource
import app.background.InCallGames
import app.call.CallControls
import app.call.CallSession
import app.call.CallSessionHolder
import app.call.TelecomCallController
import app.call.invite.GestureListener
import app.calllog2.AudioRoute
import app.calllog2.CallState

import calls.CallSession as Call
import calls.ConferenceCall

import com.veldaren.app.R
import com.veldaren.app.networking.AudioRouteChange
import com.veldaren.app.networking.CallStateChange
import com.veldaren.app.networking.MuteStateChange
import com.veldaren.app.networking.RecordingStateToggled
import com.veldaren.app.services.CallRecordingForegroundService
import com.veldaren.app.ui.views.FlippingTimerView
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.dpToPx
import com.veldaren.app.utils.isServiceRunning
import com.veldaren.app.utils.lerp
import com.veldaren.app.utils.setViewVisibility


import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.calllog.hasRequiredPermissions
import app.calllog.requiredPermissions

/**
 * Session is the per-call type kept in the session's member map, and Key selects one entry from
 * that map.
 */
class CallBottomSheetFragment<Session : Call, Key> : Fragment(), GestureListener, SimpleCallback {

    /**
     * Stays null until onViewCreated, so onScale and onSizeChanged do nothing before the view
     * exists.
     */
    private var motionLayout: MotionLayout? = null
    /**
     * Starts at 6 so that an initial onSizeChanged(6) is skipped, which matches the progress of 1f
     * set in onViewCreated.
     */
    private var currentTransitionState = 6

    /**
     * Implemented by the host, which is asked to close when the sheet container is tapped.
     */
    interface Listener {
        fun onCloseRequested()
    }


    /**
     * Stays null until setCallKey. While it is null, getCurrentCall returns null and the end-call
     * tap does nothing.
     */
    private var callKey:Key? = null
    private var listener: Listener? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.content_in_call_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The guard matters because onViewCreated runs again each time the view is recreated while
        // the fragment stays attached, and registering twice would make EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // For conference calls, onRefresh clears and hides the info text and timer and shows the
        // share action.
        if (isVideoCall()){
            onRefresh()
        }
        motionLayout = view?.findViewById(R.id.clContainer)
        // Starts the layout at its end state, the same state that transitionToEnd reaches for
        // sheet states 6 and 3.
        motionLayout?.progress = 1f
        motionLayout?.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionChange(
                layout: MotionLayout?,
                startId: Int,
                endId: Int,
                scale: Float
            ) {
                // Shrinks the end-call icon's padding from 16dp toward 8dp as the transition
                // progresses, using lerp with the transition progress as the fraction.
                val p = lerp(dpToPx(16f), dpToPx(8f), scale).toInt()
                view?.findViewById<ImageView>(R.id.ivEndCall)!!.setPadding(p, p, p, p)
            }

            override fun onTransitionCompleted(
                layout: MotionLayout?,
                currentId: Int
            ) {
            }

            override fun onTransitionStarted(
                layout: MotionLayout?,
                startId: Int,
                endId: Int
            ) {
            }

            override fun onTransitionTrigger(
                layout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) {
            }
        })
        // A tap anywhere on the sheet container asks the host to close it.
        view.findViewById<MotionLayout>(R.id.sheetContainer).setOnClickListener { listener?.onCloseRequested() }
        view.findViewById<ImageView>(R.id.ivMute)?.setOnClickListener {
            getCallController()?.let {
                val muted = it.isCallMuted()
                val callType = it.getParticipant()
                callType?.let {
                    // The mute event is logged only when the controller reports a participant and
                    // the fragment still has a context.
                    context?.let { context -> ClevertapEventsManager.logMuteToggled(context, callType, muted) }

                }
           it.setVideoState(false, false)
            }
        }
        val speakerButton = view.findViewById<ImageView>(R.id.ivSpeaker)
        speakerButton?.setOnClickListener {
            getCallController()?.let {
                it.setAudioRouteEnabled(false, AudioRoute.ROUTE_EARPIECE)
            }
        }

        // Each text label forwards its tap to the matching icon through performClick, so a label
        // and its icon share one handler.
        view.findViewById<QTextView>(R.id.tvSpeaker)?.setOnClickListener {
            val btn =view.findViewById<ImageView>(R.id.ivSpeaker)
            btn.performClick()
        }
        view.findViewById<QTextView>(R.id.tvMute)?.setOnClickListener {
            val btn =view.findViewById<ImageView>(R.id.ivMute)
            btn.performClick()
        }
        view.findViewById<ImageView>(R.id.ivHold)?.setOnClickListener {
            (context as CallControls?)?.onCallAccepted()
        }
        view.findViewById<QTextView>(R.id.tvHold)?.setOnClickListener {
            val btn =view.findViewById<ImageView>(R.id.ivHold)
            btn.performClick()
        }
        // The cast to CallControls gives null when there is no context, but throws if the host
        // context does not implement that interface.
        view.findViewById<ImageView>(R.id.ivHangUp)?.setOnClickListener {
            (context as CallControls?)?.hangUp()
        }
        view.findViewById<QTextView>(R.id.tvHangUp)?.setOnClickListener {
            val btn =view.findViewById<ImageView>(R.id.ivHangUp)
            btn.performClick()
        }
        view.findViewById<ImageView>(R.id.ivEndCall)?.setOnClickListener {
            // Without a call key the click returns at once, so endOrRejectCall is never reached.
            getCallController()?.let {   it.endOrRejectCall(EventSource.ONGOING_CALL_SCREEN, callKey ?: return@setOnClickListener) }
        }
        view.findViewById<ImageView>(R.id.ivAddCall)?.setOnClickListener {
            // Shows a toast, then logs the tap; the analytics event is skipped if the context is
            // gone.
            Toast.makeText(context, "Coming Soon.", Toast.LENGTH_SHORT).show()
            ClevertapEventsManager.pushCustomEvent(
                context?:return@setOnClickListener,"Add Call Button Tapped")
        }

        view.findViewById<QTextView>(R.id.tvAddCall)?.setOnClickListener {

            val btn =view.findViewById<ImageView>(R.id.ivAddCall)
            btn.performClick()
        }
        view.findViewById<ImageView>(R.id.ivRecord)?.setOnClickListener {
            val context = context ?: return@setOnClickListener
            // Without the required permissions, this tap only requests them and returns. The
            // recording toggle runs on a later tap, once the permissions are granted.
            if (!hasRequiredPermissions(context)) {
                (context as Activity?).let {  if(it!=null) ActivityCompat.requestPermissions(it,requiredPermissions.value,9248) else return@setOnClickListener }
                return@setOnClickListener
            }
           (getCallController() as? TelecomCallController)?.setMuteState(
               !isServiceRunning(context!!,CallRecordingForegroundService::class.java)
            )
        }
        view.findViewById<QTextView>(R.id.tvRecord)?.setOnClickListener {
            val btn =view.findViewById<ImageView>(R.id.ivRecord)
            btn.performClick()
        }

        view.findViewById<QTextView>(R.id.tvShare)?.setOnClickListener {
            // With no call for the current key, a toast is shown and nothing is shared. Sharing
            // happens only for conference calls.
            val call = getCurrentCall()
            if (call==null){
                Toast.makeText(context, "Not a preview call", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (isVideoCall() && call is ConferenceCall) InCallGames.share(
                context ?: return@setOnClickListener,
                call.roomName!!,
                call.hostId!!
            )
        }

        // Logs the tap with a fixed Status attribute after showing a toast.
        view.findViewById<ImageView>(R.id.ivVideoCall)?.setOnClickListener {
            Toast.makeText(context,"Coming soon..", Toast.LENGTH_SHORT).show()
            ClevertapEventsManager.pushCustomEvent(
                context?:return@setOnClickListener, "Video Call Initiated",
                mapOf("Status" to "Pre Launch")
            )
        }
        view.findViewById<QTextView>(R.id.tvVideoCall)?.setOnClickListener {
            val btn =view.findViewById<ImageView>(R.id.ivVideoCall)
            btn?.performClick()
        }
        // Events arrive only on changes, so the route, mute, hold, call info and recording state
        // are read once here to set up the first display.
        getCallController()?.let { controller ->
            controller.audioRoute.let { updateAudioRouteUi(it) }
        }
        updateMuteIcon(getCallController()?.isCallMuted()?:false)
        updateCallInfo()
        updateRecordingUi(isServiceRunning(context!!,CallRecordingForegroundService::class.java))
    }

    /**
     * If the layout is not attached yet, the new progress is posted so that it is applied once the
     * view is ready.
     */
    override fun onScale(progress: Float) {
        motionLayout?.let {

            if (ViewCompat.isAttachedToWindow(it)) {
                it.progress = progress
            } else {
                it.post {
                    it.progress = progress
                }
            }
        }
    }
    override fun onSizeChanged(
        newState: Int,
        sheetHeight: Int
    ) {
        // A repeated state is ignored, so the same transition is not started twice.
        if (currentTransitionState == newState) return
        motionLayout?.let {
            // Captures the layout and the new state, so the same logic can run now or after a
            // post. State 4 goes to the start, states 6 and 3 go to the end, and any other state
            // starts no transition but is still recorded.
            fun updateState() {
                when (newState) {
                    4 -> {
                        it.transitionToStart()
                    }
                    6, 3 -> {
                        it.transitionToEnd()
                    }
                }
            }

            // Run the transition now if attached, otherwise once the layout is ready
            if (ViewCompat.isAttachedToWindow(it)) {
                updateState()
            } else {
                it.post {
                    updateState()
                }
            }
            // The state is recorded at once, even when the transition is posted, so a repeat of
            // the same state before the post runs is still skipped.
            currentTransitionState = newState
        }
    }


    override fun onDrag(startX: Float, startY: Float, type: Int) {
    }

    /**
     * Unregistering happens at detach, not at view destruction. Events that arrive while there is
     * no view reach handlers whose view lookups are null-safe, so they change nothing.
     */
    override fun onDetach() {
        listener = null
        EventBus.getDefault().unregister(this)
        super.onDetach()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAudioRouteChanged(event: AudioRouteChange) {
        updateAudioRouteUi(event.newAudioRoute)
        val callerLabel = getCallController()?.getParticipant() ?: return
        ClevertapEventsManager.pushCustomEvent(
            context?:return,
            "Audio Out Toggled",
            mapOf(
                "Call Type" to callerLabel.toDisplayName,
                "To" to AudioLabels.getRouteLabel(event.newAudioRoute),
                "From" to AudioLabels.getRouteLabel(event.oldAudioRoute),
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallStateChanged(event: CallStateChange<Key>) {
        // Only events for this sheet's call key are handled. For example, DIALING shows the
        // calling placeholder, while states not listed, such as HOLDING, show the running timer.
        if (event.callKey==callKey) {
            updateHoldIcon(event.newState)
            when (event.newState) {
                CallState.DIALING -> {
                    view?.findViewById<FlippingTimerView?>(R.id.timerView)?.setPlaceholderText(this@CallBottomSheetFragment.context?.getString(
                        R.string.label_calling))
                }
                CallState.CONNECTING -> {
                    view?.findViewById<FlippingTimerView?>(R.id.timerView)?.setPlaceholderText(this@CallBottomSheetFragment.context?.getString(
                        R.string.label_connecting_continuos))
                }
                CallState.DISCONNECTING -> {
                    view?.findViewById<FlippingTimerView?>(R.id.timerView)?.setPlaceholderText(this@CallBottomSheetFragment.context?.getString(
                        R.string.label_disconnecting))
                }
                else -> {
                    view?.findViewById<FlippingTimerView?>(R.id.timerView)?.showTimer()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMuteStateChanged(event: MuteStateChange) {
        updateMuteIcon(event.isMuted)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecordingStateToggled(event: RecordingStateToggled) {
        updateRecordingUi(event.state)
    }

    /**
     * A video call here means the member for the current key is a ConferenceCall.
     */
    fun isVideoCall():Boolean{
        return getCurrentCall() is ConferenceCall
    }

    /**
     * Looks up the member for callKey in the host's session through an unchecked cast. The result
     * is null when there is no context, no session or no key.
     */
    private fun getCurrentCall():Session?{
        return (context as CallSessionHolder<Session, Key>?)?.callSession?.getCallMembers()?.get(callKey ?: return null)

    }
    /**
     * The session itself serves as the controller for mute, audio route and end-call actions.
     */
    private fun getCallController():CallSession<Session, Key>?{
        return (context as CallSessionHolder<Session, Key>?)?.callSession
    }

    /**
     * The hold icon shows as active only for HOLDING; any other state, null included, shows the
     * inactive drawable.
     */
    private fun updateHoldIcon(state: CallState?) {
        view?.findViewById<ImageView>(R.id.ivHold)
            ?.setImageResource(
                if (state == CallState.HOLDING) R.drawable.ic_hold_active
                else R.drawable.ic_hold_inactive
            )
    }
    /**
     * Both `when` expressions cover all three routes, so a new AudioRoute value would not compile
     * until it is added here.
     */
    private fun updateAudioRouteUi(route: AudioRoute) {
        // Update main speaker button icon
            view?.findViewById<ImageView>(R.id.ivSpeaker)
                ?.setImageResource(
                    when (route) {
                        AudioRoute.ROUTE_SPEAKER   -> R.drawable.ic_speaker_active
                        AudioRoute.ROUTE_EARPIECE   -> R.drawable.ic_speaker_inactive
                        AudioRoute.ROUTE_BLUETOOTH -> R.drawable.ic_bluetooth_active
                    }
                )


        // Update bottom text label
            view?.findViewById<QTextView>(R.id.tvSpeaker)
                ?.setText(
                    when (route) {
                        AudioRoute.ROUTE_SPEAKER   -> "Speaker"
                        AudioRoute.ROUTE_EARPIECE   -> "Phone"
                        AudioRoute.ROUTE_BLUETOOTH -> "Bluetooth"
                    }
                )
    }
    private fun updateMuteIcon(isMuted: Boolean) {
            view?.findViewById<ImageView>(R.id.ivMute)
                ?.setImageResource(
                    if (isMuted) R.drawable.ic_mute_active
                    else R.drawable.ic_mic_inactive
                )
    }

    /**
     * Shows the second value of the call's extras as the info text and syncs the hold icon; it
     * does nothing when there is no call for the key.
     */
    private fun updateCallInfo() {
        val call = getCurrentCall()
        if (call != null) {
            view?.findViewById<QTextView>(R.id.tvCallInfo)!!.setText(
                call.extras.second)
            updateHoldIcon(call.state)
        }
    }

    /**
     * Call this before the view is created, so the first call info and the event filter use the
     * right key.
     */
    fun setCallKey(callKey: Key) {
        this.callKey = callKey
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Does nothing while the fragment has no view.
     */
    fun setTimerValue(value: Long) {
        view?.findViewById<FlippingTimerView?>(R.id.timerView)
            ?.setTimerTime(value)
    }
    /**
     * Clears and hides the call info and the timer placeholder, and makes the share label visible.
     */
    override fun onRefresh() {
        view?.findViewById<QTextView?>(R.id.tvCallInfo)
            ?.setText("")
        view?.findViewById<QTextView?>(R.id.tvCallInfo)?.let {
            it.setViewVisibility(false)
        }
        view?.findViewById<FlippingTimerView?>(R.id.timerView)?.let {
            it.setViewVisibility(false)
            view?.findViewById<FlippingTimerView?>(R.id.timerView)
                ?.setPlaceholderText("")
        }
        view?.findViewById<QTextView?>(R.id.tvShare)?.let {
            it.setViewVisibility(true)
        }
    }


    /**
     * While recording, the record icon and label are tinted with the theme color and the label
     * reads Stop Recording. Otherwise they use a fixed hex gray and the label reads Record.
     */
    private fun updateRecordingUi(isRecording: Boolean) {
        val color = if (isRecording) {
            ContextCompat.getColor(
                context!!,
                   R.color.theme_safe_background
            )
        } else {
            android.graphics.Color.parseColor("#A6AAAC")
        }

        view?.findViewById<android.widget.ImageView>(R.id.ivRecord)
            ?.imageTintList = ColorStateList.valueOf(color)
        view?.findViewById<QTextView>(R.id.tvRecord)
            ?.setTextColor(color)

        view?.findViewById<QTextView>(R.id.tvRecord)?.setText(if (isRecording) "Stop Recording" else "Record")
    }
}
