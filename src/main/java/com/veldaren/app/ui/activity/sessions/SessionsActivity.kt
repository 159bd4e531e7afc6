/*
 * Runs a session screen on top of SessionsForegroundService. Once camera and microphone are
 * granted, the service is bound; if it isn't already running, it is first started as a foreground
 * service. On connection the activity keeps a weak reference to the object the binder returns and
 * wires the buttons to it. If the service was already running, its local video track is rendered
 * at once; otherwise EventBus events from the service set up the renderer and the track later. A
 * draggable fab opens CallSessionActivity on tap and places a notification view beside itself when
 * it settles.
 */
package com.veldaren.app.ui.activity.sessions

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.veldaren.app.R
import app.analytics.EventSource
import app.call.CallScreenView
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import com.veldaren.app.networking.InitializeLocalVideoView
import com.veldaren.app.networking.OnLocalStreamAvailable
import com.veldaren.app.networking.UnbindService
import com.veldaren.app.services.calls.SessionsForegroundService
import com.veldaren.app.ui.QFabView
import com.veldaren.app.ui.activity.CallSessionActivity
import com.veldaren.app.ui.views.QFabNotificationView
import com.veldaren.app.ui.views.RoundedCornersSurfaceRendererView
import com.veldaren.app.utils.generateUniqueId
import com.veldaren.app.utils.setViewVisibility
import com.veldaren.app.utils.isServiceRunning
import com.veldaren.app.utils.setStatusBarColorAdaptive
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.webrtc.EglBase
import org.webrtc.VideoTrack
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

@Suppress("RECEIVER_NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class SessionsActivity : AppCompatActivity(), QFabView.FabMotionListener {

    /**
     * Weak, so this activity does not keep the service object alive; every use checks get() for
     * null.
     */
    private var callService: WeakReference<CallScreenView>? = null
    /**
     * True from a successful connection until unbindSessionService or a disconnect. It keeps
     * unbindService from being called while not bound.
     */
    private val bound = AtomicBoolean(false)
    /**
     * Null when the activity was opened without this extra, which makes isRemoteSession false in
     * callSessionIntent.
     */
    private val roomId by lazy { intent.getStringExtra(ROOM_ID_INTENT_KEY) }
    private val profile by lazy { ProfileRealm.realm.getOrCreateUserProfile() }

    /**
     * Captured in onCreate; it decides whether onServiceConnected renders video straight away.
     */
    private var serviceRunning: Boolean = false

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            Log.d("VoipSDKTest", "onServiceConnected: ")
            service?.let {
                // The cast throws ClassCastException if the binder is not a
                // SessionsForegroundService.LocalBinder.
                callService = WeakReference(
                    (it as SessionsForegroundService.LocalBinder).getService()
                )
                bound.set(true)
                // The buttons are wired only here, so they do nothing until the first connection.
                this@SessionsActivity.setupFabListeners()
                if (this@SessionsActivity.serviceRunning) {
                    this@SessionsActivity.refreshRemoteVideo()
                }
            }
        }

        // Called when the connection is lost, for example if the service's process dies; the
        // screen then closes.
        override fun onServiceDisconnected(name: ComponentName?) {
            Log.d("VoipSDKTest", "onServiceDisconnected: ")
            bound.set(false)
            this@SessionsActivity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColorAdaptive(this, ContextCompat.getColor(this, R.color.callScreenBackground))
        window.navigationBarColor = ContextCompat.getColor(this, R.color.callScreenBackground)
        setContentView(R.layout.activity_sessions)
        // Registered before any bind starts, so events posted once the service connects reach the
        // subscribers; onDestroy unregisters it.
        EventBus.getDefault().register(this)
        findViewById<TextView>(R.id.openSessionText).apply {
            setOnClickListener {
                startActivity(callSessionIntent())
                this@SessionsActivity.overridePendingTransition(
                    R.anim.slide_in_bottom,
                    R.anim.slide_out_up
                )
            }
        }
        findViewById<QFabView>(R.id.fabView).setFabMotionListener(this)

        // With permissions already held, a running service is bound and a stopped one started.
        if (hasCameraAndMicPermission()) {
            serviceRunning = isServiceRunning(
                this@SessionsActivity,
                SessionsForegroundService::class.java
            )
            // Flags 0 lack BIND_AUTO_CREATE, so bindService only attaches to a service that
            // already exists. That is why a stopped service is started first in
            // startAndBindService.
            if (serviceRunning) bindService(Intent(this, SessionsForegroundService::class.java), serviceConnection, 0) else startAndBindService()
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO
                ),
                REQUEST_REQUIRED_PERMISSIONS
            )
        }
    }

    /**
     * isRemoteSession is true only with a room id; sessionName is the room id, or the profile
     * username when there is none.
     */
    private fun callSessionIntent() = Intent(this, CallSessionActivity::class.java)
        .putExtra("isRemoteSession", roomId != null).putExtra("sessionName", roomId ?: profile.username)
    override fun onDestroy() {
        super.onDestroy()
        unbindSessionService()
        EventBus.getDefault().unregister(this)
    }


    /**
     * Sets up the renderer with the service's shared EGL context and no renderer events. The
     * media-overlay z-order puts this surface above the window's other SurfaceViews.
     */
    private fun initRenderer(eglBaseContext: EglBase.Context) {
        findViewById<RoundedCornersSurfaceRendererView>(R.id.localVideoView).init(
            eglBaseContext,
            null
        )
        findViewById<RoundedCornersSurfaceRendererView>(R.id.localVideoView).setZOrderMediaOverlay(
            true
        )
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInitializeLocalVideoViews(localVideoViews: InitializeLocalVideoView) {
        // Requires a bound service with an EGL context; otherwise the !! throws.
        initRenderer(callService?.get()?.eglContext!!)
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddLocalVideoTrack(localVideoStream: OnLocalStreamAvailable) {
        showRemoteTrack(localVideoStream.localVideoTrack)
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUnbindService(unbind: UnbindService) {
        unbindSessionService()
        finish()
    }

    override fun onRestart() {
        super.onRestart()
        // Pairs with onStop, which released the renderer: here it is set up again and the track is
        // reattached.
        refreshRemoteVideo()
    }


    override fun onStop() {
        super.onStop()
        // The sink is removed before release so the track stops feeding frames into a released
        // renderer.
        callService?.get()?.localVideoTrack?.removeSink(
            findViewById<RoundedCornersSurfaceRendererView>(
                R.id.localVideoView
            )
        )
        findViewById<RoundedCornersSurfaceRendererView>(R.id.localVideoView).release()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            REQUEST_REQUIRED_PERMISSIONS -> {
                var allPermissionsGranted = grantResults.isNotEmpty()
                // Stops at the first denial. An empty result array, from an interrupted request,
                // leaves the flag false.
                for (result in grantResults) {
                    allPermissionsGranted = result == PackageManager.PERMISSION_GRANTED
                    if (!allPermissionsGranted) {
                        break
                    }
                }
                // On any denial nothing more happens, and the service is neither started nor
                // bound.
                if (allPermissionsGranted) {
                    startAndBindService()
                }
            }
        }
    }

    private fun refreshRemoteVideo() {
        // Needs both a bound connection and a live reference. The renderer is set up only when the
        // service has an EGL context.
        if (bound.get() && callService != null && callService?.get() != null) {
            callService!!.get()!!.eglContext?.let(::initRenderer)
            showRemoteTrack(callService!!.get()!!.localVideoTrack)
        }
    }

    private fun setupFabListeners() {
        findViewById<ImageView>(R.id.notifyParticipantButton).setOnClickListener {
            // notifyParticipantButton toggles video and showCallEventButton toggles mute. Both
            // pass VIDEO_SCREEN as the source and an empty second argument.
            callService?.get()?.toggleVideo(EventSource.VIDEO_SCREEN, "")
        }
        findViewById<ImageView>(R.id.showCallEventButton).setOnClickListener {
            callService?.get()?.toggleMute(EventSource.VIDEO_SCREEN, "")
        }
        findViewById<ImageView>(R.id.leaveSessionButton).setOnClickListener {
            // The leave button only unbinds; it does not finish the activity.
            unbindSessionService()
        }
    }

    /**
     * Shows the view mirrored and adds the track as a sink; with a null track the view is shown
     * but gets no frames.
     */
    private fun showRemoteTrack(localVideoTrack: VideoTrack?) {
        (findViewById<RoundedCornersSurfaceRendererView>(R.id.localVideoView)).visibility =
            View.VISIBLE
        (findViewById<RoundedCornersSurfaceRendererView>(R.id.localVideoView)).setMirror(true)
        localVideoTrack?.addSink(findViewById<RoundedCornersSurfaceRendererView>(R.id.localVideoView))
    }

    private fun startAndBindService() {
        // The profile's mongodbObjectId is sent as sessionId and, through generateUniqueId, as
        // sessionCallId, which stays null when the id is null. isHost is always true from this
        // screen.
        Intent(
            this,
            SessionsForegroundService::class.java
        ).also { notificationIntent ->
            notificationIntent.putExtra("sessionId", profile.mongodbObjectId).putExtra("isHost", true)
                .putExtra("sessionName", profile.username).putExtra("sessionCallId", profile.mongodbObjectId?.let(::generateUniqueId))
            // Started as a foreground service first and then bound, since a bind with flags 0 does
            // not create the service.
            ContextCompat.startForegroundService(this, notificationIntent)
            bindService(notificationIntent, serviceConnection, 0)
        }
    }

    override fun onSingleTap() {
        Log.d("SessionsActivity", "onSingleTap: ")
        // Does the same as tapping openSessionText.
        startActivity(callSessionIntent())
        this@SessionsActivity.overridePendingTransition(
            R.anim.slide_in_bottom,
            R.anim.slide_out_up
        )
    }

    private fun unbindSessionService() {
        if (bound.get()) {
            // unbindService throws IllegalArgumentException for a connection that is not
            // registered. The exception is caught so the flag is still reset and later calls do
            // nothing.
            try {
                unbindService(serviceConnection)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            }
            bound.set(false)
        }
    }

    override fun onDoubleTap() {
        Log.d("SessionsActivity", "onDoubleTap: ")
    }

    override fun onDragStateChanged(isDragging: Boolean) {
        // Hides the notification on any drag change, whether dragging starts or ends;
        // onPositionSettled shows it again.
        findViewById<QFabNotificationView>(R.id.notificationView).setViewVisibility(false)
    }

    private fun hasCameraAndMicPermission(): Boolean {
        return arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).all {
            ContextCompat.checkSelfPermission(
                this,
                it
            ) == PackageManager.PERMISSION_GRANTED
        }
    }

    override fun onPositionChanged(
        horizontalFabArea: QFabView.FabAnchor,
        verticalFabArea: QFabView.FabAnchor,
        canNotifyChange: Boolean,
    ) { }

    override fun onPositionSettled(
        horizontalFabArea: QFabView.FabAnchor,
        verticalFabArea: QFabView.FabAnchor,
        animated: Boolean,
    ) {
        // Places the notification next to the fab: to its right when anchored left, otherwise to
        // its left; top-aligned when anchored top, otherwise bottom-aligned. Example: a fab at x
        // 20 with width 56 gives x 76. A fab at x 900 with a 300-wide notification gives x 600. A
        // fab at y 1500, height 56, with a 120-high notification gives y 1436.
        findViewById<QFabNotificationView>(R.id.notificationView).setViewVisibility(true)

        if (horizontalFabArea == QFabView.FabAnchor.LeftAnchor) {
            findViewById<QFabNotificationView>(R.id.notificationView).x =
                (findViewById<QFabView>(R.id.fabView).x + findViewById<QFabView>(R.id.fabView).width)
        } else {
            findViewById<QFabNotificationView>(R.id.notificationView).x =
                (findViewById<QFabView>(R.id.fabView).x
                        - findViewById<QFabNotificationView>(R.id.notificationView).width)
        }
        if (verticalFabArea == QFabView.FabAnchor.TopAnchor) {
            findViewById<QFabNotificationView>(R.id.notificationView).y =
                (findViewById<QFabView>(R.id.fabView).y)
        } else {
            findViewById<QFabNotificationView>(R.id.notificationView).y =
                (findViewById<QFabView>(R.id.fabView).y
                        + findViewById<QFabView>(R.id.fabView).height
                        - findViewById<QFabNotificationView>(R.id.notificationView).height)
        }
    }

    companion object {
        /**
         * Used only to match the result in onRequestPermissionsResult.
         */
        private const val REQUEST_REQUIRED_PERMISSIONS = 435

        /**
         * Extra read by roomId; callers set it to pass a room id.
         */
        const val ROOM_ID_INTENT_KEY = "room_id_intent"
    }
}
