package com.veldaren.app.services.calls

import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Looper
import android.os.Vibrator
import android.telecom.Call
import androidx.test.core.app.ApplicationProvider
import backend.signIn
import backend.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PstnCallTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app)

    @After
    fun stop() = server.close()

    @Test
    fun aRingingCallIsIdentifiedAnsweredFromItsNotificationAndClearedWhenItEnds() {
        server.signIn(app, "+91", 9000000012)
        server.registerUser("+1", 5550100).name = "Asha"
        val controller = Robolectric.buildService(PstnInCallService::class.java).create()
        val service = controller.get()
        val notifications = shadowOf(service.getSystemService(NotificationManager::class.java))
        val requests = mutableListOf<String>()
        val call = TelecomCalls.ringingCall(service, "+15550100", requests)
        service.onCallAdded(call)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(notifications.getNotification(9051))
        val deadline = System.currentTimeMillis() + 10_000
        while (service.getCallMembers()[call]?.callerIdName == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals("Asha", service.getCallMembers()[call]?.callerIdName)

        controller.withIntent(Intent(service, PstnInCallService::class.java).putExtra("notificationActionExtra", 0)).startCommand(0, 1)
        assertEquals(listOf("answerCall"), requests)

        shadowOf(call).setState(Call.STATE_ACTIVE)
        shadowOf(call).triggerStateChanged(Call.STATE_ACTIVE)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(notifications.getNotification(9051))
        assertNotNull(notifications.getNotification(9052))

        controller.withIntent(Intent(service, PstnInCallService::class.java).putExtra("notificationActionExtra", 2)).startCommand(0, 2)
        assertEquals(listOf("answerCall", "disconnectCall"), requests)
        shadowOf(call).setState(Call.STATE_DISCONNECTED)
        shadowOf(call).triggerStateChanged(Call.STATE_DISCONNECTED)
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(service).removeCall(call)
        service.onCallRemoved(call)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(notifications.getNotification(9052))
    }

    @Test
    fun aRingingCallInNormalRingerModeIsRungByTheAppOnlyWhenTheInCallServiceSaysItRings() {
        val service = Robolectric.buildService(PstnInCallService::class.java).create().get()
        val audio = service.getSystemService(AudioManager::class.java)
        audio.ringerMode = AudioManager.RINGER_MODE_NORMAL
        service.onCallAdded(TelecomCalls.ringingCall(service, "+15550100", mutableListOf()))
        shadowOf(Looper.getMainLooper()).idle()
        val appRings = shadowOf(service.getSystemService(Vibrator::class.java)).isVibrating || shadowOf(audio).lastAudioFocusRequest != null
        val serviceInfo = app.packageManager.getServiceInfo(ComponentName(app, PstnInCallService::class.java), PackageManager.GET_META_DATA)
        assertEquals(appRings, serviceInfo.metaData.getBoolean("android.telecom.IN_CALL_SERVICE_RINGING"))
    }
}
