/*
 * Coordinates the audio side of a call: the output route among earpiece, speaker and Bluetooth,
 * the mute state, ringtone and vibration while ringing, short notification sounds, and a proximity
 * wake lock that blanks the screen during a call. initialize must run first, because it assigns
 * the lateinit system services, registers the Bluetooth receiver and sensor listener, and picks a
 * starting route. After that, onCallStateChanged starts and stops ringing and vibration as the
 * call state changes, and can restore a route when the call disconnects. Every route change passes
 * through switchRoute, which notifies the registered listeners and re-evaluates the wake lock.
 * Subclasses decide which routes are allowed and how mute is applied, and releaseAudioManager
 * undoes initialize and drives the state back to IDLE.
 */
package app.calllog2

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioAttributes
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.Ringtone
import android.media.RingtoneManager
import android.os.Build
import android.os.PowerManager
import android.os.Vibrator
import android.util.Log
import app.calllog2.AudioRoute.ROUTE_BLUETOOTH
import app.calllog2.AudioRoute.ROUTE_EARPIECE
import app.calllog2.AudioRoute.ROUTE_SPEAKER
import app.contacts2.CallType
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.R
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean

/**
 * For handling Audio in the Call
 */
abstract class AbstractInCallAudioManager: CallStateListener, SensorEventListener {

    /**
     * Created by initialize and cleared by releaseAudioManager. Route and call state changes call
     * its updateProximitySensor only while it is non-null, so after release they leave the wake
     * lock alone.
     */
    private var proximityController: ProximityController? = null
    private var sensorManager: SensorManager? = null
    private var proximitySensor: Sensor? = null
    /**
     * Nothing in this class sets it, so it stays false here. When true, updateProximitySensor
     * treats the wake lock as one to release.
     */
    protected var proximitySupported = false
        private set

    /**
     * Becomes true on the first near reading after the wake lock was requested and stays true
     * until releaseAudioManager. Because of this, screenOffDuration is measured once and
     * proximityStartTime is not reset in between.
     */
    private var screenOff: Boolean = false

    /**
     * Wall-clock millis of the latest wake lock request. Zero means none yet, and onSensorChanged
     * then skips the duration measurement.
     */
    private var proximityStartTime: Long = 0
    /**
     * Time from the wake lock request to the first near reading. For example, a request at 10000
     * ms and a near reading at 12500 ms gives 2500.
     */
    var screenOffDuration: Long = 0
        private set
    /**
     * Set by switchRoute whenever the speaker is chosen and cleared nowhere in this class. It
     * records that the speaker was used at some point, not that it is the current route.
     */
    var speakerRouteActive: Boolean = false
        private set
    /**
     * Same pattern as speakerRouteActive, but for Bluetooth.
     */
    var bluetoothRouteActive: Boolean = false
        private set

    /**
     * A route requested before the call is active. onCallStateChanged applies it explicitly on
     * ACTIVE and then clears it, so it is used at most once.
     */
    var pendingRoute: AudioRoute? = null
    /**
     * Assigned in initialize. Reading it earlier throws UninitializedPropertyAccessException, so
     * initialize has to precede ringing, routing and release.
     */
    protected lateinit var audioManager: AudioManager
    private lateinit var vibrator: Vibrator
    protected lateinit var bluetoothManager: BluetoothManager
    /**
     * Filled asynchronously by the headset profile proxy callback and handed back to the adapter
     * in releaseAudioManager.
     */
    private var headsetProfile: BluetoothProfile? = null
    private var bluetoothReceiver: BluetoothStateReceiver? = null
    /**
     * Starts at earpiece and is changed only by switchRoute.
     */
    var currentRoute: AudioRoute = AudioRoute.ROUTE_EARPIECE; private set
    /**
     * Last state handled by onCallStateChanged. It is assigned only after the new state's branch
     * has run, so code called from inside that branch still sees the old value.
     */
    protected var callState: CallState = CallState.IDLE
        private set
    private val muted = AtomicBoolean(false)
    val isMuted: Boolean get() = muted.get()
    /**
     * Never changed here, so it stays true. If it were false, updateProximitySensor would always
     * release the wake lock.
     */
    protected var routingEnabled: Boolean = true
        private set

    /**
     * Used only below API 23. From API 23, ringtone is used instead.
     */
    private var ringtonePlayer: MediaPlayer? = null
    /**
     * Keeps startRingtone from starting a second ringtone. It is cleared by stopRingtone, or when
     * no ringtone source can be set.
     */
    private val ringtonePlaying = AtomicBoolean(false)
    /**
     * Keeps startVibration from restarting the pattern, and is cleared by stopVibration.
     */
    private val vibrating = AtomicBoolean(false)
    /**
     * mutableSetOf keeps insertion order, and toggleAudioRoute cycles through the routes in that
     * order. Bluetooth is appended when a headset connects, and adding it again while it is
     * present leaves its position unchanged.
     */
    val availableRoutes : MutableSet<AudioRoute> =
        mutableSetOf(AudioRoute.ROUTE_EARPIECE, AudioRoute.ROUTE_SPEAKER)
    /**
     * Holds each listener at most once, because addAudioRouteListener skips duplicates.
     */
    private val routeListeners: ArrayList<AudioRouteListener> = ArrayList()

    /**
     * A single instance is kept so that abandonAudioFocus releases the same request startRingtone
     * made. The focus changes themselves are ignored.
     */
    private val audioFocusListener = AudioManager.OnAudioFocusChangeListener(::onAudioFocusChanged)
    /**
     * When true, ringtone and vibration use the alarm usage and stream instead of the ringtone
     * ones. startIncomingAlert sets it, stopRingtone resets it, and onCallStateChanged reads it to
     * decide whether to manage ringing itself.
     */
    private val useAlarmStream = AtomicBoolean(false)

    private var ringtone: Ringtone? = null

    private fun onAudioFocusChanged(focusChange: Int) {}

    /**
     * Does nothing if the route is already current or the subclass rejects it. Otherwise it
     * records the route, passes the old and new route to every listener, and re-evaluates the wake
     * lock, which reads currentRoute and so must follow the assignment. Synchronized so that
     * concurrent callers cannot interleave these steps.
     */
    @Synchronized
    private fun switchRoute(route: AudioRoute) {
        if (currentRoute != route) {
            if (isRouteSupported(route)) {
                val oldRoute = currentRoute
                currentRoute = route
                for (listener in routeListeners) {
                    listener.onAudioRouteChanged(oldRoute, currentRoute)
                }
                if (proximityController != null) {
                    proximityController!!.updateProximitySensor()
                }
                if (ROUTE_BLUETOOTH == route) {
                    bluetoothRouteActive = true
                }
                if (ROUTE_SPEAKER == route) {
                    speakerRouteActive = true
                }
            }
        }
    }

    /**
     * Set mute on/off explicitly or alternate mute on/off ([explicit] false)
     */
    fun setCallMute(explicit: Boolean = false, mute: Boolean = false) {
        // With explicit set, mute takes the given value; otherwise it flips, so muted true becomes
        // false. The subclass applies the new value before any listener hears of it.
        if(explicit) {
            this.muted.set(mute)
        } else {
            muted.set(!muted.get())
        }
        applyMuteState(muted.get())
        for(listener in routeListeners) {
            listener.onMuteStateChanged(muted.get())
        }
    }

    /**
     * Calls the idle hook, then removes only the given listener, or all listeners when it is null.
     * It then closes the headset proxy and unregisters the receiver.
     */
    fun releaseAudioManager(context: Context, modeFrom: CallType, listener: AudioRouteListener?) {
        onAudioManagerReady(audioManager)
        if(listener != null) {
            routeListeners.remove(listener)
        } else {
            routeListeners.clear()
        }
        bluetoothManager.adapter?.closeProfileProxy(BluetoothProfile.HEADSET, headsetProfile)
        val receiver = bluetoothReceiver
        // Checking for null and then nulling the field keeps a second release from unregistering
        // the same receiver again, which Android rejects with IllegalArgumentException.
        if(receiver != null) {
            context.unregisterReceiver(receiver)
            bluetoothReceiver = null
        }
        // Drives the state to IDLE, which stops alarm or VoIP ringing and vibration and
        // re-evaluates the wake lock. The proximity controller is dropped only afterwards, so that
        // update still runs.
        onCallStateChanged(callState, CallState.IDLE, modeFrom, context)
        proximityController = null
        screenOffDuration = 0
        screenOff = false
        sensorManager?.unregisterListener(this)
    }

    private fun releaseInviteAcceptedPlayer(mediaPlayer: MediaPlayer) {
        mediaPlayer.stop()
        mediaPlayer.release()
    }

    fun playInviteAcceptedSound(context: Context) {
        // MediaPlayer.create returns null when the sound cannot be loaded, and then nothing plays.
        // Otherwise the completion listener stops and releases the player, so each call owns its
        // own player and sounds can overlap.
        val mediaPlayer = MediaPlayer.create(context, R.raw.sound_invite_accepted)
        mediaPlayer?.setOnCompletionListener { mp: MediaPlayer ->
            releaseInviteAcceptedPlayer(
                mp
            )
        }
        if (mediaPlayer != null) {
            mediaPlayer.start()
        }
    }

    fun playInviteReceivedSound(context: Context) {
        // Same lifecycle as the accepted sound, using a different raw resource.
        val mediaPlayer = MediaPlayer.create(context, R.raw.sound_invite_received)
        mediaPlayer?.setOnCompletionListener { mp: MediaPlayer ->
            releaseInviteReceivedPlayer(
                mp
            )
        }
        if (mediaPlayer != null) {
            mediaPlayer.start()
        }
    }

    fun playMessageReceivedSound(context: Context) {
        // Same create, play and release-on-completion lifecycle, for received messages.
        val mediaPlayer = MediaPlayer.create(context, R.raw.sound_msg_received)
        mediaPlayer?.setOnCompletionListener { mP: MediaPlayer ->
            releaseMessagePlayer(
                mP
            )
        }
        if (mediaPlayer != null) {
            mediaPlayer.start()
        }
    }

    private fun releaseInviteReceivedPlayer(mediaPlayer: MediaPlayer?) {
        // The completion callback always passes the finished player, so the assertion holds on
        // that path.
        mediaPlayer!!.stop()
        mediaPlayer.release()
    }

    private fun releaseMessagePlayer(mediaPlayer: MediaPlayer?) {
        mediaPlayer!!.stop()
        mediaPlayer.release()
    }

    private fun startVibration() {
        if (!vibrating.get()) {
            // On a device without a vibrator nothing happens, and vibrating stays false.
            if (vibrator.hasVibrator()) {
                // Pattern: no delay, vibrate for 1200 ms, pause for 700 ms. Repeat index 0
                // restarts from the beginning, so it runs until stopVibration cancels it. The
                // usage follows useAlarmStream to match the ringtone.
                vibrator.vibrate(
                    longArrayOf(0, 1200, 700),
                    0,
                    AudioAttributes.Builder().setUsage(
                        if (useAlarmStream.get()) AudioAttributes.USAGE_ALARM
                        else AudioAttributes.USAGE_NOTIFICATION_RINGTONE
                    )
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
                )
                vibrating.set(true)
            }
        }
    }

    private fun stopRingtone() {
        // Below API 23, the player is stopped and released and focus is abandoned only if a player
        // exists. From API 23, focus is abandoned and any Ringtone is stopped unconditionally.
        // Both paths reset useAlarmStream, so the next ring uses the ringtone usage again.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // use media player
            if(ringtonePlayer != null) {
                ringtonePlayer!!.stop()
                ringtonePlayer!!.release()
                audioManager.abandonAudioFocus(audioFocusListener)
                ringtonePlayer = null
                ringtonePlaying.set(false)
                useAlarmStream.set(false)
            }
        } else {
            // use Ringtone
            audioManager.abandonAudioFocus(audioFocusListener)
            // From API 23 on, the Ringtone object, if any, is stopped here.
            ringtone?.stop()
            ringtonePlaying.set(false)
            useAlarmStream.set(false)
        }
    }

    private fun stopVibration() {
        if(vibrator.hasVibrator()) {
            vibrator.cancel()
            vibrating.set(false)
        }
    }

    fun toggleAudioRoute(explicit: Boolean = false, routeToSet: AudioRoute = ROUTE_EARPIECE) {
        if (explicit) {
            switchRoute(routeToSet)
        } else {
            // Steps to the next route in availableRoutes and wraps at the end. With [EARPIECE,
            // SPEAKER, BLUETOOTH] and SPEAKER current, index 1 becomes 2, giving BLUETOOTH. From
            // BLUETOOTH, index 2 is the last, so adding -2 gives 0, EARPIECE. A currentRoute
            // missing from the set yields -1 and then 0. If switchRoute rejects the target, the
            // route stays put.
            var ordinal = availableRoutes.indexOf(currentRoute)
            ordinal += if (ordinal < availableRoutes.size - 1) 1 else {
                -ordinal
            }
            switchRoute(availableRoutes.elementAt(ordinal))
        }
    }

    fun startIncomingAlert(context: Context) {
        // Acts only while ringing with the ringer not in normal mode. stopRingtone resets
        // useAlarmStream, so the flag is set after it, and the ringtone restarts on the alarm
        // usage and stream.
        if (callState == CallState.RINGING && audioManager.ringerMode != AudioManager.RINGER_MODE_NORMAL
        ) {
            // ringer isn't in normal mode: replay the ringtone on the alarm stream
            stopRingtone()
            useAlarmStream.set(true)
            // Vibration starts here only when the ringer mode is neither normal nor vibrate.
            if(audioManager.ringerMode != AudioManager.RINGER_MODE_VIBRATE) {
                startVibration()
            }
            startRingtone(context)

        }
    }

    @SuppressLint("NewApi")
    fun startRingtone(context: Context) {
        // setup to play the user's configured ringtone
        if (!ringtonePlaying.get()) {
            // The flag is set before any work is done. The failure path below clears it again
            // before returning.
            ringtonePlaying.set(true)
            val attrs = AudioAttributes.Builder()
                .setUsage(
                        if (useAlarmStream.get()) AudioAttributes.USAGE_ALARM
                        else AudioAttributes.USAGE_NOTIFICATION_RINGTONE
                )
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
            // Below API 23 a looping MediaPlayer plays the default ringtone; from API 23 a looping
            // Ringtone does.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                // use media player
                ringtonePlayer = MediaPlayer().also { mP ->
                    try {
                        mP.setDataSource(
                            context, RingtoneManager.getActualDefaultRingtoneUri(
                                context,
                                RingtoneManager.TYPE_RINGTONE
                            )
                        )
                    } catch (ex: Exception) {
                        // When the default ringtone URI cannot be set, the error is printed and
                        // reported, and a valid ringtone URI from RingtoneManager is tried
                        // instead.
                        ex.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(ex)
                        var success = false
                        val fallback =
                            RingtoneManager.getValidRingtoneUri(context)
                        if (fallback != null) {
                            mP.setDataSource(context, fallback)
                            success = true
                        }
                        if (!success) {
                            mP.release()
                            ringtonePlaying.set(false)
                            // also is inline, so this return exits startRingtone itself and skips
                            // the focus request and start.
                            return
                        }
                    }
                    mP.setAudioAttributes(attrs)
                    mP.isLooping = true
                    // prepare is synchronous, so the player is ready when start runs below.
                    mP.prepare()
                }
                // set to a ringtone usage
                audioManager.requestAudioFocus(
                    audioFocusListener,
                    if (useAlarmStream.get()) AudioManager.STREAM_ALARM
                    else AudioManager.STREAM_RING,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
                )
                // The assertion holds because the failure path has already returned.
                ringtonePlayer!!.start()
            } else {
                // use Ringtone
                audioManager.requestAudioFocus(
                    audioFocusListener,
                    if(useAlarmStream.get()) AudioManager.STREAM_ALARM
                        else AudioManager.STREAM_RING,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
                )
                // The ringtone is used through safe calls, so a null result from getRingtone plays
                // nothing.
                ringtone = RingtoneManager.getRingtone(
                    context,
                    RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE)
                )
                ringtone?.audioAttributes = attrs
                ringtone?.isLooping = true
                ringtone?.play()
            }

        }
    }

    override fun onCallStateChanged(oldState: CallState, newState: CallState, modeFrom: CallType,
        context: Context, restoreRoute: Boolean) {
        // Ringing and vibration are started or stopped here only for alarm-stream alerts or VoIP
        // calls. For other calls, these branches leave them untouched.
        val alarmOrVoip =  useAlarmStream.get() || modeFrom == CallType.VOIP
        // update audio if nec
        when(newState) {
            CallState.ACTIVE -> {
                if(alarmOrVoip) {
                    stopRingtone()
                    stopVibration()
                }
                onAudioReadyForCall(audioManager)
                // Applied explicitly while callState still holds the old state. Once callState is
                // updated below, the wake lock is evaluated again.
                if(pendingRoute != null) {
                    toggleAudioRoute(true, pendingRoute!!)
                    pendingRoute = null
                }
            }
            CallState.CONNECTING, CallState.DIALING -> {
                onAudioReadyForCall(audioManager)
            }
            CallState.IDLE, CallState.DISCONNECTING -> {
                if(alarmOrVoip) {
                    // alternative stop if we hang up before started
                    stopRingtone()
                    stopVibration()
                }
                onAudioManagerReady(audioManager)
            }
            CallState.RINGING -> {
                if (alarmOrVoip) {
                    startRingtone(context)
                    // Vibrates unless the ringer is in vibrate mode, but a VoIP call always
                    // vibrates.
                    if (audioManager.ringerMode != AudioManager.RINGER_MODE_VIBRATE
                            || modeFrom == CallType.VOIP) {
                        startVibration()
                    }
                }
            }
            CallState.DISCONNECTED -> {
                if (alarmOrVoip) {
                    // stop in case we hang up before call is active
                    stopRingtone()
                    stopVibration()
                }
                // Restoring picks Bluetooth if a Bluetooth output is present, and the earpiece
                // otherwise.
                if(restoreRoute) {
                    // in case headset or bluetooth are removed during an event
                    autoChangeAudioRoute()
                }
            }
            else -> {
                Log.d("AbstractInCallAM", "onCallStateChanged: no-op on $newState")
            }
        }
        // new or old one, if they're not equal we need to change state
        if(callState != newState) {
            // The proximity update reads callState, so it has to follow this assignment. A
            // repeated state skips it.
            callState = newState
            if(proximityController != null) {
                proximityController!!.updateProximitySensor()
            }
        }
    }

    /**
     * Hook run on ACTIVE, CONNECTING and DIALING.
     */
    open fun onAudioReadyForCall(audioManager: AudioManager) {}

    /**
     * Called when the audio manager is ready to use when a call isn't being performed, usually at
     * [CallState.IDLE]
     */
    open fun onAudioManagerReady(audioManager: AudioManager) {}

    /**
     * Gate used by switchRoute. Returning false makes both explicit and automatic switches to that
     * route no-ops.
     */
    protected abstract fun isRouteSupported(route: AudioRoute): Boolean

    /**
     * Called by setCallMute with the new value, before listeners are notified.
     */
    protected abstract fun applyMuteState(muted: Boolean)

    /**
     * Add a listener for updates to [currentRoute]
     */
    fun addAudioRouteListener(audioRouteChangedListener: AudioRouteListener) {
        // The check keeps duplicates out, so each listener receives each event once.
        if(!routeListeners.contains(audioRouteChangedListener)) {
            routeListeners.add(audioRouteChangedListener)
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    override fun onSensorChanged(event: SensorEvent?) {
        val eventType = event?.sensor?.type
        if (event != null && eventType != null &&
                eventType == Sensor.TYPE_PROXIMITY) {
            Log.d("AbstractInCallAudio10", "onSensorChanged: Value = ${event.values[0]}")
            // Readings from -4 to 4 inclusive count as near and anything else as far; for example,
            // 0.0 is near and 5.0 is far. Only the first near reading after a wake lock request
            // records screenOffDuration.
            if (event.values[0] >= -4 
                    && event.values[0] <= 4) {
                // Near
                if(!screenOff && proximityStartTime > 0) {
                    screenOffDuration = System.currentTimeMillis() - proximityStartTime
                    screenOff = true
                    Log.d("AbstractInCallAudio10", "onSensorChanged: Time = $screenOffDuration")
                }
                Log.d("AbstractInCallAudio10", "onSensorChanged: Screen Off")
            } else {
                // screen on
                Log.d("AbstractInCallAudio10", "onSensorChanged: Screen On")
            }
        }
    }

    /**
     * Route to bluetooth when a bluetooth output is connected, else to the earpiece
     */
    private fun selectDefaultRoute(): AudioRoute{
        val hasBluetooth: Boolean
        // From API 23, the actual outputs are scanned for A2DP or SCO devices, which works even
        // before the profile callback has updated availableRoutes. Below that, the set is used.
        // Speaker is never returned.
        if(Build.VERSION.SDK_INT >= 23) {
            // use more accurate method using audio devices
            var hasBluetoothTemp = false
            for(device in  audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
                when(device.type) {
                    AudioDeviceInfo.TYPE_BLUETOOTH_A2DP,
                        AudioDeviceInfo.TYPE_BLUETOOTH_SCO -> {
                            hasBluetoothTemp = true
                        }
                }
            }
            hasBluetooth = hasBluetoothTemp
        } else {
            hasBluetooth = availableRoutes.contains(ROUTE_BLUETOOTH)
        }
        return if(hasBluetooth) {
            Log.i("AudioManager", "Routing to bluetooth")
            ROUTE_BLUETOOTH
        } else {
            Log.i("AudioManager", "Routing to current audio route")
            ROUTE_EARPIECE
        }
    }

    /**
     * The chosen route still passes through switchRoute's checks.
     */
    private fun autoChangeAudioRoute(route: AudioRoute? = null) {
        // If no route was specified, check bluetooth
        switchRoute(route ?: selectDefaultRoute())
    }

    /**
     * Handle [BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED]
     * and [BluetoothAdapter.ACTION_STATE_CHANGED]
     */
    private inner class BluetoothStateReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            // A null intent is ignored.
            intent ?: return
            // connect / disconnect headset profile
            when(intent.action) {
                BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED -> {
                    // A missing extra is ignored. Only STATE_CONNECTED adds Bluetooth and switches
                    // to it. Any other value, including connecting or disconnecting, removes it
                    // and returns to the earpiece.
                    if(intent.hasExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE)) {
                        val intState =
                                intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, 0)
                        if(intState == BluetoothProfile.STATE_CONNECTED) {
                            availableRoutes.add(ROUTE_BLUETOOTH)
                            autoChangeAudioRoute(ROUTE_BLUETOOTH)
                        } else {
                            availableRoutes.remove(ROUTE_BLUETOOTH)
                            autoChangeAudioRoute(ROUTE_EARPIECE)

                        }
                    }
                }
                BluetoothAdapter.ACTION_STATE_CHANGED -> {
                    // Only STATE_OFF is acted on. An adapter turning on adds no route; that waits
                    // for a connection broadcast.
                    if(intent.hasExtra(BluetoothAdapter.EXTRA_STATE)) {
                        val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF)
                        if(state == BluetoothAdapter.STATE_OFF) {
                            availableRoutes.remove(ROUTE_BLUETOOTH)
                            autoChangeAudioRoute(ROUTE_EARPIECE)

                        }
                    }
                }
            }
        }
    }

    /**
     * Register for bluetooth state updates and get our first bluetooth profile connections
     * as well as register for headset connection / disconnection
     */
    @android.annotation.SuppressLint("InvalidWakeLockTag", "MissingPermission")
    fun initialize(context: Context) {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // listen for bluetooth state changes
        bluetoothReceiver = BluetoothStateReceiver()
        context.registerReceiver(bluetoothReceiver, IntentFilter().apply {
            addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)
            addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        })
        // register proximity sensor
        proximityController = ProximityController(context)
        sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager?
        if(sensorManager != null) {
            proximitySensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_PROXIMITY)
            sensorManager!!.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL)
        }
        // Needs audioManager and proximityController to be set already, because it may reach
        // switchRoute and the wake lock. Below API 23 it reads availableRoutes, which the
        // asynchronous proxy callback may not have filled yet.
        autoChangeAudioRoute()
        bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothManager.adapter?.getProfileProxy(context,  object: BluetoothProfile.ServiceListener {
            override fun onServiceConnected(profile: Int, serviceProxy: BluetoothProfile?) {
                headsetProfile = serviceProxy
                // The Elvis operator binds tighter than >, so a null proxy or device list counts
                // as zero devices. The callback only updates availableRoutes and does not switch
                // the route.
                if(serviceProxy?.connectedDevices?.size ?: 0 > 0) {
                    // device connected when opened app
                    availableRoutes.add(ROUTE_BLUETOOTH)
                } else {
                    // make sure its removed
                    availableRoutes.remove(ROUTE_BLUETOOTH)
                }
            }
            override fun onServiceDisconnected(profile: Int) {
                availableRoutes.remove(ROUTE_BLUETOOTH)
            }
        }, BluetoothProfile.HEADSET)
    }

    /**
     * Holds the proximity screen-off wake lock that blanks the screen while something is near.
     * updateProximitySensor chooses between acquiring and releasing it.
     */
    private inner class ProximityController(context: Context) {
        /**
         * Re-acquires the lock every 60 s while it is held.
         */
        private var wakeLockTimer: Timer? = null
        private val powerManager: PowerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        /**
         * Null when the device lacks this wake lock level. In that case turning on only records
         * proximityStartTime, and turning off does nothing.
         */
        private val wakeLock: PowerManager.WakeLock?

        private fun turnOffProximitySensor(immediate: Boolean) {
            if(wakeLock != null) {
                Log.d("InCallProximitySensor", "turnOffProximitySensor: ")
                if (wakeLock.isHeld) {
                    Log.i("turnOffProximitySensor", "releasing wake lock")
                    // When not immediate, the release waits until nothing is near, so the screen
                    // stays off until the object moves away. Immediate releases at once. The timer
                    // is cancelled first so it cannot re-acquire after the release.
                    val flags: Int = if (!immediate) PowerManager.RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY else 0;
                    wakeLockTimer?.cancel()
                    wakeLock.release(flags)
                } else {
                    Log.i("turnOffProximitySensor", "wake lock already released")
                }
            }
        }

        private fun turnOnProximitySensor() {
            // Keeps the original start time once the screen has gone off.
            if(!screenOff) {
                proximityStartTime = System.currentTimeMillis()
            }
            if (wakeLock != null) {
                if (!wakeLock.isHeld) {
                    Log.i("turnOnProximitySensor", "acquiring wake lock")
                    // The 60 s timeout releases the lock on its own. The daemon timer re-acquires
                    // it every 60 s, and because the lock is not reference counted, each acquire
                    // extends it and one release ends it.
                    wakeLock.acquire(60 * 1000L);
                    wakeLockTimer = Timer(":incallWakeLockTimer", true)
                    wakeLockTimer!!.schedule(object: TimerTask() {
                        override fun run() {
                            Log.d("InCallProximitySensor", "turnOnProximitySensor: Acquiring wake lock in timer")
                            wakeLock.acquire(60 * 1000L);
                        }
                    }, 60L * 1000L, 60L * 1000L)
                } else {
                    Log.i("turnOnProximitySensor", "wake lock already acquired")
                }
            }
        }

        @Synchronized
        fun updateProximitySensor() {
            val isSpeaker = ROUTE_SPEAKER == currentRoute
            val isBluetooth = ROUTE_BLUETOOTH == currentRoute
            val hasFocus = CallState.ACTIVE == callState || CallState.CONNECTING == callState ||
                    CallState.DIALING == callState
            // The double negation reduces to isSpeaker or isBluetooth, and infix or binds tighter
            // than ||. For example, earpiece during ACTIVE gives false, so the lock is acquired.
            // Speaker during ACTIVE gives true and an immediate release. Earpiece at IDLE gives
            // false without focus, so the release waits for no proximity.
            val turnOffSensor = !(isSpeaker or isBluetooth).not() || isBluetooth or
                    routingEnabled.not() || proximitySupported
            if (hasFocus && !turnOffSensor) {
                Log.v("updateProximitySensor", "turning on proximity sensor")
                turnOnProximitySensor()
            } else {
                Log.v("updateProximitySensor", "turning off proximity sensor")
                turnOffProximitySensor(turnOffSensor)
            }
        }

        init {
            wakeLock = if (powerManager.isWakeLockLevelSupported(
                    PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
                powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                    "SampleApp:InCallAudioManager")
            } else {
                null
            }
            // Without reference counting, the timer's repeated acquires never need matching
            // releases.
            wakeLock?.setReferenceCounted(false)
        }
    }

    /**
     * onAudioRouteChanged is called from switchRoute while it holds its lock; onMuteStateChanged
     * is called from setCallMute.
     */
    interface AudioRouteListener {
        fun onAudioRouteChanged(oldRoute: AudioRoute, newRoute: AudioRoute)
        fun onMuteStateChanged(isMuted: Boolean)
    }


}
