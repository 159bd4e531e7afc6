/*
 * Shows the video screen of a call session: four control buttons (video, speaker, camera flip,
 * mute), a pager of video surface pages, a placeholder for an empty call and a one-time invite
 * walkthrough. Call state is read from sessionController when the view is built, but only if
 * SessionsForegroundService is running. After that it comes from EventBus events, which arrive on
 * the main thread only between onStart and onStop. Participant events grow or shrink the pager's
 * page list and show or hide the placeholder; audio, mute, video and camera events only swap icons
 * and tints. Tapping the pager fades the control buttons in or out and reports the change to the
 * host through VideoCallHost.
 */
package com.veldaren.app.ui.fragments.sessions

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import app.ui.adapters.FragmentListPagerAdapter
import app.ui.adapters.ManagedFragmentPagerAdapter
import app.analytics.ClevertapEventsManager
import app.analytics.EventSource
import app.analytics.TabScreen
import app.analytics.UiElement
import app.calllog2.AudioRoute
import app.data.realm.AuxiliaryRealm
import app.calllog.isFlag76Enabled
import app.calllog.isFlag78Enabled

import app.contacts2.setIntSetting
import app.video.VideoSurfaceFragment

import com.veldaren.app.R
import com.veldaren.app.networking.OnCameraDirectionSwitched
import com.veldaren.app.networking.OnPaddingChanged
import com.veldaren.app.networking.OnRTCConnected
import com.veldaren.app.networking.OnRemoteUserStreamAvailable
import com.veldaren.app.networking.OnSessionAudioRouteChanged
import com.veldaren.app.networking.OnSessionMuteStateChanged
import com.veldaren.app.networking.OnSessionParticipantAdded
import com.veldaren.app.networking.OnSessionParticipantRemoved
import com.veldaren.app.networking.OnSessionTerminated
import com.veldaren.app.networking.OnVideoStateToggled
import com.veldaren.app.services.calls.SessionsForegroundService
import com.veldaren.app.ui.activity.CallSessionActivity
import com.takusemba.spotlight.OnSpotlightListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.RoundedRectangle
import com.veldaren.app.ui.views.ClickableViewPager
import com.veldaren.app.utils.dpToPx
import com.veldaren.app.utils.isServiceRunning
import com.veldaren.app.utils.setViewVisibility
import io.realm.Realm

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * sessionCallback is typed by VideoCallHost here, which is how toggleOverlays can call
 * onControlsHidden and onControlsShown on it.
 */
class VideoCallFragment : CallSessionFragment<VideoCallFragment.VideoCallHost>() {

    /**
     * Assigned only when the walkthrough is built, so onDestroyView checks isInitialized before
     * finishing it.
     */
    private lateinit var spotLight: Spotlight
    /**
     * Holds the fade started by the latest toggle, so a later toggle or onDestroyView can cancel
     * it while it runs.
     */
    private var animator: ValueAnimator? = null
    /**
     * Starts true because the buttons are visible on creation. toggleOverlays flips it when a fade
     * starts, not when it ends, and topGuidePercent reads it.
     */
    private var overlayVisible = true
    /**
     * Fetched on first use. Because onDestroy closes it, it is also fetched there even if the
     * walkthrough never ran.
     */
    private val realm: Realm by lazy { AuxiliaryRealm.realm }

    /**
     * Extra callbacks for the host. They fire before the fade begins, with the state the overlay
     * is leaving.
     */
    interface VideoCallHost : CallSessionFragment.CallSessionFragmentCallback {

        fun onControlsHidden()

        fun onControlsShown()
    }

    /**
     * Works in pixels. It is the distance from the top of videoButton to the bottom of the root
     * layout, minus the host's bottom padding. Example: root 2000, button y 1700 and padding 100
     * give 200. It is 0 while the controls are hidden.
     */
    override val topGuidePercent: Float
        get() {
            if (!overlayVisible) return 0.0f

            if (view == null) return 100.0f
            val rootHeight = view!!.findViewById<ConstraintLayout>(R.id.rootLayout).height.toFloat()
            val videoButtonY = view!!.findViewById<ImageView>(R.id.videoButton).y
            val distBottom = rootHeight - videoButtonY

            return distBottom - (sessionHost?.bottomPadding ?: 0)
        }

    override val bottomGuidePercent: Float
        get() = 0.0f

    /**
     * Paired with the unregister in onStop, so no subscriber below runs while the fragment is
     * stopped.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The guidelines are offset by the host's padding so the content stays clear of it. A
        // missing host gives 0.
        view.findViewById<Guideline>(R.id.topGuideline).layoutParams = (view.findViewById<Guideline>(R.id.topGuideline).layoutParams as ConstraintLayout.LayoutParams).apply {
            guideBegin = sessionHost?.topPadding ?: 0
        }

        view.findViewById<Guideline>(R.id.bottomGuideline).layoutParams =
            (view.findViewById<Guideline>(R.id.bottomGuideline).layoutParams as ConstraintLayout.LayoutParams).apply {
                guideEnd = sessionHost?.bottomPadding ?: 0
            }

        setupControlButtons()

        initViewPager()

        view.findViewById<ImageView>(R.id.addFriendsButton).setOnClickListener {
            sessionCallback?.openTab(3)
            sessionController?.run {
                ClevertapEventsManager.pushCustomEvent(context ?: return@setOnClickListener, "Add Friends Pressed", mapOf(
                    "Session ID" to callDetails!!.sessionId,
                    "Call Id" to callDetails!!.sessionCallId,
                    "Screen" to TabScreen.VIDEO_SCREEN.label
                ))
            }
        }

        // Runs once, before the first draw, when layout has given addFriendsButton its size. The
        // walkthrough shape is built from that size, which would be zero any earlier. The listener
        // removes itself so it does not fire on every frame.
        view.findViewById<ConstraintLayout>(R.id.rootLayout).viewTreeObserver.addOnPreDrawListener(
            object : ViewTreeObserver.OnPreDrawListener {
                override fun onPreDraw(): Boolean {
                    view.findViewById<ConstraintLayout>(R.id.rootLayout).viewTreeObserver.removeOnPreDrawListener(this)
                    sessionCallback?.onChatReady()
                    maybeShowInviteWalkthrough()
                    return true
                }
            })

        // When the service is not running, the icons and pages stay at their layout defaults until
        // an event such as OnRTCConnected calls updateSessionState.
        if (isServiceRunning(context!!, SessionsForegroundService::class.java)) {
            updateSessionState()
        }

        trackScreenView()
    }

    /**
     * Sends nothing when the controller, its callDetails or the context is missing. It is also
     * called from onHiddenChanged each time the fragment is shown again.
     */
    fun trackScreenView() {
        sessionController?.callDetails?.let { details ->
            ClevertapEventsManager.pushCustomEvent(context ?: return, "Video Screen Viewed", mapOf(
                "Session ID" to details.sessionId,
                "Call Id" to details.sessionCallId
            ))
        }
    }

    /**
     * The walkthrough is shown only when flag 76 is on, flag 78 is off, a controller exists and
     * the call has no participants yet.
     */
    private fun maybeShowInviteWalkthrough() {
        if (!isFlag76Enabled()
            || isFlag78Enabled()) return

        val call = sessionController ?: return
        if (call.participantCount > 0) return

        showInviteWalkthrough()
    }

    private fun showInviteWalkthrough() {
        // inflate with a non-null root attaches the layout to that root and returns the root.
        // overlayAddFriend is therefore the throwaway FrameLayout, which is why findViewById on it
        // still finds buttonWTClose.
        val overlayAddFriend = layoutInflater.inflate(
            R.layout.layout_walkthrough_video_screen_invite_friend,
            FrameLayout(context ?: return)
        )

        view?.findViewById<ImageView>(R.id.addFriendsButton)?.let { addFriendsButton ->
            val target = Target.Builder()
                .setAnchor(addFriendsButton)
                .setShape(RoundedRectangle(addFriendsButton.height.toFloat(), addFriendsButton.width.toFloat(), dpToPx(12.0f)))
                .setOverlay(overlayAddFriend)
                .build()

            // Kept in the field so the close button and onDestroyView can end it.
            spotLight = Spotlight.Builder(requireActivity())
                .setTargets(target)
                .setBackgroundColorRes(R.color.colorWalkthroughBackground)
                .setDuration(500L)
                .setAnimation(AccelerateInterpolator())
                .setOnSpotlightListener(object : OnSpotlightListener {
                    override fun onStarted() {
                        (context as? CallSessionActivity)?.trackWalkthroughEvent("Walkthrough Shown", UiElement.ADD_FRIENDS)
                    }

                    override fun onEnded() {
                        // Runs however the walkthrough ends, including through the close button.
                        // It stores 1 under setting 78 before logging the event.
                        setIntSetting(realm, 78, 1)
                        (context as? CallSessionActivity)?.trackWalkthroughEvent("Walkthrough Next Clicked", UiElement.ADD_FRIENDS)
                    }
                })
                .build()

            // A clickable view consumes the touches that land on it.
            overlayAddFriend.isClickable = true
            overlayAddFriend.findViewById<View>(R.id.buttonWTClose).setOnClickListener {
                spotLight.finish()
            }
            spotLight.start()
        }
    }

    private fun initViewPager() {
        // The page helpers below reach this adapter's page list through the
        // FragmentListPagerAdapter type. Pages are child fragments, so they belong to this
        // fragment's lifecycle.
        view?.findViewById<ClickableViewPager>(R.id.viewPager)?.run {
            adapter = ManagedFragmentPagerAdapter(childFragmentManager)
        }

        // Any tap on the pager toggles the control overlay.
        view?.findViewById<ClickableViewPager>(R.id.viewPager)?.setOnClickListener {
            Log.d("VideoCallFragment", "initViewPager: ")
            toggleOverlays()
        }
    }

    private fun toggleOverlays() {
        // Cancelling leaves alpha wherever it was. The new fade then starts from 0 or 1, so a fast
        // double tap makes the buttons jump.
        if (animator?.isRunning == true) {
            animator?.cancel()
        }

        // Example: with the controls visible, onControlsHidden fires, alpha runs from 1 to 0 over
        // 300 ms, and overlayVisible becomes false.
        if (overlayVisible) {
            sessionCallback?.onControlsHidden()
        } else {
            sessionCallback?.onControlsShown()
        }

        animator = if (!overlayVisible) {
            ValueAnimator.ofFloat(0.0f, 1.0f)
        } else {
            ValueAnimator.ofFloat(1.0f, 0.0f)
        }
        overlayVisible = !overlayVisible

        animator?.duration = 300L
        animator?.addUpdateListener {
            // Only alpha changes. The buttons keep their click listeners at any alpha.
            view?.findViewById<ImageView>(R.id.videoButton)?.alpha = it.animatedValue as Float
            view?.findViewById<ImageView>(R.id.speakerButton)?.alpha = it.animatedValue as Float
            view?.findViewById<ImageView>(R.id.muteButton)?.alpha = it.animatedValue as Float
            view?.findViewById<ImageView>(R.id.cameraFlipButton)?.alpha = it.animatedValue as Float
        }
        animator?.start()
    }

    private fun checkAndAddVideoSurface() {
        Log.d("VideoCallFragment", "checkAndAddVideoSurfaceFragment: ")

        // Pages already present are counted first, so the loop below only creates missing pages.
        // Example: 2 pages and 6 participants add nothing.
        val count = (view?.findViewById<ClickableViewPager>(R.id.viewPager)?.adapter as FragmentListPagerAdapter?)?.count ?: 0
        val participantCount = sessionController?.participantCount ?: 0

        // An empty call leaves the existing pages untouched.
        if (participantCount == 0) return

        // Pages are added until there is one for each four participants. Example: 3 participants
        // need create(0), 5 need create(0) and create(1).
        for (index in count until (participantCount + 3) / 4) {
             (view?.findViewById<ClickableViewPager>(R.id.viewPager)?.adapter as? FragmentListPagerAdapter)?.run {
                 VideoSurfaceFragment.create(index).also {
                     addFragment(it)
                     // Called after each page is added, so the pager is told about every new page.
                     notifyDataSetChanged()
                 }
             }
        }
    }

    /**
     * Null before the view exists and after it is destroyed.
     */
    val viewPager: ViewPager?
        get() {
            return view?.findViewById<ClickableViewPager>(R.id.viewPager)
        }

    /**
     * Drops the last page when the current participant count is a multiple of four. Example:
     * dropping from 5 to 4 removes the second page, and a count of 0 also removes the last page. A
     * last page that is not a VideoSurfaceFragment is left in place.
     */
    private fun removeSurfaceFromViewPager() {
        val sessionController = sessionController ?: return

        if (sessionController.participantCount % 4 == 0) {
            (viewPager?.adapter as? FragmentListPagerAdapter)?.run {
                Log.d("VideoCallFragment", "removeSurfaceFromViewPager: ")
                (getFragments().lastOrNull() as? VideoSurfaceFragment)?.let { surfaceFragment ->
                    getFragments().remove(surfaceFragment)
                    notifyDataSetChanged()
                    // Posted so the pager handles the data change before its current item is set.
                    view?.findViewById<ClickableViewPager>(R.id.viewPager)?.post {
                        view?.findViewById<ClickableViewPager>(R.id.viewPager)?.currentItem = 1
                    }
                }
            }
        }
    }

    /**
     * Empties the page list in one step. Used when the view is destroyed and when the session
     * ends.
     */
    private fun clearSurfaces() {
        Log.d("VideoCallFragment", "removeAllSurfaceViewFragments: ")
        viewPager?.adapter?.run {
            (this as FragmentListPagerAdapter).getFragments().clear()
            this@run.notifyDataSetChanged()
        }
    }

    /**
     * The placeholder shows only when there are zero participants. Without a controller, its
     * visibility is left as it is.
     */
    private fun showPlaceholderIfEmpty() {
        sessionController?.run {
            Log.d("VideoCallFragment", "checkAndShowPlaceHolder: $participantCount")
            view?.findViewById<Group>(R.id.placeholderGroup)?.setViewVisibility(participantCount == 0)
        }
    }

    private fun addVideoSurfaces() {
        checkAndAddVideoSurface()
    }

    private fun hasCameraPermission(): Boolean {
        // Returns false when the fragment is detached, which sends the video button down the
        // permission request path.
        val context = context ?: return false
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
    }

    private fun setupControlButtons() {
        view?.findViewById<ImageView>(R.id.videoButton)?.setOnClickListener {
            // Without the camera permission, the tap requests it with code 4077 instead of
            // toggling video, so a second tap is needed once it is granted.
            if (hasCameraPermission()) {
                sessionController?.toggleVideo(EventSource.VIDEO_SCREEN, TabScreen.VIDEO_SCREEN.label)
            } else {
                ActivityCompat.requestPermissions(activity ?: return@setOnClickListener, arrayOf(Manifest.permission.CAMERA), 4077)
            }
        }
        // Speaker, flip and mute taps go straight to the controller, tagged with the video screen
        // as their source.
        view?.findViewById<ImageView>(R.id.speakerButton)?.setOnClickListener {
            sessionController?.toggleSpeaker(EventSource.VIDEO_SCREEN, TabScreen.VIDEO_SCREEN.label)
        }
        view?.findViewById<ImageView>(R.id.cameraFlipButton)?.setOnClickListener {
            sessionController?.flipCamera(EventSource.VIDEO_SCREEN, TabScreen.VIDEO_SCREEN.label)
        }
        view?.findViewById<ImageView>(R.id.muteButton)?.setOnClickListener {
            sessionController?.toggleMute(EventSource.VIDEO_SCREEN, TabScreen.VIDEO_SCREEN.label)
        }
    }

    /**
     * Sets the icons from the controller's current state, then adds pages, then sets the
     * placeholder from the same participant count.
     */
    private fun updateSessionState() {
        sessionController?.run {
            updateMuteIcon(isAudioMuted)
            updateAudioRouteIcon(audioRoute)
            updateVideoIcon(isVideoOn)
            updateCameraFlipIcon(isFrontCamera)
        }
        addVideoSurfaces()
        showPlaceholderIfEmpty()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_video_call, container, false)


    override fun onDestroyView() {
        // Cancelled first so its update listener stops touching the views about to be destroyed.
        if (animator?.isRunning == true) {
            animator?.cancel()
        }
        Log.d("VideoCallFragment", "onDestroyView: ")
        clearSurfaces()
        // The walkthrough is ended here so it does not outlive the view it points at.
        if (::spotLight.isInitialized) {
            spotLight.finish()
        }

        super.onDestroyView()
    }

    override fun onDestroy() {
        // Closed once per fragment instance, after the view and its walkthrough are gone.
        realm.close()
        super.onDestroy()
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /* =========================
     * Event Bus
     * ========================= */

    @Subscribe(priority = 3, threadMode = ThreadMode.MAIN)
    fun onAddStreamForRemoteUser(remoteUserStream: OnRemoteUserStreamAvailable) {
        // EventBus delivers higher-priority subscribers first. This one has priority 3 and only
        // logs.
        Log.d("VideoCallFragment", "onAddStreamForRemoteUser: ${remoteUserStream.remoteUserId}")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCameraSwitch(onCameraDirectionSwitched: OnCameraDirectionSwitched) {
        updateCameraFlipIcon(onCameraDirectionSwitched.isFront)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaddingChanged(onPaddingChanged: OnPaddingChanged) {
        // Only logs. The guidelines set in onViewCreated are not moved here.
        Log.d("VideoCallFragment", "onPaddingChanged: ")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRTCConnected(connection: OnRTCConnected) {
        Log.d("VideoCallFragment", "onRTCConnected() called with: connection = [$connection]")

        // Does the same full refresh as view creation with the service running.
        updateSessionState()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSessionAudioRoutesChanged(onSessionAudioRouteChanged: OnSessionAudioRouteChanged) {
        updateAudioRouteIcon(onSessionAudioRouteChanged.newAudioRoute)
    }

    @Subscribe(priority = 2, threadMode = ThreadMode.MAIN)
    fun onSessionEnded(onSessionTerminated: OnSessionTerminated) {
        Log.d("VideoCallFragment", "onSessionEnded: ")
        // Pages are removed before the placeholder check, which shows the placeholder if the
        // controller now reports zero participants.
        clearSurfaces()
        showPlaceholderIfEmpty()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSessionMuteStateChanged(onSessionMuteStateChanged: OnSessionMuteStateChanged) {
        updateMuteIcon(onSessionMuteStateChanged.isMuted)
    }

    @Subscribe(priority = 3, threadMode = ThreadMode.MAIN)
    fun onSessionParticipantAdded(onSessionParticipantAdded: OnSessionParticipantAdded) {
        Log.d("VideoCallFragment", "onSessionParticipantAdded: ")

        // Adds pages only up to what the new count needs.
        checkAndAddVideoSurface()

        showPlaceholderIfEmpty()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSessionParticipantRemoved(onSessionParticipantRemoved: OnSessionParticipantRemoved) {
        Log.d("VideoCallFragment", "onSessionParticipantRemoved: ")

        // The page is removed first, so the placeholder check sees the count after the removal.
        removeSurfaceFromViewPager()
        showPlaceholderIfEmpty()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoToggle(onVideoStateToggled: OnVideoStateToggled) {
        updateVideoIcon(onVideoStateToggled.isEnabled)
    }

    /* =========================
     * Icon State Updates
     * ========================= */

    private fun updateAudioRouteIcon(route: AudioRoute) {
        // Routes other than these three keep the current icon, but they still get the disabled
        // tint below.
        when (route) {
            AudioRoute.ROUTE_SPEAKER -> view?.findViewById<ImageView>(R.id.speakerButton)?.setImageResource(R.drawable.ic_speaker_on)
            AudioRoute.ROUTE_EARPIECE -> view?.findViewById<ImageView>(R.id.speakerButton)?.setImageResource(R.drawable.ic_speaker_off)
            AudioRoute.ROUTE_BLUETOOTH -> view?.findViewById<ImageView>(R.id.speakerButton)?.setImageResource(R.drawable.ic_bluetooth)
            else -> {}
        }

        // The enabled tint is used only for the speaker route. Bluetooth and earpiece both get the
        // disabled tint.
        view?.findViewById<ImageView>(R.id.speakerButton)?.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(
            context!!,
            if (route == AudioRoute.ROUTE_SPEAKER) R.color.videoCallButtonEnableTint else R.color.videoCallButtonDisableTint
        ))
    }

    private fun updateCameraFlipIcon(isFront: Boolean) {
        // Front camera uses ic_camera_flip and back camera uses ic_camera_flip_backwards. The tint
        // is not changed here.
        if (isFront) {
            view?.findViewById<ImageView>(R.id.cameraFlipButton)?.setImageResource(R.drawable.ic_camera_flip)
        } else {
            view?.findViewById<ImageView>(R.id.cameraFlipButton)?.setImageResource(R.drawable.ic_camera_flip_backwards)
        }
    }

    private fun updateMuteIcon(isMuted: Boolean) {
        if (isMuted) {
            view?.findViewById<ImageView>(R.id.muteButton)?.setImageResource(R.drawable.ic_mute_on)
        } else {
            view?.findViewById<ImageView>(R.id.muteButton)?.setImageResource(R.drawable.ic_mute_off)
        }

        // The enabled tint marks the muted state, so it highlights the button when the microphone
        // is off.
        view?.findViewById<ImageView>(R.id.muteButton)?.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(
            context!!,
            if (isMuted) R.color.videoCallButtonEnableTint else R.color.videoCallButtonDisableTint
        ))
    }

    private fun updateVideoIcon(isVideoEnabled: Boolean) {
        if (isVideoEnabled) {
            view?.findViewById<ImageView>(R.id.videoButton)?.setImageResource(R.drawable.ic_video_on)
        } else {
            view?.findViewById<ImageView>(R.id.videoButton)?.setImageResource(R.drawable.ic_video_off)
        }

        // The enabled tint here means the camera is sending video, the opposite sense to the mute
        // button.
        view?.findViewById<ImageView>(R.id.videoButton)?.backgroundTintList =
            ColorStateList.valueOf(ContextCompat.getColor(
            context!!,
            if (isVideoEnabled) R.color.videoCallButtonEnableTint else R.color.videoCallButtonDisableTint
        ))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing the fragment again through a hide/show transaction counts as a new screen view.
        // Hiding it sends nothing.
        if (!hidden) {
            trackScreenView()
        }
    }
}
