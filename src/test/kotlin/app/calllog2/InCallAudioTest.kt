package app.calllog2

import android.content.Context
import android.media.AudioManager
import android.os.Vibrator
import androidx.test.core.app.ApplicationProvider
import app.contacts2.CallType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InCallAudioTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val audioManager = context.getSystemService(AudioManager::class.java)
    private val vibrator = shadowOf(context.getSystemService(Vibrator::class.java))

    @Test
    fun voipCallRingsThenRoutesMutesAndRestoresAudio() {
        val manager = VoipCallAudioManager().apply { initialize(context) }
        val routes = mutableListOf<AudioRoute>()
        var mutedState = false
        manager.addAudioRouteListener(object : AbstractInCallAudioManager.AudioRouteListener {
            override fun onAudioRouteChanged(oldRoute: AudioRoute, newRoute: AudioRoute) { routes += newRoute }
            override fun onMuteStateChanged(isMuted: Boolean) { mutedState = isMuted }
        })

        manager.onCallStateChanged(CallState.IDLE, CallState.RINGING, CallType.VOIP, context, false)
        assertTrue(vibrator.isVibrating)

        manager.onCallStateChanged(CallState.RINGING, CallState.ACTIVE, CallType.VOIP, context, false)
        assertFalse(vibrator.isVibrating)
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audioManager.mode)
        assertTrue(audioManager.isSpeakerphoneOn)

        manager.toggleAudioRoute()
        assertEquals(listOf(AudioRoute.ROUTE_SPEAKER), routes)
        manager.toggleAudioRoute()
        assertEquals(AudioRoute.ROUTE_EARPIECE, manager.currentRoute)
        assertFalse(audioManager.isSpeakerphoneOn)

        manager.setCallMute()
        assertTrue(audioManager.isMicrophoneMute && mutedState && manager.isMuted)

        manager.onCallStateChanged(CallState.ACTIVE, CallState.IDLE, CallType.VOIP, context, false)
        assertEquals(AudioManager.MODE_NORMAL, audioManager.mode)
        assertFalse(audioManager.isMicrophoneMute)
    }

    @Test
    fun aSecondRingingVibratesAgainAfterTheFirstWasStopped() {
        val manager = VoipCallAudioManager().apply { initialize(context) }
        manager.onCallStateChanged(CallState.IDLE, CallState.RINGING, CallType.VOIP, context, false)
        manager.onCallStateChanged(CallState.RINGING, CallState.DISCONNECTED, CallType.VOIP, context, false)
        assertFalse(vibrator.isVibrating)

        manager.onCallStateChanged(CallState.DISCONNECTED, CallState.RINGING, CallType.VOIP, context, false)
        assertTrue(vibrator.isVibrating)
    }
}
