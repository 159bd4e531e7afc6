/*
 * Binds a weakly held call controller to the call screen. attachController stores the reference,
 * builds the dialpad sheet and adds one full-screen view per call member to callViewsContainer,
 * keeping the current member's view in front. Keypad input is appended to the controller's session
 * key, and the current view belongs to the member at the controller's key. When the user leaves
 * the app and picture-in-picture is allowed, the activity closes its sheets and enters
 * picture-in-picture, sized to the caller name area or to the whole window. Mode changes are then
 * pushed to every member view.
 */
package com.veldaren.app.ui.activity.calls

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.os.Build
import android.util.Rational
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.RequiresApi
import com.veldaren.app.R
import app.analytics.ClevertapEventsManager
import app.call.CallSessionHolder
import app.call.invite.CallReminderBottomSheet
import app.call.invite.MessageReplySheet
import app.call.invite.NumPadSheet
import app.callscreen.CallScreenView
import app.calllog2.CallState
import app.contacts2.getIntSetting
import com.veldaren.app.services.calls.PstnInCallService
import calls.CallSession
import com.veldaren.app.ui.views.FlippingTimerView
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.dpToPx
import java.lang.ref.WeakReference

/**
 * Each attached controller's call members get a full-screen CallScreenView tagged with the
 * member's uniqueId. The controller is weakly held, so every use goes through callSession and
 * must handle null.
 */
abstract class CallControllerActivity<C : CallSession, CK : Any, T : app.call.CallSession<C, CK>> :
    BaseCallActivity<C, CK>(),
    NumPadSheet.NumPadListener,
    CallSessionHolder<C, CK> {

    /**
     * Set to null by clearControllerRef and also lost when the controller is collected; either way
     * callSession then returns null.
     */
    private var callControllerRef: WeakReference<T>? = null
    private var dialpadSheet: NumPadSheet? = null

    /**
     * Updated only while a controller is attached. populateCallViews reads it so it does not
     * reorder views in picture-in-picture.
     */
    private var inPipMode: Boolean = false

    fun attachController(callController: T) {
        // Stored first because setupDialpad and populateCallViews both read it through
        // callSession.
        this.callControllerRef = WeakReference(callController)
        setupDialpad()
        populateCallViews()
    }

    fun clearControllerRef() {
        callControllerRef = null
    }


    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        getCurrentDetailsView()?.checkConnection() ?:return
    }

    override fun getCurrentDetailsView(): CallScreenView<C, CK>? {
        val controller = callSession ?: return null
        // The controller's key indexes its member map, and that member's uniqueId is the tag its
        // view was given in populateCallViews.
        return findCallView(controller.getCallMembers()[controller.key]?.uniqueId)
    }

    /**
     * RemoteAction and PictureInPictureParams need API 26, hence the annotation; onUserLeaveHint
     * checks the SDK level before calling this.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun buildPipActions(): List<RemoteAction> {
        // The single action starts PstnInCallService with notificationActionExtra set to 1.
        // FLAG_UPDATE_CURRENT replaces the extras of a matching pending intent with request code
        // 981, and FLAG_IMMUTABLE is required for pending intents on newer Android versions.
        val pipActions = mutableListOf<RemoteAction>()
        // hangup
        pipActions.add(
            RemoteAction(
                Icon.createWithResource(this, R.drawable.ic_call_end),
                "End",
                "End Call",
                PendingIntent.getService(
                    this,
                    981,
                    Intent(this, PstnInCallService::class.java).putExtra(
                        "notificationActionExtra", 1
                    ),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
                )
            )
        )
        return pipActions
    }

    /**
     * A member gets a view only if none carries its uniqueId as tag. Calling this again after
     * members change adds views for the new members and leaves existing ones alone; views are
     * removed only by removeCallView.
     */
    protected fun populateCallViews() {
        callSession?.let { connectionService ->
            connectionService.getCallMembers().forEach { (cK, callSession) ->
                if (findCallView(callSession.uniqueId) == null) {
                    val params = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    val callView = CallScreenView<C, CK>(
                        this,
                        cK,
                    )
                    callView.tag = callSession.uniqueId
                    findViewById<FrameLayout>(R.id.callViewsContainer).addView(
                        callView,
                        params
                    )
                }
            }
            // In picture-in-picture the stacking order is left as it is.
            if (!inPipMode) {
                // bring the current call's view to the front
                connectionService.getCallMembers()[connectionService.key]?.let { callSession ->
                    findCallView(callSession.uniqueId)?.let { callView ->
                        bringCallViewToFront(callView)
                    }
                }
            }
        }
    }

    /**
     * Only sheets of the expected type that are currently visible are dismissed.
     * dismissAllowingStateLoss does not throw if the activity's state has already been saved,
     * unlike dismiss.
     */
    protected fun closeReminderFragments() {
        supportFragmentManager
            .findFragmentByTag("call_reminder")?.let { fragment ->
            if (fragment is CallReminderBottomSheet && fragment.isVisible()) {
                fragment.dismissAllowingStateLoss()
            }
        }
        supportFragmentManager
            .findFragmentByTag("reject_reply")?.let { fragment ->
            if (fragment is MessageReplySheet && fragment.isVisible()) {
                fragment.dismissAllowingStateLoss()
            }
        }
    }

    /**
     * A new sheet is made on every attach. If the controller already has a non-empty session key,
     * the sheet starts with that text and hangUp shows it at once.
     */
    private fun setupDialpad() {
        dialpadSheet = NumPadSheet().apply {
            setNumPadCallback(this@CallControllerActivity)
        }
        callSession?.let {
            it.getSessionKey()?.let { v ->
                if (v.isNotEmpty()) {
                    dialpadSheet?.initialText = v
                    hangUp()
                }
            }
        }
    }

    override fun hangUp() {
        // This check keeps the same sheet from being shown twice while it is up.
        if (!isDialpadShown()) {
            dialpadSheet?.show(supportFragmentManager, "NumPad")
            // The analytics event is sent only when the controller reports a participant.
            callSession?.getParticipant()?.let {
                ClevertapEventsManager.pushCustomEvent(
                    this,
                    "In-Call Dialpad Tapped",
                    mapOf("Call Type" to it.toDisplayName)
                )
            }
        }
    }

    private fun isDialpadShown(): Boolean {
        // A null sheet counts as not shown; otherwise the sheet must be both added and visible.
        return dialpadSheet?.isAdded == true && dialpadSheet?.isVisible == true
    }

    override fun onKeyAppended(buttonChar: CharSequence) {
        // Example: with key "12", a tap on "3" makes the key "123"; with no key, it becomes "3".
        callSession?.setSessionId(
            callSession?.getSessionKey()?.run { this + buttonChar }
                ?: buttonChar.toString()
        )
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Nothing is updated without a controller, so inPipMode keeps its old value in that case.
        callSession?.let { _ ->
            inPipMode = isInPictureInPictureMode
            callSession?.getCallMembers()?.forEach {
                findCallView(it.value.uniqueId)?.let { callView ->
                    callView.setPictureInPicture(isInPictureInPictureMode)
                }
            }
        }
    }

    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // Picture-in-picture is on when the stored setting equals 1, which is also the value used
        // when it is unset.
        val pipEnabled = getIntSetting(68, 1) == 1
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)
        ) {
            if (pipEnabled) {
                val index = callSession?.key
                @Suppress("UNCHECKED_CAST")
                callSession?.getCallMembers()?.get(index as CK)?.let {
                    // Only a current member that is neither ringing nor choosing a phone account
                    // triggers picture-in-picture.
                    if (it.state != CallState.RINGING && it.state != CallState.SELECT_PHONE_ACCOUNT) {
                        val visibleRect =
                            if (findViewById<QTextView>(R.id.callerNameText) != null) {
                                // Builds a hint rect around the caller name. It adds an 80dp
                                // margin left and right, extends 1.3 times that margin above the
                                // timer view, and reaches below the name by 50 px plus 1.3 times
                                // the margin. Example at 3x density: the margin is 240 px, so top
                                // = timerY - 312 and bottom = nameY + height + 50 + 312. Without
                                // the name view there is no rect.
                                val dpMargin = dpToPx(80f).toInt()
                                val dpMarginFloat = dpMargin * 1.3f
                                Rect(
                                    (findViewById<QTextView>(R.id.callerNameText).x.toInt() - dpMargin),
                                    (findViewById<FlippingTimerView>(R.id.callTimerView).y - dpMarginFloat).toInt(),
                                    (findViewById<QTextView>(R.id.callerNameText).x + findViewById<QTextView>(R.id.callerNameText).width).toInt() + dpMargin,
                                    (findViewById<QTextView>(R.id.callerNameText).y + findViewById<QTextView>(
                                        R.id.callerNameText
                                    ).height + 50 + dpMarginFloat).toInt()
                                )
                            } else null
                        val piBuilder = PictureInPictureParams.Builder().apply {
                            setActions(buildPipActions())
                        }
                        // The aspect ratio comes from that rect, or from the whole window when
                        // there is no rect.
                        val rational =
                            if (visibleRect == null) {
                                Rational(
                                    window.decorView.width,
                                    window.decorView.height
                                )
                            } else {
                                Rational(
                                    visibleRect.right - visibleRect.left,
                                    visibleRect.bottom - visibleRect.top
                                )
                            }
                        val ratio: Float = rational.numerator.toFloat() / rational.denominator
                        // The two bounds are reciprocals (0.41841003 is about 1/2.39). Example: a
                        // 720x1000 rect gives 0.72, so its ratio and hint are used; a 400x1000
                        // rect gives 0.4, so the code falls back to 1:2 with no hint. A zero
                        // height gives an infinite or NaN ratio, which also falls back.
                        if (ratio > 0.41841003f && ratio < 2.39f) {
                            piBuilder.setAspectRatio(rational)
                            if (visibleRect != null) {
                                piBuilder.setSourceRectHint(visibleRect)
                            }
                        } else {
                            piBuilder.setAspectRatio(Rational(1, 2))
                        }
                        // Sheets are closed before the window shrinks so they don't show in the
                        // small window.
                        if (isDialpadShown()) {
                            dialpadSheet?.dismiss()
                        }
                        getCurrentDetailsView()?.dismissErrorSheet()
                        closeReminderFragments()
                        enterPictureInPictureMode(piBuilder.build())
                    }
                }
            }
        }
    }

    /**
     * The lookup goes through the member map, so this must run before the member leaves the
     * controller, or its view stays.
     */
    protected fun removeCallView(callKey: CK) {
        callSession?.run {
            getCallMembers()[callKey]?.let { callSession ->
                findCallView(callSession.uniqueId)?.let { callView ->
                    findViewById<FrameLayout>(R.id.callViewsContainer).removeView(callView)
                }
            }
        }
    }

    /**
     * Null when nothing is attached, after clearControllerRef, or once the controller has been
     * collected.
     */
    override val callSession: T?
        get() = callControllerRef?.get()
}
