package com.veldaren.app.services.calls

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.telecom.Call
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

    @Test
    fun aRingingCallIsAnsweredFromItsNotificationAndClearedWhenItEnds() {
        val controller = Robolectric.buildService(PstnInCallService::class.java).create()
        val service = controller.get()
        val notifications = shadowOf(service.getSystemService(NotificationManager::class.java))
        val requests = mutableListOf<String>()
        val call = TelecomCalls.ringingCall(service, "+15550100", requests)
        service.onCallAdded(call)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(notifications.getNotification(9051))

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
}
