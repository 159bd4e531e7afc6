/*
 * Shows a full-screen call view for a preview call that is already running as a service, together
 * with its share, live-event and invite-contacts dialogs. onCreate binds only to a running
 * PreviewCallingService and otherwise finishes at once. When the service connects, it is stored
 * weakly as the call session, which triggers showGameOverlay and two analytics events. Every later
 * lookup reads the member keyed by the session's own key through callSession. Event-bus
 * subscribers on the main thread close the screen or open dialogs, and every exit goes through
 * unbindAndFinish, which uses the bound flag to unbind at most once.
 */
package com.veldaren.app.ui.activity

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import app.analytics.ClevertapEventsManager
import app.background.InCallGames
import app.background.LiveEventsRepository
import app.call.CallSession
import app.call.CallSessionHolder
import app.call.invite.SubActionSlot
import app.callscreen.CallScreenView
import app.contacts2.CallType
import app.ui.adapters.EventInviteDialog
import app.ui.fragments.InviteContactBottomSheetFragment
import calls.ConferenceCall
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.R
import com.veldaren.app.networking.FinishCallingActivity
import com.veldaren.app.networking.ShowInviteContactBottomSheet
import com.veldaren.app.networking.ShowLiveEventDialog
import com.veldaren.app.services.calls.PreviewCallingService
import com.veldaren.app.ui.activity.calls.BaseCallActivity
import com.veldaren.app.utils.isServiceRunning
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class PreviewCallingActivity : BaseCallActivity<ConferenceCall, String>(),
    CallSessionHolder<ConferenceCall, String> {

    /**
     * Held weakly so the activity never keeps the service object alive. callSession returns
     * null once it is cleared or collected.
     */
    private var presenterRef: WeakReference<CallSession<ConferenceCall, String>>? = null

    /**
     * True only between a bind request and an unbind. unbindAndFinish checks it, so repeated
     * calls unbind at most once.
     */
    private val bound = AtomicBoolean(false)

    private val serviceConnection = object : ServiceConnection {
        // The cast expects the binder to be the service's LocalBinder. A null binder gives nothing
        // to attach, so the screen closes.
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            Log.d("PreviewCallingActivity", "onServiceConnected: ")
            if (binder != null) {
                val localBinder = binder as PreviewCallingService.LocalBinder
                val service = localBinder.getService()
                attachPresenter(service)
                // bound was already set in onCreate before binding, so this keeps it true once the
                // presenter is attached.
                bound.set(true)
            } else {
                unbindAndFinish()
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            Log.d("PreviewCallingActivity", "onServiceDisconnected: ")
            // The flag is cleared before finish, so the unbindAndFinish call from onDestroy skips
            // unbindService for a connection that is already gone.
            bound.set(false)
            finish()
        }
    }

    /**
     * Handles a posted FinishCallingActivity event through the same unbind-then-finish path as
     * every other exit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun finishCallingActivity(finishCallingActivity: FinishCallingActivity) {
        unbindAndFinish()
    }

    /**
     * Does nothing unless the session has a member under its own key. If a view tagged with that
     * key already exists, it is only brought forward, so a repeat call neither adds a second view
     * nor shares again. Otherwise the view is added full-size, the member's link is shared, and an
     * active member also gets the live-event dialog.
     */
    private fun showGameOverlay() {
        val game = callSession?.getCallMembers()?.get(
            callSession?.key
        )
        game?.let {
            val callKey = callSession?.key ?: return
            val existingCallScreenView = findCallView(callKey)
            if (existingCallScreenView != null) {
                bringCallViewToFront(existingCallScreenView)
                return
            }

            val callScreenView: CallScreenView<ConferenceCall, String> =
                CallScreenView(this, callKey)

            callScreenView.tag = callKey

            val layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )


            findViewById<FrameLayout>(R.id.callViewsContainer).addView(
                callScreenView,
                layoutParams
            )

            // When roomName is null, the generic share text from resources is used instead.
            val gameText = it.roomName
                ?: getString(com.veldaren.app.R.string.generic_game_share_text)

            val gameUrl = it.hostId!!

            InCallGames.share(this, gameText, gameUrl)

            // showLiveEventDialog looks the member up again by key, and it may show a toast or do
            // nothing if the member has no known live event.
            if (it.active){
                val id = callSession?.key?: return
                showLiveEventDialog(id)
            }
        }
    }

    /**
     * Unbinds only while bound is true. The IllegalArgumentException that unbindService throws for
     * an unregistered connection is logged and reported rather than propagated. finish runs in
     * every case, even when nothing was bound.
     */
    private fun unbindAndFinish() {
        if (bound.get()) {
            try {
                unbindService(serviceConnection)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
            bound.set(false)
        }
        finish()
    }

    /**
     * The presenter is stored before showGameOverlay because the overlay reads it through
     * callSession.
     */
    private fun attachPresenter(service: CallSession<ConferenceCall, String>) {
        presenterRef = WeakReference(service)
        showGameOverlay()
        // Both events describe the same member. If displayName is null, the return inside the
        // first map leaves attachPresenter before either event is pushed.
        callSession?.getCallMembers()?.get(
            callSession?.key
        )?.let {
            ClevertapEventsManager.pushCustomEvent(
                this,
                "Web Share Initiated",
                mapOf(
                    "Name" to it.roomId!!,
                    "Call Id" to (it.displayName ?: return),
                    "Call Type" to CallType.VOIP.toDisplayName
                ))

            ClevertapEventsManager.pushCustomEvent(
                this, "Live Interaction Loaded",
                mapOf("Call Type" to CallType.VOIP.toDisplayName,
                    "Game Name" to it.roomId!!,
                    "Call Id" to (it.displayName ?: return)))

        }
    }

    /**
     * Every lookup in this class goes through this getter, so each of them quietly does nothing
     * before the service connects or after onDestroy.
     */
    override val callSession: CallSession<ConferenceCall, String>?
        get() = this.presenterRef?.get()

    override fun hangUp() {

    }

    override fun showMessage(callType: String) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding with flags 0 omits auto-create, so it can only attach to a service that is
        // already running, which is why that check comes first. bound is set before bindService so
        // that unbindAndFinish can still unbind if the activity is destroyed before
        // onServiceConnected.
        if (isServiceRunning(this, PreviewCallingService::class.java)) {
            val intent = Intent(this, PreviewCallingService::class.java)
            bound.set(true)
            bindService(intent, serviceConnection, 0)
        } else {
            // No bind was requested, so the flag stays false and unbindAndFinish only finishes.
            bound.set(false)
            unbindAndFinish()
        }
    }

    override fun onDestroy() {
        // Cleared first so nothing reached through callSession touches the service during
        // teardown.
        this.presenterRef = null
        unbindAndFinish()
        super.onDestroy()
    }

    override fun onCallAccepted() {

    }

    override fun onSubActionSelected(subActionType: SubActionSlot) {

    }

    override fun getCurrentDetailsView(): CallScreenView<ConferenceCall, String>? {
        val callSession = this.callSession
        // With no session the key is null, and the result depends on how findCallView treats a
        // null key.
        return findCallView(callSession?.key)
    }

    /**
     * The presence check uses the session's own key, while the sheet is built for the key carried
     * by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowInviteContactBottomSheetTriggered(showInviteContactBottomSheet: ShowInviteContactBottomSheet<String>) {
        val game = callSession?.getCallMembers()?.get(
            callSession?.key
        ) ?: return

        showInviteContactsDialog(showInviteContactBottomSheet.callKey)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onShowLiveEventDialogTriggered(showLiveEventDialog: ShowLiveEventDialog<String>) {
        val liveEvent = showLiveEventDialog.callKey
        showLiveEventDialog(liveEvent)
    }

    /**
     * The member's hostName serves as the live-event id. A null id shows a toast, and an id the
     * repository does not know returns silently. The bundle takes the title from roomId, the
     * invite text from roomName and game_url from hostId, with subtitle and icon taken from the
     * event.
     */
    private fun showInviteContactsDialog(callKey: String){
        val game = callSession?.getCallMembers()?.get(callKey) ?: return
        val liveEventId = game.hostName
        if (liveEventId == null) {
            Toast.makeText(this, "Not a live event triggered web share", Toast.LENGTH_SHORT).show()
            return
        }
        val event =
            LiveEventsRepository.getLiveEvent(liveEventId) ?: return

        val bottomSheet = InviteContactBottomSheetFragment()

        val bundle = Bundle()

        bundle.putString("title", game.roomId)
        bundle.putString("sub_title", event.webInteractionDesc)
        bundle.putString("icon_url", event.webInteractionIconUrl)
        bundle.putString("invite_text", game.roomName)
        bundle.putString("game_url", game.hostId)
        bottomSheet.arguments = bundle
        bottomSheet.show(supportFragmentManager, "invite_contacts")
    }

    private fun showLiveEventDialog(callKey: String){
        val game = callSession?.getCallMembers()?.get(callKey) ?: return
        val liveEventId = game.hostName
        if (liveEventId == null) {
            Toast.makeText(this, "Not a live event triggered web share", Toast.LENGTH_SHORT).show()
            return
        }
        val event =
            LiveEventsRepository.getLiveEvent(liveEventId) ?: return

        // The dialog's callback opens the invite sheet for the same key, so the two dialogs chain.
        EventInviteDialog(this, event.eventId){
            showInviteContactsDialog(callKey)
        }.show()
    }
}
