/*
 * Shows one call participant's tile: a video renderer with an avatar, a name, a mute icon, a
 * screen-off background and a connection-status label. The view's tag lives on the renderer and
 * identifies whose tile this is. A tag equal to the controller's callSessionId marks the local
 * user; any other tag is a remote participant's user id. updateConstraints picks one of two
 * layouts, applies it with an animated transition, and then calls updateUserDetails to fill the
 * texts and icons. EventBus events, received only while the view is attached, re-run these steps
 * on the main thread.
 */
package app.call.invite

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline

import com.veldaren.app.R
import com.veldaren.app.networking.OnConnectivityStateChanged
import com.veldaren.app.networking.OnPaddingChanged
import com.veldaren.app.networking.OnSessionMuteStateChanged
import com.veldaren.app.networking.OnSessionParticipantUpdated
import com.veldaren.app.networking.OnUserLeft
import com.veldaren.app.networking.OnVideoStateToggled
import com.veldaren.app.networking.ParticipantConnectivityStatus
import com.veldaren.app.ui.views.QSurfaceRendererView
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.ui.views.RoundedCornersView
import com.veldaren.app.utils.dpToPx
import com.veldaren.app.utils.setAvatar
import com.veldaren.app.utils.setViewVisibility

import app.call.CallScreenView
import app.call.CallStateProvider
import app.interfaces.ActivityPaddingProvider
import androidx.transition.TransitionManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RemoteVideoSurface : ConstraintLayout {
    /**
     * Starts as a copy of the inflated layout's constraints and is then changed in place by
     * updateConstraints and onPaddingChanged. Each change is pushed to the view with applyTo.
     */
    private val constraints = ConstraintSet()
    /**
     * When true, the top guideline follows the activity's padding, and onPaddingChanged moves it.
     * When false, the guideline uses defaultPaddingPx.
     */
    var paddingAware = false
    /**
     * 16dp converted to pixels, truncated to an int.
     */
    private val defaultPaddingPx = dpToPx(16.0f).toInt()

    constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : super(context, attributeSet, defStyle) {
        LayoutInflater.from(context).inflate(R.layout.content_remote_video_surface_view, this)
        // The clone must happen after inflation, so that the set starts from the layout XML's
        // constraints.
        constraints.clone(this)
    }

    /**
     * The tag is delegated to the renderer child, so getTag and setTag on this view read and write
     * the renderer's tag.
     */
    override fun getTag(): Any {
        val videoSurface = findViewById<QSurfaceRendererView>(R.id.remoteSurfaceViewRenderer)
        return videoSurface.tag
    }

    override fun setTag(tag: Any?) {
        val videoSurface = findViewById<QSurfaceRendererView>(R.id.remoteSurfaceViewRenderer)
        videoSurface.tag = tag
    }

    @SuppressLint("SetTextI18n")
    private fun updateUserDetails() {
        Log.d("RemoteVideoSurface", "updateUserDetails: ")
        val controller = webRTCCallController
        controller?.let {
            // The local user's tile is recognised by its tag matching the session id; every other
            // tag is looked up as a participant.
            val isLocalSurface = tag == it.callSessionId
            if (isLocalSurface) {
                Log.d("RemoteVideoSurface", "updateUserDetails: if")
                val localUserName = controller.roomName
                setAvatar(localUserName, findViewById<RoundedCornersView>(R.id.imageAvatar))
                findViewById<QTextView>(R.id.textUserName).text = "You"
                findViewById<ImageView>(R.id.imageMute)
                        .setImageResource(if (controller.isAudioMuted) R.drawable.ic_mute_on else R.drawable.ic_mute_off)
                findViewById<View>(R.id.viewBgScreenOff).setViewVisibility(!controller.isVideoOn)
                findViewById<QTextView>(R.id.textConnectionStatus).setViewVisibility(false)
            } else {
                val callDetails = controller.callDetails
                // With no tag, or no participant for that id, the method returns and leaves the
                // views as they are.
                val userId = tag as String? ?: return
                val sessionParticipant = callDetails.getParticipant(userId) ?: return
                Log.d("RemoteVideoSurface", "updateUserDetails: else")
                setAvatar(sessionParticipant.avatar, findViewById<RoundedCornersView>(R.id.imageAvatar))
                findViewById<QTextView>(R.id.textUserName).text = sessionParticipant.username
                findViewById<ImageView>(R.id.imageMute)
                        .setImageResource(if (sessionParticipant.muteState == 1) R.drawable.ic_mute_on else R.drawable.ic_mute_off)
                // The screen-off background covers the tile when the participant's video is off
                // (videoState 0) or their connectivity is anything but ACTIVE.
                findViewById<View>(R.id.viewBgScreenOff).setViewVisibility(sessionParticipant.videoState == 0 || sessionParticipant.connectivityStatus != ParticipantConnectivityStatus.ACTIVE)
                findViewById<QTextView>(R.id.textConnectionStatus).text = when (sessionParticipant.connectivityStatus) {
                    ParticipantConnectivityStatus.CONNECTING -> "Connecting.."
                    ParticipantConnectivityStatus.DISCONNECTING -> "Disconnecting.."
                    ParticipantConnectivityStatus.ACTIVE -> ""
                }
                // The status label shows only while the participant is CONNECTING or DISCONNECTING
                // with videoState 1. With video off, the screen-off background covers the tile
                // instead.
                findViewById<QTextView>(R.id.textConnectionStatus)
                        .setViewVisibility(sessionParticipant.connectivityStatus != ParticipantConnectivityStatus.ACTIVE && sessionParticipant.videoState == 1)
            }
        }
    }

    private fun getActivityPaddingProvider(): ActivityPaddingProvider? {
        return if (context == null || context is ActivityPaddingProvider) {
            context as ActivityPaddingProvider
        } else {
            null
        }
    }

    /**
     * Returns the call state from the hosting context when that context is a CallStateProvider,
     * and null for any other context.
     */
    private val webRTCCallController: CallScreenView?
        get() = if (context == null || context is CallStateProvider) {
            (context as CallStateProvider?)?.getCallState()
        } else null

    /**
     * Works out a top padding and passes it straight to onPaddingChanged without posting an event.
     * If paddingAware is set but there is no provider, the padding is 0, which onPaddingChanged
     * turns into defaultPaddingPx. onPaddingChanged acts only when paddingAware is true.
     */
    fun refreshPadding() {
        var tempPadding = 0
        if (paddingAware) {
            val provider = getActivityPaddingProvider()
            if (provider != null) {
                tempPadding = provider.activityPadding
            }
        } else {
            tempPadding = defaultPaddingPx
        }
        onPaddingChanged(OnPaddingChanged(tempPadding, 0))
    }

    fun updateConstraints() {
        val controller = webRTCCallController
        val margin8Dp = dpToPx(8.0f).toInt()
        // All four sides of the status label, name and avatar are cleared first. Otherwise,
        // anchors left over from the other layout would stay in the set and clash with the new
        // connections.
        constraints.clear(R.id.textConnectionStatus, ConstraintSet.START)
        constraints.clear(R.id.textConnectionStatus, ConstraintSet.END)
        constraints.clear(R.id.textConnectionStatus, ConstraintSet.TOP)
        constraints.clear(R.id.textConnectionStatus, ConstraintSet.BOTTOM)
        constraints.clear(R.id.textUserName, ConstraintSet.TOP)
        constraints.clear(R.id.textUserName, ConstraintSet.BOTTOM)
        constraints.clear(R.id.textUserName, ConstraintSet.START)
        constraints.clear(R.id.textUserName, ConstraintSet.END)
        constraints.clear(R.id.imageAvatar, ConstraintSet.START)
        constraints.clear(R.id.imageAvatar, ConstraintSet.TOP)
        constraints.clear(R.id.imageAvatar, ConstraintSet.END)
        constraints.clear(R.id.imageAvatar, ConstraintSet.BOTTOM)
        if (controller != null) {
            val screenOff: Boolean
            // The layout is chosen from the tile's video state. For the local tile that is
            // isVideoOn; for a remote tile it is videoState == 1, and a missing participant counts
            // as false. When true, the compact layout is used; otherwise the avatar is centred.
            if (tag == controller.callSessionId) {
                screenOff = controller.isVideoOn
            } else { // Remote surfaces
                val sessionParticipant = controller.callDetails.getParticipant(tag as String)
                screenOff = sessionParticipant?.videoState == 1
            }
            Log.d("RemoteVideoSurface", "updateConstraintSet: $screenOff")
            // This must run before applyTo, so that the constraint changes below animate instead
            // of jumping.
            TransitionManager.beginDelayedTransition(this)
            if (screenOff) {
                // With paddingAware, an activity padding of 0 falls back to defaultPaddingPx and a
                // missing provider gives 0. For example, a padding of 48 puts the guideline 48px
                // from the top.
                constraints.setGuidelineBegin(R.id.guidelineTop, if (paddingAware) {
                     if (getActivityPaddingProvider()?.activityPadding == 0)
                         defaultPaddingPx
                     else
                         getActivityPaddingProvider()?.activityPadding
                             ?: 0
                 } else {
                     defaultPaddingPx
                 }
                )
                constraints.connect(R.id.imageAvatar, ConstraintSet.TOP, R.id.guidelineTop, ConstraintSet.BOTTOM)
                constraints.connect(R.id.imageAvatar, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, defaultPaddingPx)
                constraints.connect(R.id.textUserName, ConstraintSet.TOP, R.id.imageAvatar, ConstraintSet.TOP)
                // With top and bottom tied to the avatar's, the name is centred vertically on the
                // avatar.
                constraints.connect(R.id.textUserName, ConstraintSet.BOTTOM, R.id.imageAvatar, ConstraintSet.BOTTOM)
                constraints.connect(R.id.textUserName, ConstraintSet.START, R.id.imageAvatar, ConstraintSet.END, margin8Dp)
                constraints.connect(R.id.textUserName, ConstraintSet.END, R.id.imageMute, ConstraintSet.START, margin8Dp)
                constraints.setHorizontalBias(R.id.textUserName, 0f)
                // The status label is tied to all four parent edges, which centres it in the tile.
                constraints.connect(R.id.textConnectionStatus, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                constraints.connect(R.id.textConnectionStatus, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                constraints.connect(R.id.textConnectionStatus, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                constraints.connect(R.id.textConnectionStatus, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)


            } else {
                // In this layout the avatar is centred in the parent, and the name sits 8dp below
                // it, centred horizontally with bias 0.5.
                constraints.connect(R.id.imageAvatar, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                constraints.connect(R.id.imageAvatar, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                constraints.connect(R.id.imageAvatar, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                constraints.connect(R.id.imageAvatar, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                constraints.connect(R.id.textUserName, ConstraintSet.TOP, R.id.imageAvatar, ConstraintSet.BOTTOM, margin8Dp)
                constraints.connect(R.id.textUserName, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                constraints.connect(R.id.textUserName, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                constraints.setHorizontalBias(R.id.textUserName, 0.5f)
                constraints.connect(R.id.textConnectionStatus, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                constraints.connect(R.id.textConnectionStatus, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                constraints.connect(R.id.textConnectionStatus, ConstraintSet.TOP, R.id.textUserName, ConstraintSet.BOTTOM, margin8Dp)
            }
            constraints.applyTo(this)
            // The mute icon shows only in the compact layout. The details are then refreshed to
            // match the new layout.
            findViewById<ImageView>(R.id.imageMute).setViewVisibility(screenOff)
            updateUserDetails()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration here pairs with the unregister in onDetachedFromWindow, so events reach the
        // view only while it is attached.
        EventBus.getDefault().register(this)
        val activity = getActivityPaddingProvider()
        Log.d("RemoteVideoSurface", "onAttachedToWindow: " + activity?.activityPadding)
        updateConstraints()
        // Runs after updateConstraints and writes the guideline's begin offset directly into its
        // layout params. With paddingAware, this uses the raw activity padding, or 0 without a
        // provider, and does not apply the zero-to-default fallback.
        var param = findViewById<Guideline>(R.id.guidelineTop).layoutParams as ConstraintLayout.LayoutParams
        param.guideBegin = if (paddingAware) {
            getActivityPaddingProvider()?.activityPadding ?: 0
        } else {
            defaultPaddingPx
        }

        findViewById<Guideline>(R.id.guidelineTop).layoutParams = param
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConnectivityStateChanged(onConnectivityStateChanged: OnConnectivityStateChanged) {
        Log.d("RemoteVideoSurface", "onConnectivityStateChanged: ")
        // Only the tile whose tag matches the event's userId refreshes; other tiles ignore the
        // event.
        if (onConnectivityStateChanged.userId == this.tag) {
            updateUserDetails()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaddingChanged(onPaddingChanged: OnPaddingChanged) {
        Log.d("RemoteVideoSurface", "onPaddingChanged: " + onPaddingChanged.topPadding)
        val controller = webRTCCallController
        if (controller != null) {
            val screenOff: Boolean
            screenOff = if (tag == controller.callSessionId) {
                controller.isVideoOn
            } else { // Remote surfaces
                val sessionParticipant = controller.callDetails.getParticipant(tag as String)
                sessionParticipant?.videoState == 1
            }
            // The guideline moves only for padding-aware tiles whose video is on (the compact
            // layout). A topPadding of 0 becomes defaultPaddingPx, so 0 gives 16dp in pixels and
            // 48 stays 48. Unlike updateConstraints, this path applies the set without an animated
            // transition.
            if (paddingAware && screenOff) {
                constraints.setGuidelineBegin(R.id.guidelineTop, if (onPaddingChanged.topPadding == 0) defaultPaddingPx else onPaddingChanged.topPadding)
                constraints.applyTo(this)
                updateUserDetails()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSessionMuteStateChanged(onSessionMuteStateChanged: OnSessionMuteStateChanged) {
        Log.d("RemoteVideoSurface", "onSessionMuteStateChanged: ")
        // Mute changes relayout only the local user's tile.
        if (webRTCCallController?.callSessionId == tag) {
            updateConstraints()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSessionParticipantUpdated(onSessionParticipantUpdated: OnSessionParticipantUpdated) {
        Log.d("RemoteVideoSurface", "onSessionParticipantUpdated: ")
        // Any participant update relayouts every tile, whichever participant changed.
        updateConstraints()
    }

    /**
     * Priority 4 delivers this event to this subscriber ahead of lower-priority subscribers on the
     * same thread mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 4)
    fun onUserLeft(user: OnUserLeft) {
        Log.d("RemoteVideoSurface", "onUserLeft: ")
        updateConstraints()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onVideoStateToggled(onVideoStateToggled: OnVideoStateToggled) {
        Log.d("RemoteVideoSurface", "onVideoStateToggled: ")
        // Video toggles relayout only the local user's tile.
        if (webRTCCallController?.callSessionId == tag) {
            updateConstraints()
        }
    }

    /**
     * Sets the name label directly. The next updateUserDetails call overwrites it.
     */
    fun setTitle(text: String) {
        findViewById<QTextView>(R.id.textUserName).text = text
    }
}
