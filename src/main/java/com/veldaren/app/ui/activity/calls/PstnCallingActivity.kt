/*
 * Runs the screen for a Telecom call. It attaches to the call controller kept in WeakRefHolder and
 * reacts on the main thread to EventBus events: call added, state changes, finish requests and
 * SIM-choice requests. Keypad input goes out as DTMF. When Telecom waits for a phone account, a
 * SIM chooser dialog starts the call on the picked account. Swipe sub-actions open a reminder
 * sheet or a reject-with-message sheet, and replies either reject a ringing call with the text or,
 * once no session exists, send it as an SMS. Closing goes through showCallScreenOrFinish, which
 * keeps the activity open with the call-ended text while either sheet is visible.
 */
package com.veldaren.app.ui.activity.calls

import android.Manifest.permission.READ_PHONE_STATE
import android.Manifest.permission.SEND_SMS
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Color
import android.os.Bundle
import android.telecom.Call
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import android.telephony.SmsManager
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import app.analytics.EventSource
import app.background.CustomAlertDialog
import app.call.TelecomCallController
import app.call.invite.CallReminderBottomSheet
import app.call.invite.MessageReplySheet
import app.call.invite.SubActionSlot
import app.calllog2.CallState
import app.calllog2.InteractionType
import app.weakref.WeakRefHolder
import calls.TelecomCall
import com.google.firebase.perf.FirebasePerformance
import com.veldaren.app.R
import com.veldaren.app.networking.CallAdded
import com.veldaren.app.networking.CallStateChange
import com.veldaren.app.networking.FinishCallingActivity
import com.veldaren.app.networking.PhoneAccountDialogRequested
import com.veldaren.app.networking.RecordingStateToggled
import app.ui.adapters.SimChooserAdapter
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import listeners.ReminderListener
import listeners.CategorySelectionListener

import app.analytics.ClevertapEventsManager as Analytics
import app.calllog.hasPermission

class PstnCallingActivity : CallControllerActivity<TelecomCall, Call, TelecomCallController>(),
    MessageReplySheet.ReplyListener, ReminderListener {


    /**
     * Started in onCreate and stopped in showMessage, which first tags it with the call type.
     */
    private val trace = FirebasePerformance.getInstance().newTrace("pstn_activity")
    /**
     * Set only while a SEND_SMS permission request is pending; both this and pendingSmsNumber must
     * be non-null for the message to go out once permission is granted.
     */
    private var pendingSmsMessage: String? = null
    private var pendingSmsNumber: String? = null

    @SuppressLint("MissingPermission")
    private fun showSimChooserDialog() {
        // Without READ_PHONE_STATE the dialog is not built; this call only requests the permission
        // and returns.
        if (!hasPermission(READ_PHONE_STATE)) {
            ActivityCompat.requestPermissions(this, arrayOf(READ_PHONE_STATE), REQUEST_CODE_READ_PHONE_STATE)
            return
        }
        val telecomManager = getSystemService(TelecomManager::class.java)
        // The same list goes to both the adapter and SimChooserListener, so a row position in the
        // dialog indexes the matching account handle.
        val phoneAccountHandles = telecomManager.callCapablePhoneAccounts
        val selectorAdapter = CustomAlertDialog.CustomAlertDialogBuilder(this)
            .setAsSelectorDialog()
            .setSelectorAdapter(
                SimChooserAdapter(
                    phoneAccountHandles, this,
                    telecomManager, SimChooserListener(phoneAccountHandles, this)
                )
            )
            .setTitle(getString(R.string.desc_choose_sim_for_this_call))
            .setCheckBox(getString(R.string.label_make_default))
            .setCancelable(true)
            .setOnCancelListener {
                // Cancelling the dialog ends or rejects the session's call; if the session key is
                // not a Call, the listener returns without ending anything.
                callSession?.let {
                    it.endOrRejectCall(
                        EventSource.SIM_CHOOSER_DIALOG_DISMISS,
                        it.key as? Call ?: return@setOnCancelListener
                    )
                }
            }
            .create()
        selectorAdapter.show()
    }

    override fun showMessage(callType: String) {
        trace.putAttribute("call_type", callType)
        trace.stop()
        // Only outgoing calls also stop the in-call screen trace in the session.
        if (callType == "outgoing_call") {
            callSession?.stopInCallScreenTrace(callType)
        }
    }

    override fun onCallAccepted() {
        callSession?.disconnect()
    }

    override fun onKeyAppended(buttonChar: CharSequence) {
        super.onKeyAppended(buttonChar)
        // Only the first character of the pressed key is sent as a DTMF tone.
        callSession?.sendDtmf(buttonChar[0])
    }

    override fun onKeyPressed(buttonChar: CharSequence) {
        callSession?.playDtmfTone(buttonChar[0])
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishCallingActivity(finishCallingActivity: FinishCallingActivity) {
        showCallScreenOrFinish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCallStateChanged(callStateChanged: CallStateChange<Call>) {
        Log.d(TAG, "onCallStateChanged() called with: callStateChanged = [$callStateChanged]")
        // The member is looked up by the event's call key; if no call view matches its uniqueId,
        // the event is ignored.
        callSession?.let { c ->
            val memberInfo = c.getCallMembers()[callStateChanged.callKey]
            findCallView(memberInfo?.uniqueId)?.let { callView ->
                when (callStateChanged.newState) {
                    CallState.ACTIVE -> {
                        bringCallViewToFront(callView)
                        // An incoming call that became active other than by gesture, and not
                        // by resuming from hold, gets the swipe-dismiss animation instead of a
                        // plain state update.
                        if (memberInfo != null && memberInfo.isIncoming && memberInfo.callState != InteractionType.GESTURE && callStateChanged.oldState != CallState.HOLDING) {
                            callView.callScreenAnimationView?.beginDismiss()
                        } else {
                            callView.onStateChanged(callStateChanged.newState)
                        }
                    }

                    else -> {
                        // States other than ACTIVE and DISCONNECTED change nothing here.
                        if (callStateChanged.newState == CallState.DISCONNECTED) {
                            removeCallView(callStateChanged.callKey)
                            // The count is read after the view is removed. With 0 or 1 members
                            // left the screen closes, or shows the ended text while a sheet is
                            // open; with 2 or more it stays.
                            val memberCount = callSession?.getCallMembers()?.size ?: 0
                            if (memberCount <= 1) showCallScreenOrFinish()
                        }
                    }
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        trace.start()
        // Either attaches to a live controller or closes the screen right away.
        restoreCallState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewCallAdded(callAdded: CallAdded) {
        findViewById<TextView>(R.id.callEndedText).visibility = View.GONE
        // A new call clears any ended-call text and reminder fragments, and the activity finishes
        // if it still has no session.
        closeReminderFragments()
        if (callSession == null) finish()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // With no session the activity re-attaches; otherwise it re-checks for a pending SIM
        // choice and rebuilds the call views.
        if (callSession == null) restoreCallState() else {
            selectPhoneAccountIfNeeded();populateCallViews()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPhoneAccountDialogRequested(phoneAccountDialogRequested: PhoneAccountDialogRequested) {
        showSimChooserDialog()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // All permissions granted for this code sets the session's mute state to true.
        if (requestCode == REQUEST_CODE_PERMISSIONS && grantResults.isNotEmpty() && grantResults.all { it == PERMISSION_GRANTED }) {
            callSession?.setMuteState(true)
        }
        if (requestCode == REQUEST_SMS_PERMISSION) {
            if (grantResults.isNotEmpty() && grantResults.all { it == PERMISSION_GRANTED }) {
                dismissRejectReply()
                // The reply sheet is dismissed first; if either pending value is null, nothing is
                // sent.
                val number = pendingSmsNumber ?: return
                val message = pendingSmsMessage ?: return
                sendSmsMessage(number, message)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRecordingToggled(recordingStateToggled: RecordingStateToggled) {
    }

    override fun onSubActionSelected(subActionType: SubActionSlot) {
        // Null when there is no session or its key is not a Call, in which case the member lookup
        // finds nothing and no sheet opens.
        val callKey = callSession?.key as? Call

        callSession?.getCallMembers()?.get(callKey)?.let {
            // The right sub-action opens the reminder sheet with the caller's name and number; any
            // other slot opens the reply sheet with the formatted number.
            if (subActionType == SubActionSlot.RIGHT_SUBACTION) {
                val callReminderBottomSheet = CallReminderBottomSheet()
                callReminderBottomSheet.arguments = Bundle().apply {
                    putString("caller_name", it.extras.first)
                    putParcelable("caller_number", it.phoneNumber)
                }
                callReminderBottomSheet.setReminderListener(this)
                callReminderBottomSheet.setBottomSheetDismissListener(object :
                    CategorySelectionListener {
                    override fun onBottomSheetDismissed(dismissedWithSelection: Boolean) {
                        // After either sheet closes, the swipe is reset on the current details
                        // view, or the screen closes if no such view exists.
                        getCurrentDetailsView()?.resetSwipe()
                            ?: showCallScreenOrFinish()
                    }
                })
                callReminderBottomSheet.show(supportFragmentManager, "call_reminder")
            } else {
                val messageReplySheet = MessageReplySheet()
                messageReplySheet.arguments = Bundle().apply {
                    putString("caller_number", it.phoneNumber?.formattedNumber)
                }
                messageReplySheet.setReplyListener(this)
                messageReplySheet.setDismissListener(object : CategorySelectionListener {
                    override fun onBottomSheetDismissed(dismissedWithSelection: Boolean) {
                        getCurrentDetailsView()?.resetSwipe()
                            ?: showCallScreenOrFinish()
                    }
                })
                messageReplySheet.show(supportFragmentManager, "reject_reply")
            }
        }
    }

    override fun onReply(message: String?, number: String?) {
        // A null message returns before the analytics event is pushed.
        val rejectMessage = message ?: return
        val handler = callSession
        Analytics.pushCustomEvent(
            this, "Send Reject Message Clicked",
            mapOf(
                "Message" to rejectMessage,
                "Call State" to if (callSession == null) "Cut" else "Active"
            )
        )

        // No session means the call is already gone, so the reply is sent as a plain SMS. Without
        // SEND_SMS the values are stored and sending resumes in onRequestPermissionsResult.
        if (handler == null) {
            if (!hasPermission(SEND_SMS)) {
                pendingSmsMessage = rejectMessage
                pendingSmsNumber = number
                requestPermissions(arrayOf(SEND_SMS), REQUEST_SMS_PERMISSION)
                return
            }
            dismissRejectReply()
            val recipient = number ?: return
            sendSmsMessage(recipient, rejectMessage)
            return
        }
        val info = handler.getCallMembers()[handler.key]
        // Only the session's own call in the RINGING state is rejected with the message; otherwise
        // the method returns and the sheet stays open.
        if (handler.key == null || info?.state != CallState.RINGING) return
        handler.endOrRejectCall(
            EventSource.INCOMING_CALL_SCREEN, handler.key as Call,
            SubActionSlot.LEFT_SUBACTION, rejectMessage
        )
        dismissRejectReply()
    }

    override fun onReminderSet(interval: String, isCustom: Boolean) {
        Analytics.pushCustomEvent(
            this, "Set Call Reminder Clicked",
            mapOf(
                "Type" to if (isCustom) "Custom" else "Predefined",
                "Selection" to interval,
                "Call State" to if (callSession == null) "Cut" else "Active"
            )
        )
        // The analytics event is pushed even with no session; only a ringing call is then rejected
        // through the right sub-action.
        val handler = callSession ?: return
        val info = handler.getCallMembers()[handler.key]
        if (handler.key == null || info?.state != CallState.RINGING) return
        handler.endOrRejectCall(
            EventSource.INCOMING_CALL_SCREEN, handler.key as Call,
            SubActionSlot.RIGHT_SUBACTION
        )
    }

    private fun sendSmsMessage(number: String, message: String) {
        try {
            // Passing null intents means no sent or delivery result comes back; any exception is
            // printed and swallowed.
            SmsManager.getDefault().sendTextMessage(number, null, message, null, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private const val TAG = "PstnCallingActivity"
        /**
         * These request codes are matched in onRequestPermissionsResult to tell the results apart.
         */
        private const val REQUEST_CODE_READ_PHONE_STATE = 4556
        private const val REQUEST_SMS_PERMISSION = 4558
        private const val REQUEST_CODE_PERMISSIONS = 9248
    }

    /**
     * True when the fragment tagged "call_reminder" or "reject_reply" is found and is visible.
     */
    private fun isDialogShowing(): Boolean {
        // Checks the reminder sheet first and the reply sheet only if the reminder is missing or
        // hidden.
        val callReminder = supportFragmentManager.findFragmentByTag("call_reminder")
        if (callReminder == null || !callReminder.isVisible) {
            val rejectReply = supportFragmentManager.findFragmentByTag("reject_reply")
            return rejectReply != null && rejectReply.isVisible
        }
        return true
    }

    private fun restoreCallState() {
        // A held controller with at least one member is attached and checked for a pending SIM
        // choice.
        if (WeakRefHolder.ref?.get() != null &&
            WeakRefHolder.ref?.get()?.getCallMembers()?.isNotEmpty() == true
        ) {
            attachController(WeakRefHolder.ref?.get()!!)
            selectPhoneAccountIfNeeded()
            return
        }
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).apply {
            // Otherwise the notifications with ids 9052 and 9051 are cancelled before the screen
            // closes.
            cancel(9052);cancel(9051)
        }
        showCallScreenOrFinish()
    }

    private fun selectPhoneAccountIfNeeded() {
        val call = callSession?.key as? Call ?: return
        // STATE_SELECT_PHONE_ACCOUNT means Telecom is waiting for a phone account before it can
        // place the call.
        if (call.state == Call.STATE_SELECT_PHONE_ACCOUNT) showSimChooserDialog()
    }

    /**
     * Starts the session's call on the account at the chosen position, passing the checkbox state
     * as the second argument.
     */
    internal class SimChooserListener(
        private val phoneAccountHandles: List<PhoneAccountHandle>,
        private val activity: PstnCallingActivity
    ) :
        CustomAlertDialog.SelectionListener {
        override fun onSelected(dialog: CustomAlertDialog, position: Int) {
            dialog?.dismiss()
            val handler = phoneAccountHandles[position]
            activity.callSession?.startTelecomCall(
                handler,
                dialog?.views?.checkBox?.isChecked == true
            )
        }

    }

    private fun showCallScreenOrFinish() {
        // While a sheet is visible, the activity stays open with the ended text, and only the
        // controller reference is cleared.
        if (isDialogShowing()) {
            findViewById<TextView>(R.id.callEndedText).visibility = View.VISIBLE
            if (callSession != null) {
                clearControllerRef();
            }
        } else {
            // Otherwise the background turns transparent before finish().
            findViewById<ConstraintLayout>(R.id.rootLayout).setBackgroundColor(Color.TRANSPARENT)
            finish()
        }
    }

    private fun dismissRejectReply() {
        val messageReplySheet = supportFragmentManager.findFragmentByTag("reject_reply")
        // dismiss() is called only on a visible MessageReplySheet.
        if (messageReplySheet is MessageReplySheet && messageReplySheet.isVisible) {
            messageReplySheet.dismiss()
        }
    }
}
