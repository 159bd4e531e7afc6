package com.veldaren.app.services.calls

import android.app.NotificationManager
import app.analytics.EventSource
import app.calllog2.CallState
import app.calllog2.InteractionType
import com.veldaren.app.networking.CallStateChange
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VoipCallStateMachineTest {

    private val states = mutableListOf<CallState>()

    @Subscribe
    fun onCallStateChange(change: CallStateChange<*>) {
        states += change.newState
    }

    @After
    fun unregister() {
        EventBus.getDefault().unregister(this)
    }

    @Test
    fun answeringAndEndingWalksTheCallThroughItsStates() {
        EventBus.getDefault().register(this)
        val service = Robolectric.buildService(VoipInCallService::class.java).create().get()

        service.answerCall(InteractionType.GESTURE, "voip-call")
        assertEquals(listOf(CallState.CONNECTING, CallState.ACTIVE), states)
        val notifications = service.getSystemService(NotificationManager::class.java)
        assertNotNull(shadowOf(notifications).getNotification(7685))

        service.endOrRejectCall(EventSource.APP, "voip-call")
        assertEquals(listOf(CallState.CONNECTING, CallState.ACTIVE, CallState.DISCONNECTING, CallState.DISCONNECTED), states)
    }
}
