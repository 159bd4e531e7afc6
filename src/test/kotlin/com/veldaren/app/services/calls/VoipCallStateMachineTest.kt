package com.veldaren.app.services.calls

import android.Manifest
import android.app.ActivityManager
import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.media.AudioManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.call.invite.InCallView
import app.call.invite.IncomingCallScreenView
import app.callscreen.CallScreenView
import app.calllog2.CallState
import com.veldaren.app.R
import com.veldaren.app.networking.CallStateChange
import com.veldaren.app.ui.activity.calls.VoipCallingActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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

    private fun <T> find(root: View, type: Class<T>): T? {
        if (type.isInstance(root)) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }

    @Test
    fun aCallStartedThroughTheServiceShowsOnTheCallScreenIsAnsweredMutedRoutedAndEndedFromIt() {
        EventBus.getDefault().register(this)
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
        val start = Intent(app, VoipInCallService::class.java)
            .putExtra("callKey", "voip-call").putExtra("number", "+14155550123").putExtra("name", "Asha")
        val controller = Robolectric.buildService(VoipInCallService::class.java, start).create().startCommand(0, 1)
        val service = controller.get()
        val component = ComponentName(app, VoipInCallService::class.java)
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(ActivityManager.RunningServiceInfo().apply { this.service = component }))
        shadowOf(app).setComponentNameAndServiceForBindService(component, service.onBind(start))

        val screen = Robolectric.buildActivity(VoipCallingActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val callScreen = find(screen.get().findViewById(R.id.callViewsContainer), CallScreenView::class.java)!!
        assertNotNull(find(callScreen, IncomingCallScreenView::class.java))
        assertEquals("Asha", callScreen.findViewById<TextView>(R.id.callerNameView).text.toString())

        val swipeable = callScreen.findViewById<View>(R.id.swipeableView)
        val avatar = swipeable.findViewById<View>(R.id.avatar)
        val x = avatar.x + avatar.width / 2f
        val now = SystemClock.uptimeMillis()
        swipeable.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, avatar.y + avatar.height / 2f, 0))
        swipeable.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, -avatar.height.toFloat(), 0))
        swipeable.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, -avatar.height.toFloat(), 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(CallState.RINGING, CallState.CONNECTING, CallState.ACTIVE), states)
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, app.getSystemService(AudioManager::class.java).mode)
        assertNotNull(shadowOf(service.getSystemService(NotificationManager::class.java)).getNotification(7685))
        assertNull(find(callScreen, IncomingCallScreenView::class.java))

        val controls = find(callScreen, InCallView::class.java)!!
        controls.findViewById<View>(R.id.ivMute).performClick()
        assertTrue(service.isMuted)
        val route = service.audioRoute
        controls.findViewById<View>(R.id.ivSpeaker).performClick()
        assertNotEquals(route, service.audioRoute)

        controls.findViewById<View>(R.id.ivEndCall).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(CallState.RINGING, CallState.CONNECTING, CallState.ACTIVE, CallState.DISCONNECTING, CallState.DISCONNECTED), states)
        assertTrue(screen.get().isFinishing)
        assertNull(shadowOf(service.getSystemService(NotificationManager::class.java)).getNotification(7685))

        controller.withIntent(Intent(start).putExtra("callKey", "voip-call-2").putExtra("name", "Kofi")).startCommand(0, 2)
        val next = Robolectric.buildActivity(VoipCallingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val views = next.findViewById<ViewGroup>(R.id.callViewsContainer)
        assertEquals(1, (0 until views.childCount).count { views.getChildAt(it) is CallScreenView<*, *> })
        assertEquals("Kofi", views.findViewById<TextView>(R.id.callerNameView).text.toString())
        assertEquals(listOf(false, route), listOf(service.isMuted, service.audioRoute))
    }
}
