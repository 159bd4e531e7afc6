/*
 * Drives the platform AudioManager for a VoIP call through the base class hooks.
 * onAudioReadyForCall takes voice-call focus, saves the current mode, and switches to
 * communication mode with the speaker on and the mic live. onAudioManagerReady undoes all of this
 * and restores the saved mode. The started flag stops setup from running twice until teardown
 * clears it, and the route and mute hooks change routing in between.
 */
package app.calllog2

import android.media.AudioManager
import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean

class VoipCallAudioManager : AbstractInCallAudioManager() {
    /**
     * Once true, repeat onAudioReadyForCall calls return before touching focus or mode.
     */
    private val started = AtomicBoolean(false)
    /**
     * Holds MODE_INVALID until onAudioReadyForCall records the mode that was in use before
     * switching.
     */
    private var savedMode: Int = AudioManager.MODE_INVALID
    private var focusListener: AudioManager.OnAudioFocusChangeListener? = AudioManager.OnAudioFocusChangeListener { focusChange -> onAudioFocusChanged(focusChange) }

    override fun onAudioManagerReady(audioManager: AudioManager) {
        super.onAudioManagerReady(audioManager)
        audioManager.abandonAudioFocus(focusListener)
        audioManager.isSpeakerphoneOn = false
        audioManager.isMicrophoneMute = false
        audioManager.stopBluetoothSco()
        audioManager.isBluetoothScoOn = false
        audioManager.mode = savedMode
        this.focusListener = null
        started.set(false)
    }

    /**
     * Applies the requested route at once and reports true for every route, including those the
     * else branch leaves untouched.
     */
    override fun isRouteSupported(newAudioRoute: AudioRoute): Boolean {
        when (newAudioRoute) {
            AudioRoute.ROUTE_BLUETOOTH -> {
                this.audioManager.isSpeakerphoneOn = false
                this.audioManager.startBluetoothSco()
                this.audioManager.isBluetoothScoOn = true
            }
            AudioRoute.ROUTE_SPEAKER -> {
                this.audioManager.isBluetoothScoOn = false
                this.audioManager.stopBluetoothSco()
                this.audioManager.isSpeakerphoneOn = true
            }
            AudioRoute.ROUTE_EARPIECE -> {
                this.audioManager.isSpeakerphoneOn = false
                this.audioManager.stopBluetoothSco()
                this.audioManager.isBluetoothScoOn = false
            }
            else -> {
            }
        }
        return true
    }

    override fun applyMuteState(muted: Boolean) {
        audioManager.isMicrophoneMute = muted
    }

    override fun onAudioReadyForCall(audioManager: AudioManager) {
        super.onAudioReadyForCall(audioManager)
        if (started.get()) return

        // The focus result is only logged; setup continues whether focus was granted or not.
        when (audioManager.requestAudioFocus(
            this.focusListener,
            AudioManager.STREAM_VOICE_CALL,
            AudioManager.AUDIOFOCUS_GAIN
        )) {
            AudioManager.AUDIOFOCUS_REQUEST_FAILED -> {
                Log.d("VoipCallAudioManager", "start: AUDIOFOCUS_REQUEST_FAILED")
            }
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> {
                Log.d("VoipCallAudioManager", "start: AUDIOFOCUS_REQUEST_GRANTED")
            }
            else -> { /* Do nothing */
            }
        }

        // The mode is saved before it is overwritten, so onAudioManagerReady can put it back.
        savedMode = audioManager.mode
        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
        audioManager.isSpeakerphoneOn = true
        audioManager.isMicrophoneMute = false
        started.set(true)
    }

    private fun onAudioFocusChanged(focusChange: Int) {

    }
}
