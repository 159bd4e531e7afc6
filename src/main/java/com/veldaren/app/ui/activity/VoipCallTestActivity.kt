/*
 * Runs a test screen for a call session held by SessionsForegroundService. onCreate checks camera
 * and microphone permission, then either binds to a service that is already running or starts it
 * in the foreground with extras taken from the user profile and binds to it. Without permission it
 * requests both and starts the service only if every result is granted. Once the binder arrives,
 * serviceConnection keeps a weak reference to the CallScreenView, restores or enables the
 * controls, and wires them to session methods. EventBus events delivered on the main thread attach
 * video tracks to the two renderers, show toasts or log, and serviceBound makes sure the
 * connection is unbound at most once.
 */
package com.veldaren.app.ui.activity

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.IBinder
import android.util.Log
import android.view.View
import android.widget.RadioGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.veldaren.app.R
import com.veldaren.app.networking.AvailableAudioRoutesChanged
import com.veldaren.app.networking.InitializeLocalVideoView
import com.veldaren.app.networking.OnCameraDirectionSwitched
import com.veldaren.app.networking.OnLocalStreamAvailable
import com.veldaren.app.networking.OnRemoteUserAmplitudeChanged
import com.veldaren.app.networking.OnRemoteUserSilence
import com.veldaren.app.networking.OnRemoteUserSpeaking
import com.veldaren.app.networking.OnRemoteUserStreamAvailable
import com.veldaren.app.networking.OnSelfAmplitudeChanged
import com.veldaren.app.networking.OnSelfSilence
import com.veldaren.app.networking.OnSelfSpeaking
import com.veldaren.app.networking.OnSessionAudioRouteChanged
import com.veldaren.app.networking.OnSessionMuteStateChanged
import com.veldaren.app.networking.OnUserLeft
import com.veldaren.app.services.calls.SessionsForegroundService
import com.veldaren.app.utils.generateUniqueId
import com.veldaren.app.utils.isServiceRunning
import com.veldaren.app.utils.setViewVisibility
import app.analytics.EventSource
import app.calllog2.AudioRoute
import app.call.CallScreenView
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm

import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.webrtc.EglBase
import org.webrtc.SurfaceViewRenderer
import org.webrtc.VideoTrack

class VoipCallTestActivity : AppCompatActivity() {
    /**
     * Every click handler and most event handlers reach the session through session?.get(), so a
     * cleared reference turns those actions into no-ops instead of keeping the service object
     * alive.
     */
    private var session: WeakReference<CallScreenView>? = null

    /**
     * False means the local track draws into localVideoView and the remote track into
     * remoteVideoView; each swap click flips it.
     */
    private var videoSwapped = false

    /**
     * Set in onCreate only when permissions were already granted, and read in onServiceConnected
     * to choose between restoring state and a fresh start. It stays false when the service is
     * started from the permission result.
     */
    private var serviceRunning = false

    /**
     * Read once, on first access, from the launching intent; it is null when the extra is absent
     * and is only written into roomIdText.
     */
    private val roomId: String? by lazy {
        intent.getStringExtra(ROOM_ID_INTENT)
    }


    /**
     * True from onServiceConnected until onServiceDisconnected, the close button or onDestroy
     * clears it; both unbind paths check it first.
     */
    private val serviceBound = AtomicBoolean(false)

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
            Log.d("VoipSDKTest", "onServiceConnected: ")
            if (iBinder == null) return
            // The binder is cast to the service's LocalBinder, and what getService returns is held
            // as the CallScreenView that all controls talk to.
            this@VoipCallTestActivity.session =
                WeakReference((iBinder as SessionsForegroundService.LocalBinder).getService())
            serviceBound.set(true)

            // Restoring runs before setupClickListeners, so the RadioGroup.check calls inside
            // updateSessionState happen while no checked-change listener exists and do not fire
            // toggleSpeaker.
            if (serviceRunning) {
                // Service was already running: restore the UI from the current session
                updateSessionState()
            } else {
                // Fresh service: only enable the toggle switches
                enableToggleSwitches()
            }
            setupClickListeners()
        }

        override fun onServiceDisconnected(componentName: ComponentName?) {
            Log.d("VoipSDKTest", "onServiceDisconnected: ")
            serviceBound.set(false)
            // onServiceDisconnected runs when the hosting process is lost, and the screen closes
            // with it.
            finish()
        }
    }

    /**
     * Returns true only when CAMERA and RECORD_AUDIO are both granted; either one missing gives
     * false.
     */
    private fun hasCameraAndAudioPermission(): Boolean {
        val hasCameraPermission =
            ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
        val hasAudioPermission =
            ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO)

        if (hasCameraPermission == PackageManager.PERMISSION_GRANTED) {
            if (hasAudioPermission == PackageManager.PERMISSION_GRANTED) {
                return true
            }
        }
        return false
    }

    /**
     * Initialises the local renderer with the session's EGL context and no renderer events, and
     * puts its surface in the media overlay layer. It must run before a track is added as a sink.
     */
    private fun initLocalRenderer(eglContext: EglBase.Context) {
        val localSurfaceViewRenderer: SurfaceViewRenderer = findViewById(R.id.localVideoView)
        localSurfaceViewRenderer.init(eglContext, null)
        localSurfaceViewRenderer.setZOrderMediaOverlay(true)
    }

    private fun enableToggleSwitches() {
        findViewById<SwitchCompat>(R.id.eventSwitch).isEnabled = true
        findViewById<SwitchCompat>(R.id.notifySwitch).isEnabled = true
    }

    /**
     * Does nothing unless the service is bound. It enables every control first, then rebuilds the
     * video views, mute switch and audio route from the live session.
     */
    private fun updateSessionState() {
        if (serviceBound.get()) {
            findViewById<AppCompatButton>(R.id.callButton).isEnabled = true
            findViewById<AppCompatButton>(R.id.swapVideoButton).isEnabled = true
            findViewById<SwitchCompat>(R.id.eventSwitch).isEnabled = true
            findViewById<AppCompatButton>(R.id.statusButton).isEnabled = true
            findViewById<SwitchCompat>(R.id.notifySwitch).isEnabled = true


            // If the weak reference has been cleared, the controls stay enabled but no video or
            // state is restored.
            val callScreen = session?.get() ?: return
            val eglContext = callScreen.eglContext
            // A session without an EGL context throws here.
            initLocalRenderer(eglContext!!)

            showLocalVideo(callScreen.localVideoTrack)

            // Only the first participant is rendered; with participants [a, b], only a gets the
            // remote view.
            val remoteUserId = callScreen.participantIds.firstOrNull()
            if (remoteUserId != null) {
                val videoTrackForRemoteUser = session?.get()?.getRemoteVideoTrack(remoteUserId)
                val context = session?.get()?.eglContext
                showRemoteVideo(remoteUserId, videoTrackForRemoteUser, context!!)
            }

            // The mute switch is checked exactly when the session's audio is muted.
            findViewById<SwitchCompat>(R.id.eventSwitch).isChecked =
                callScreen.isAudioMuted

            val audioRoute = callScreen.audioRoute
            // Any other route leaves the radio group's selection untouched.
            when (audioRoute) {
                AudioRoute.ROUTE_EARPIECE -> findViewById<RadioGroup>(R.id.audioRouteGroup).check(R.id.audioPhone)

                AudioRoute.ROUTE_SPEAKER -> findViewById<RadioGroup>(R.id.audioRouteGroup).check(R.id.audioSpeaker)

                AudioRoute.ROUTE_BLUETOOTH -> findViewById<RadioGroup>(R.id.audioRouteGroup).check(R.id.audioBluetooth)

                else -> {}
            }
        }
    }

    private fun setupClickListeners() {

        // All controls are disabled before the session is exited; only updateSessionState turns
        // them back on.
        findViewById<AppCompatButton>(R.id.callButton).setOnClickListener { v ->
            findViewById<AppCompatButton>(R.id.callButton).isEnabled = false
            findViewById<AppCompatButton>(R.id.swapVideoButton).isEnabled = false
            findViewById<SwitchCompat>(R.id.eventSwitch).isEnabled = false
            findViewById<AppCompatButton>(R.id.statusButton).isEnabled = false
            findViewById<SwitchCompat>(R.id.notifySwitch).isEnabled = false

            // Once the session is asked to exit, the controls disabled above stay off.
            session?.get()?.exitSession(EventSource.APP)
        }
        findViewById<AppCompatButton>(R.id.statusButton).setOnClickListener { v ->
            session?.get()?.flipCamera(EventSource.VIDEO_SCREEN, "")
        }
        findViewById<SwitchCompat>(R.id.eventSwitch).setOnClickListener { v ->
            session?.get()?.toggleMute(EventSource.VIDEO_SCREEN, "")
        }
        findViewById<SwitchCompat>(R.id.notifySwitch).setOnClickListener { v ->
            session?.get()?.toggleVideo(EventSource.VIDEO_SCREEN, "")
        }
        // Any checked change toggles the speaker; the selected button is ignored.
        findViewById<RadioGroup>(R.id.audioRouteGroup).setOnCheckedChangeListener { radioGroup, _ ->
            session?.get()?.toggleSpeaker(EventSource.VIDEO_SCREEN, "")
        }

        // Unbinds only while bound and clears the flag, so onDestroy, which runs after finish,
        // does not unbind a second time; an IllegalArgumentException from unbindService is caught
        // and printed.
        findViewById<AppCompatButton>(R.id.closeButton).setOnClickListener { v ->
            if (serviceBound.get()) {
                try {
                    unbindService(serviceConnection)
                } catch (se: IllegalArgumentException) {
                    se.printStackTrace()
                }
                serviceBound.set(false)
            }
            finish()
        }

        // Does nothing without a participant. On the first click the local track moves from
        // localVideoView to remoteVideoView and the remote track the other way, and videoSwapped
        // becomes true; the second click moves both back.
        findViewById<AppCompatButton>(R.id.swapVideoButton).setOnClickListener { v ->
            val remoteUserId = session?.get()?.participantIds?.firstOrNull() ?: return@setOnClickListener
            session?.get()?.localVideoTrack?.let { track: VideoTrack ->
                if (!videoSwapped) {
                    track.removeSink(findViewById<SurfaceViewRenderer>(R.id.localVideoView))
                    track.addSink(findViewById<SurfaceViewRenderer>(R.id.remoteVideoView))
                } else {
                    track.removeSink(findViewById<SurfaceViewRenderer>(R.id.remoteVideoView))
                    track.addSink(findViewById<SurfaceViewRenderer>(R.id.localVideoView))
                }
            }
            session?.get()?.getRemoteVideoTrack(remoteUserId)?.let { track: VideoTrack ->
                if (!videoSwapped) {
                    track.removeSink(findViewById<SurfaceViewRenderer>(R.id.remoteVideoView))
                    track.addSink(findViewById<SurfaceViewRenderer>(R.id.localVideoView))
                } else {
                    track.removeSink(findViewById<SurfaceViewRenderer>(R.id.localVideoView))
                    track.addSink(findViewById<SurfaceViewRenderer>(R.id.remoteVideoView))
                }
            }
            // The flag flips even when one of the tracks is null and was not moved.
            videoSwapped = !videoSwapped
        }
    }

    /**
     * Also enables statusButton, which flips the camera, and mirrors the local view. A null track
     * leaves the view visible but empty.
     */
    private fun showLocalVideo(track: VideoTrack?) {
        findViewById<SurfaceViewRenderer>(R.id.localVideoView).visibility = View.VISIBLE
        findViewById<AppCompatButton>(R.id.statusButton).isEnabled = true
        findViewById<SurfaceViewRenderer>(R.id.localVideoView).setMirror(true)
        track?.addSink(findViewById<SurfaceViewRenderer>(R.id.localVideoView))
    }

    private fun showRemoteVideo(remoteUserId: String, track: VideoTrack?, context: EglBase.Context) {
        // Releasing first lets the same renderer be set up again for each newly joined remote user
        // or after onUserLeft released it.
        findViewById<SurfaceViewRenderer>(R.id.remoteVideoView).release()
        findViewById<SurfaceViewRenderer>(R.id.remoteVideoView).init(context, null)
        findViewById<SurfaceViewRenderer>(R.id.remoteVideoView).setZOrderMediaOverlay(true)
        findViewById<SurfaceViewRenderer>(R.id.remoteVideoView).visibility = View.VISIBLE
        findViewById<SurfaceViewRenderer>(R.id.remoteVideoView).setMirror(true)
        // The tag records which remote user the view currently shows.
        findViewById<SurfaceViewRenderer>(R.id.remoteVideoView).tag = remoteUserId
        track?.addSink(findViewById<SurfaceViewRenderer>(R.id.remoteVideoView))
    }

    /**
     * Starts the service in the foreground and then binds with flags 0. Without BIND_AUTO_CREATE,
     * the binding relies on the service already created by the start call.
     */
    private fun startAndBindService() {
        val intent =
            Intent(this@VoipCallTestActivity, SessionsForegroundService::class.java)
        val profile = ProfileRealm.realm.getOrCreateUserProfile()
        // sessionId and sessionCallId both come from the profile's mongodbObjectId, the latter
        // passed through generateUniqueId. The call id is null when the profile has no id.
        intent.putExtra("sessionId", profile.mongodbObjectId).putExtra("isHost", true)
            .putExtra("sessionName", profile.username).putExtra("sessionCallId", profile.mongodbObjectId?.let(::generateUniqueId))
        ContextCompat.startForegroundService(this@VoipCallTestActivity, intent)
        bindService(intent, serviceConnection, 0)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddLocalVideoTrack(localVideoStream: OnLocalStreamAvailable) {
        findViewById<AppCompatEditText>(R.id.sessionIdText).setText(session?.get()?.callSessionId)
        showLocalVideo(localVideoStream.localVideoTrack)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAddStreamForRemoteUser(remoteUserStream: OnRemoteUserStreamAvailable) {
        val userId = remoteUserStream.remoteUserId
        // The remote view is rebuilt with the session's EGL context, which must be present here.
        showRemoteVideo(userId, remoteUserStream.videoTrack, session?.get()?.eglContext!!)
        Toast.makeText(this, remoteUserStream.remoteUserId + " Joined!", Toast.LENGTH_SHORT)
            .show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAvailableAudioRoutesChanged(availableAudioRoutesChanged: AvailableAudioRoutesChanged) {
        Log.d(
            "VoipCallTestActivity",
            "onAvailableAudioRoutesChanged() called with: availableAudioRoutesChanged = [$availableAudioRoutesChanged]"
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCameraSwitch(onCameraDirectionSwitched: OnCameraDirectionSwitched) {
        if (onCameraDirectionSwitched.errorMessage == null) {
            Toast.makeText(this, "Camera switched successfully", Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(this, onCameraDirectionSwitched.errorMessage, Toast.LENGTH_SHORT)
                .show()
        }
    }


    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_voip_s_d_k_test)
        findViewById<AppCompatEditText>(R.id.roomIdText).setText(roomId)
        // The service is started or bound only with both permissions; otherwise
        // onRequestPermissionsResult starts it later.
        if (hasCameraAndAudioPermission()) {
            // Distinguishes reopening the screen during a live session from starting a new one.
            serviceRunning = isServiceRunning(this, SessionsForegroundService::class.java)
            if (serviceRunning) {
                // If the foreground service is already running, just bind to it
                // and let the service connection restore the UI.
                bindService(
                    Intent(
                        this@VoipCallTestActivity,
                        SessionsForegroundService::class.java
                    ), serviceConnection, 0
                )
            } else {
                startAndBindService()
            }
        } else {
            ActivityCompat.requestPermissions(
                this, arrayOf(
                    android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO
                ), 435
            )
        }
    }

    /**
     * Mirrors the close button's guarded unbind, then releases both renderers so their EGL
     * resources are freed with the activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (serviceBound.get()) {
            try {
                unbindService(serviceConnection)
            } catch (se: IllegalArgumentException) {
                se.printStackTrace()
            }
            serviceBound.set(false)
        }
        findViewById<SurfaceViewRenderer>(R.id.localVideoView).release()
        findViewById<SurfaceViewRenderer>(R.id.remoteVideoView).release()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInitializeLocalVideoViews(localVideoViews: InitializeLocalVideoView) {
        val eglContext = session?.get()?.eglContext
        initLocalRenderer(eglContext!!)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoteUserAmplitudeChange(onRemoteUserAmplitudeChanged: OnRemoteUserAmplitudeChanged) {
        Log.d(
            "VoipCallTestActivity",
            "onRemoteUserAmplitudeChange() called with: onRemoteUserAmplitudeChanged = [$onRemoteUserAmplitudeChanged]"
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoteUserSilence(onRemoteUserSilence: OnRemoteUserSilence) {
        Log.d(
            "VoipCallTestActivity",
            "onRemoteUserSilence() called with: onRemoteUserSilence = [$onRemoteUserSilence]"
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemoteUserSpeaking(onRemoteUserSpeaking: OnRemoteUserSpeaking) {
        Log.d(
            "VoipCallTestActivity",
            "onRemoteUserSpeaking() called with: onRemoteUserSpeaking = [$onRemoteUserSpeaking]"
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // 435 matches the request made in onCreate.
        if (requestCode == 435) {
            // An empty result array, as when the request is cancelled, counts as denied. Any
            // single denial also makes it false, so [GRANTED, DENIED] gives false.
            var granted = grantResults.isNotEmpty()
            for (g: Int in grantResults) {
                granted = granted && g == PackageManager.PERMISSION_GRANTED
            }
            // On denial nothing else happens, so the screen stays open without a service.
            if (granted) {
                // Start and bind to SessionsForegroundService
                startAndBindService()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelfAmplitudeChange(onSelfAmplitudeChanged: OnSelfAmplitudeChanged) {
        Log.d(
            "VoipCallTestActivity",
            "onSelfAmplitudeChange() called with: onSelfAmplitudeChanged = [$onSelfAmplitudeChanged]"
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelfSilence(onSelfSilence: OnSelfSilence) {
        Log.d("VoipCallTestActivity", "onSelfSilence() called")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSelfSpeaking(onSelfSpeaking: OnSelfSpeaking) {
        Log.d("VoipCallTestActivity", "onSelfSpeaking() called")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSessionAudioRouteChanged(onSessionAudioRouteChanged: OnSessionAudioRouteChanged) {
        Log.d(
            "VoipCallTestActivity",
            "onAudioRouteChanged() called with: audioRouteChange = [$onSessionAudioRouteChanged]"
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSessionMuteStateChanged(onSessionMuteStateChanged: OnSessionMuteStateChanged) {
        Log.d(
            "VoipCallTestActivity",
            "onMuteStateChanged() called with: muteStateChange = [$onSessionMuteStateChanged]"
        )
    }


    override fun onStart() {
        super.onStart()
        // Events are delivered only between onStart and onStop; this activity misses events posted
        // while it is stopped.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserLeft(user: OnUserLeft) {
        Toast.makeText(this, user.userId + " Left!", Toast.LENGTH_SHORT).show()
        findViewById<SurfaceViewRenderer>(R.id.remoteVideoView).release()
        findViewById<SurfaceViewRenderer>(R.id.remoteVideoView).setViewVisibility(false)
    }

    companion object {
        /**
         * Intent extra key whose value fills roomIdText.
         */
        private const val ROOM_ID_INTENT = "room_id_intent"
    }
}
