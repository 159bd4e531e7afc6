/*
 * Shows the current call's pending session messages in a list that cannot be scrolled and stacks
 * from the bottom, and hides them again after a delay that depends on the message type. The
 * adapter is built over the call details' pending message list. EventBus events report inserts and
 * removals at an index and are turned into adapter notifications. A single Handler runnable clears
 * the list and posts an INVISIBLE visibility event. Taps inside a notification are passed to the
 * call controller or the FabCallback, each one is reported to analytics, and most taps push the
 * hide back to the acknowledge delay.
 */
package com.veldaren.app.ui.views

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClevertapEventsManager
import app.analytics.EventSource
import app.analytics.RoomEvent
import app.analytics.SocialEvent
import app.call.CallScreenView
import app.call.CallStateProvider
import app.ui.adapters.SessionNotificationAdapter
import com.veldaren.app.R
import com.veldaren.app.networking.JoinRequestResponseType
import com.veldaren.app.networking.OnSessionNotificationAdded
import com.veldaren.app.networking.OnSessionNotificationRemoved
import com.veldaren.app.networking.OnSessionNotificationViewVisibility
import com.veldaren.app.networking.SessionMessageType
import com.veldaren.app.networking.SessionWaitingTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QFabNotificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    interface FabCallback {
        fun onInviteFriendPressed()
        fun onActivityAccepted(activityId: String)
    }

    /**
     * Turns a message type name into its analytics label, so a CHAT_MESSAGE name yields the CHAT
     * label; null or an unlisted type gives the literal "Null".
     */
    private fun toNotificationType(s: String?): String {
        return when (s) {
            SessionMessageType.CHAT_MESSAGE.name -> RoomEvent.CHAT.label
            SessionMessageType.ACTIVITY_START.name -> RoomEvent.ACTIVITY_STARTED.label
            SessionMessageType.JOIN_REQUEST.name -> RoomEvent.JOIN_REQUEST.label
            SessionMessageType.PARTICIPANT_JOINED_ACK.name -> RoomEvent.USER_JOINED.label
            SessionMessageType.PARTICIPANT_LEFT_ACK.name -> RoomEvent.USER_LEFT.label
            else -> "Null"
        }
    }

    private var fabCallback: FabCallback? = null
    /**
     * Built with no looper argument, so it posts to the thread that creates the view.
     */
    private val handler = Handler()
    /**
     * The same instance is both posted and removed, which lets cancelHide drop any pending hide.
     */
    private val hideRunnable = Runnable { clearAndHide() }
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())


    private var maxTextWidth = 0
    /**
     * Set to false whenever the notifications are shown again, and to true only after clearAndHide
     * has emptied the list.
     */
    var hasFaded: Boolean = true

    /**
     * Does nothing if the list or its adapter is missing, which is the case before
     * initNotifications has run.
     */
    private fun clearAndHide() {
        val notificationView = findViewById<RecyclerView>(R.id.notificationList)
        (notificationView?.adapter as SessionNotificationAdapter?)?.apply {
            (messages as MutableList).clear()
            notifyDataSetChanged()
            EventBus.getDefault().post(OnSessionNotificationViewVisibility(View.INVISIBLE))
            hasFaded = true
        }
    }

    private fun getWebRTCCallController(): CallScreenView? {
        // Resolves to null unless the hosting Context implements CallStateProvider, so every use
        // of the controller falls back to a no-op.
        return (getContext() as? CallStateProvider)?.getCallState()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.content_q_fab_notification_view, this)
    }

    /**
     * Must run before any notification events arrive, because the event handlers skip their work
     * while the list has no adapter.
     */
    fun initNotifications() {
        val manager = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        manager.stackFromEnd = true
        findViewById<RecyclerView>(R.id.notificationList).apply {
            layoutManager = manager

            // Throws if there is no call controller, no call details or no pending message list,
            // so it needs an active call.
            val adapter = SessionNotificationAdapter(getWebRTCCallController()?.callDetails?.pendingMessages!!, object :
                SessionNotificationAdapter.SessionActionListener {
                override fun respondToJoinRequest(
                    remoteUserId: String,
                    response: JoinRequestResponseType,
                ) {
                    // The hide delay is reset after a reply whether or not a controller was found.
                    getWebRTCCallController()?.respondToJoinRequest(remoteUserId, response, EventSource.NOTIFICATION)

                    //Analytics
                    this@QFabNotificationView.scope.launch {
                        getWebRTCCallController()?.let {
                            ClevertapEventsManager.pushCustomEvent(
                                this@QFabNotificationView.context,
                                "Action Taken From Notification",
                                mapOf(
                                    "Session ID" to it.callDetails!!.sessionId,
                                    "Call Id" to it.callDetails!!.sessionCallId,
                                    "Action" to (if (response.code == JoinRequestResponseType.ACCEPTED.code) SocialEvent.REQUEST_ACCEPTED.label else SocialEvent.REQUEST_REJECTED.label)
                                )
                            )
                        }
                    }

                    cancelHide()
                    scheduleHide(SessionWaitingTime.ACKNOWLEDGE.time)
                }

                // This callback does nothing, so reviewing requests neither changes the hide timer
                // nor logs an event.
                override fun onReviewRequests(count: Int) {
                }

                override fun onJoinActivity(
                    join: Boolean,
                    activityId: String
                ) {
                    // Declining an activity only resets the hide timer, with no callback and no
                    // analytics event.
                    if (join) {
                        fabCallback?.onActivityAccepted(activityId)

                        //Analytics
                        this@QFabNotificationView.scope.launch {
                            getWebRTCCallController()?.let {
                                ClevertapEventsManager.pushCustomEvent(
                                    this@QFabNotificationView.context,
                                    "Action Taken From Notification",
                                    mapOf(
                                        "Session ID" to it.callDetails!!.sessionId,
                                        "Call Id" to it.callDetails!!.sessionCallId,
                                        "Action" to SocialEvent.ACTIVITY_JOINED.label
                                    )
                                )
                            }
                        }

                    }

                    cancelHide()
                    scheduleHide(SessionWaitingTime.ACKNOWLEDGE.time)
                }

                override fun onInviteParticipants() {
                    // Unlike the other actions, this one logs analytics at once without the
                    // coroutine scope and leaves the hide timer as it is.
                    fabCallback?.onInviteFriendPressed()

                    //Analytics
                    getWebRTCCallController()?.let {
                        ClevertapEventsManager.pushCustomEvent(
                            this@QFabNotificationView.context,
                            "Action Taken From Notification",
                            mapOf(
                                "Session ID" to it.callDetails!!.sessionId,
                                "Call Id" to it.callDetails!!.sessionCallId,
                                "Action" to SocialEvent.INVITE_FRIEND_PRESSED.label
                            )
                        )
                    }
                }
            })

            // maxTextWidth is read only here, so setMaxTextWidth has to be called before
            // initNotifications to take effect.
            adapter.setMaxWidth(maxTextWidth)
            setAdapter(adapter)
        }
    }

    /**
     * With resetForUi true it stops any pending hide and marks the view as shown, but it does not
     * schedule a new hide. In both modes it removes INVITE_PARTICIPANT messages from the list.
     */
    fun refreshVisibility(resetForUi: Boolean = true) {
        findViewById<RecyclerView?>(R.id.notificationList)?.let { notificationView ->
            notificationView.adapter?.let { adapter ->
                if (resetForUi) {
                    cancelHide()       // stop any pending hide
                    hasFaded = false    // re-show
                }

                (adapter as SessionNotificationAdapter).apply {
                    // removeAll returns true only when something was removed, so the adapter is
                    // refreshed only after a real change.
                    if ((messages as MutableList).removeAll { sessionMessage ->
                            sessionMessage.type == SessionMessageType.INVITE_PARTICIPANT.name
                        }) {
                        adapter.notifyDataSetChanged()
                        // The INVISIBLE event is sent only when that removal left the list empty.
                        if (messages.isEmpty()) {
                            EventBus.getDefault()
                                .post(OnSessionNotificationViewVisibility(View.INVISIBLE))
                        }
                    }
                }
            }
        }
    }

    // Hides the notifications after the given delay.
    fun scheduleHide(delayMs: Long) {
        // A call made without cancelHide first can leave two hides queued, and the earlier one
        // fires first.
        handler.postDelayed(hideRunnable, delayMs)
    }

    // Cancels any pending hide.
    fun cancelHide() {
        handler.removeCallbacks(hideRunnable)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // EventBus throws if the same subscriber is registered twice, so this stays paired with
        // the unregister on detach.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
        // Dropping the pending hide keeps clearAndHide from running on a view that is no longer
        // attached.
        cancelHide()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSessionNotificationAdded(sessionNotificationAdded: OnSessionNotificationAdded) {
        findViewById<RecyclerView?>(R.id.notificationList)?.let { notificationView ->
            notificationView.adapter?.let { adapter ->
                if (sessionNotificationAdded.index < adapter.itemCount) {

                    /***          Set Notification Visibility to VISIBLE        ***/
                    //Cancel Any Pending Hide Runnables
                    cancelHide()
                    this.hasFaded = false

                    adapter.notifyItemInserted(sessionNotificationAdded.index)

                    // Scrolls to the newest entry so that it stays in view even though user
                    // scrolling is turned off.
                    notificationView.scrollToPosition(adapter.itemCount - 1)

                    EventBus.getDefault().post(OnSessionNotificationViewVisibility(View.VISIBLE))

                    /***          Hide after a delay, except for join requests     ***/
                    var type: String? = null

                    getWebRTCCallController()?.callDetails?.pendingMessages?.let {
                        // The type is read from the controller's pending list and not from the
                        // adapter; a null element or a missing controller leaves it null, which
                        // falls through to the acknowledge delay.
                        type = it[sessionNotificationAdded.index]?.type
                    }

                    // Join requests are never scheduled to hide, so they stay until an action or
                    // some other hide clears them.
                    if (type != SessionMessageType.JOIN_REQUEST.name) {
                        val time = when (type) {
                            SessionMessageType.CHAT_MESSAGE.name -> SessionWaitingTime.CHAT_MESSAGE.time
                            SessionMessageType.ACTIVITY_START.name -> SessionWaitingTime.ACTIVITY_GAME.time
                            else -> SessionWaitingTime.ACKNOWLEDGE.time
                        }

                        scheduleHide(time)
                    }

                    //Analytics

                    getWebRTCCallController()?.let {
                        ClevertapEventsManager.pushCustomEvent(
                            this@QFabNotificationView.context,
                            "Notification Shown",
                            mapOf(
                                "Session ID" to it.callDetails!!.sessionId,
                                "Call Id" to it.callDetails!!.sessionCallId,
                                "Type" to toNotificationType(type)
                            )
                        )
                    }

                }

                // Runs even when the index was out of range, and it does not reset the hide timer.
                refreshVisibility(resetForUi = false)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSessionNotificationRemoved(sessionNotificationRemoved: OnSessionNotificationRemoved) {
        findViewById<RecyclerView?>(R.id.notificationList)?.let { notificationView ->
            notificationView.adapter?.let { adapter ->
                adapter.notifyItemRemoved(sessionNotificationRemoved.index)
            }
        }
    }

    fun setFabNotificationCallBack(fabCallBack: FabCallback) {
        this.fabCallback = fabCallBack
    }


    fun getMaxTextWidth(): Int {
        return maxTextWidth
    }

    /**
     * The value given is stored as the maximum text width as it stands, with no conversion.
     */
    fun setMaxTextWidth(sideMargin: Int) {
        maxTextWidth = sideMargin
    }
}
