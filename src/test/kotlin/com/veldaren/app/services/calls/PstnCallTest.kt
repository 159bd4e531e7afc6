package com.veldaren.app.services.calls

import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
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
import org.robolectric.shadows.CallDetailsBuilder
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PstnCallTest {

    @Test
    fun aRingingCallIsAnsweredFromItsNotificationAndClearedWhenItEnds() {
        val controller = Robolectric.buildService(PstnInCallService::class.java).create()
        val service = controller.get()
        val notifications = shadowOf(service.getSystemService(NotificationManager::class.java))
        val requests = mutableListOf<String>()
        val adapterType = Class.forName("com.android.internal.telecom.IInCallAdapter")
        val adapter = Proxy.newProxyInstance(adapterType.classLoader, arrayOf(adapterType)) { _, method, _ ->
            requests += method.name
            null
        }
        val inCallAdapter = ReflectionHelpers.callConstructor(Class.forName("android.telecom.InCallAdapter"), ClassParameter(adapterType, adapter))
        val call = ReflectionHelpers.callConstructor(
            Call::class.java,
            ClassParameter(Class.forName("android.telecom.Phone"), null),
            ClassParameter(String::class.java, "telecom-1"),
            ClassParameter(inCallAdapter.javaClass, inCallAdapter),
            ClassParameter(String::class.java, service.packageName),
            ClassParameter(Int::class.javaPrimitiveType, 35)
        )
        val details = CallDetailsBuilder.newBuilder().setHandle(Uri.parse("tel:+15550100")).setState(Call.STATE_RINGING).build()
        ReflectionHelpers.setField(details, "mIntentExtras", Bundle())
        shadowOf(call).setDetails(details)
        shadowOf(call).setState(Call.STATE_RINGING)
        shadowOf(service).addCall(call)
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
