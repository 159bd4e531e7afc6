/*
 * Runs the screen for a VoIP call session served by VoipInCallService. onCreate binds only if that
 * service is already running, and the binder's service becomes the controller through
 * attachController. serviceBoundFlag records whether an unbind is still owed, so handleCallEnd and
 * onDestroy each unbind at most once. EventBus events on the main thread close the screen on
 * disconnect or an invalid outgoing call, play the dismiss animation when an incoming call turns
 * active other than by gesture, and show a toast on a VoIP-to-PSTN switch.
 */
package com.veldaren.app.ui.activity.calls

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.util.Log
import android.widget.Toast
import app.call.CallSessionHandler
import app.call.invite.SubActionSlot
import app.calllog2.CallState
import app.calllog2.InteractionType
import app.contacts2.CallType
import calls.IdleCallSession
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.networking.CallStateChange
import com.veldaren.app.networking.CallTypeSwitched
import com.veldaren.app.networking.HangupCauseCodeRetreived
import com.veldaren.app.networking.InvalidOutgoingCall
import com.veldaren.app.services.calls.VoipInCallService
import com.veldaren.app.utils.isServiceRunning
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.atomic.AtomicBoolean

internal class VoipCallingActivity : CallControllerActivity<IdleCallSession, String, CallSessionHandler>() {

    /**
     * True from a successful bindService until an unbind or a lost service connection.
     */
    private val serviceBoundFlag = AtomicBoolean(false)
    private val handler = Handler()

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Log.d(TAG, "onServiceConnected: ")
            if (service != null) {
                // A null binder ends the screen instead of attaching.
                attachController((service as VoipInCallService.LocalBinder).service)
                serviceBoundFlag.set(true)
            } else
                handleCallEnd()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            Log.d(TAG, "onServiceDisconnected: ")
            // Cleared before finish() so that onDestroy does not unbind a connection that is
            // already lost.
            serviceBoundFlag.set(false)
            finish()

        }
    }

    override fun showMessage(callType: String) {

    }


    override fun onKeyAppended(buttonChar: CharSequence) {
        super.onKeyAppended(buttonChar)
        // Keypad input is passed to the session as a string rather than sent as DTMF.
        callSession?.onCallIdentified(buttonChar.toString())
    }


    override fun onCallAccepted() {

    }
    override fun onKeyPressed(buttonChar: CharSequence) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallStateChanged(callStateChange: CallStateChange<String>) {
        val session = callSession ?: return
        // The member comes from the session's own key, not from the key carried by the event;
        // nothing happens if its call view is missing.
        val callMember = session.getCallMembers()[session.key]
        val callScreenView = findCallView(callMember?.uniqueId)
        if (callScreenView != null) when (callStateChange.newState) {
            CallState.DISCONNECTED -> handleCallEnd()
            CallState.ACTIVE -> {
                if (callMember != null && callMember.isIncoming && callMember.callState != InteractionType.GESTURE) callScreenView.callScreenAnimationView
                    ?.beginDismiss()

            }

            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallTypeSwitched(callTypeSwitched: CallTypeSwitched) {
        if (callTypeSwitched.callModeFrom == CallType.VOIP &&
            callTypeSwitched.callModeTo == CallType.PSTN
        )
            Toast.makeText(this, "Retrying call...", Toast.LENGTH_LONG)
                .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Flags 0 give no BIND_AUTO_CREATE, so binding never starts the service; hence the running
        // check first. bindService's result becomes the flag.
        if (isServiceRunning(this, VoipInCallService::class.java))
            serviceBoundFlag.set(
                bindService(
                    Intent(this, VoipInCallService::class.java),
                    serviceConnection, 0
                )
            )
        else {
            serviceBoundFlag.set(false)
            handleCallEnd()
        }
    }

    override fun onDestroy() {
        // getAndSet clears the flag so that a second unbind cannot follow an earlier
        // handleCallEnd.
        if (serviceBoundFlag.getAndSet(false)) {
            try {
                unbindService(serviceConnection)
            } catch (ie: IllegalArgumentException) {
                ie.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ie)
            }
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHangUpCauseRetreived(hangupCauseCodeRetreived: HangupCauseCodeRetreived) {
        Log.d(TAG, "onHangUpCauseRetreived: ${hangupCauseCodeRetreived.cause}")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInvalidOutgoingCall(invalidOutgoingCall: InvalidOutgoingCall) {
        Log.d(TAG, "onInvalidOutgoingCall: ")
        handleCallEnd()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_CODE_CALL_PERMISSIONS) return

        // Answers the session's call as a gesture, then refreshes the current view with the
        // member's state; it returns early if there is no session or no state.
        if (grantResults.isNotEmpty() && grantResults.all { it == PERMISSION_GRANTED }) {
            val session: CallSessionHandler = callSession ?: return
            (session.key as? String)?.let { session.answerCall(InteractionType.GESTURE, it) }
            val callScreenView = getCurrentDetailsView()
            val callState = session.getCallMembers()[session.key]?.state ?: return
            callScreenView?.onStateChanged(callState)
        }
    }


    override fun onSubActionSelected(subActionType: SubActionSlot) {

    }

    companion object {
        private const val TAG = "VoipCallingActivity"
        private const val REQUEST_CODE_CALL_PERMISSIONS = 9256
    }

    private fun handleCallEnd() {
        Log.d(TAG, "handleCallEnd: ")
        // Drops every callback and message pending on this handler.
        handler.removeCallbacksAndMessages(null)

        if (serviceBoundFlag.get()) {
            // An IllegalArgumentException from unbinding is logged to Crashlytics and swallowed,
            // so finish() still runs.
            try {
                unbindService(serviceConnection)
            } catch (ie: IllegalArgumentException) {
                ie.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(ie)
            }
            serviceBoundFlag.set(false)
        }
        finish()
    }


}
