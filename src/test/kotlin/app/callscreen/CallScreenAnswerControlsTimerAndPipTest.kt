package app.callscreen

import android.app.NotificationManager
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Looper
import android.os.SystemClock
import android.telecom.Call
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextSwitcher
import android.widget.TextView
import app.call.invite.InCallView
import app.call.invite.IncomingCallScreenView
import com.veldaren.app.R
import com.veldaren.app.services.calls.PstnInCallService
import com.veldaren.app.services.calls.TelecomCalls
import com.veldaren.app.ui.activity.calls.PstnCallingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystem
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["app.callscreen"])
class CallScreenAnswerControlsTimerAndPipTest {

    private fun <T> find(root: View, type: Class<T>): T? {
        if (type.isInstance(root)) return type.cast(root)
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), type)?.let { return it }
        return null
    }

    private fun assertShowsRunTime(timer: View, call: Call) {
        val ranFor = ShadowSystem.currentTimeMillis() - call.details.creationTimeMillis
        val shown = listOf(R.id.m1TextSwitcher, R.id.m2TextSwitcher, R.id.s1TextSwitcher, R.id.s2TextSwitcher)
            .joinToString("") { (timer.findViewById<TextSwitcher>(it).currentView as TextView).text }
        val sinceLastTick = listOf(ranFor - 1000, ranFor).map { String.format("%02d%02d", it / 60_000, it / 1000 % 60) }
        assertTrue("$shown after $ranFor ms", ranFor >= 2000 && shown in sinceLastTick)
    }

    private fun swipe(swipeable: View, toY: Float) {
        val avatar = swipeable.findViewById<View>(R.id.avatar)
        val x = avatar.x + avatar.width / 2f
        val fromY = avatar.y + avatar.height / 2f
        val now = SystemClock.uptimeMillis()
        swipeable.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, fromY, 0))
        for (step in 1..10) swipeable.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10L, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * step / 10, 0))
        swipeable.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x, toY, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun swipingUpAnswersThenControlsTimerAndPictureInPictureShow() {
        val serviceController = Robolectric.buildService(PstnInCallService::class.java).create()
        val service = serviceController.get()
        val requests = mutableListOf<String>()
        val call = TelecomCalls.ringingCall(service, "+15550100", requests)
        ReflectionHelpers.setField(call.details, "mCreationTimeMillis", ShadowSystem.currentTimeMillis())
        service.onCallAdded(call)
        shadowOf(Looper.getMainLooper()).idle()

        val incomingNotification = shadowOf(service.getSystemService(NotificationManager::class.java)).getNotification(9051)
        val screenController = Robolectric.buildActivity(PstnCallingActivity::class.java, shadowOf(incomingNotification.fullScreenIntent).savedIntent).setup()
        val activity = screenController.get()
        shadowOf(Looper.getMainLooper()).idle()
        val callScreen = find(activity.findViewById(R.id.callViewsContainer), CallScreenView::class.java)!!
        assertNotNull(find(callScreen, IncomingCallScreenView::class.java))

        val swipeable = callScreen.findViewById<View>(R.id.swipeableView)
        swipe(swipeable, -swipeable.findViewById<View>(R.id.avatar).height.toFloat())
        assertEquals(listOf("answerCall"), requests)

        shadowOf(call).setState(Call.STATE_ACTIVE)
        shadowOf(call).triggerStateChanged(Call.STATE_ACTIVE)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(find(callScreen, IncomingCallScreenView::class.java))
        val controls = find(callScreen, InCallView::class.java)!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertShowsRunTime(controls.findViewById(R.id.timerTextView), call)

        controls.findViewById<View>(R.id.ivMute).performClick()
        assertTrue(service.callAudioState.isMuted)

        shadowOf(activity.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        screenController.userLeaving()
        assertTrue(activity.isInPictureInPictureMode)
        activity.onPictureInPictureModeChanged(true, Configuration(activity.resources.configuration))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertShowsRunTime(callScreen.findViewById(R.id.tvTimer), call)
        activity.onPictureInPictureModeChanged(false, Configuration(activity.resources.configuration))
        assertNull(callScreen.findViewById(R.id.tvTimer))
        screenController.pause().stop().destroy()
        serviceController.destroy()
    }

    @Test
    fun pictureInPictureReportedOnTwiceKeepsOneCallerInfo() {
        val serviceController = Robolectric.buildService(PstnInCallService::class.java).create()
        val service = serviceController.get()
        service.onCallAdded(TelecomCalls.ringingCall(service, "+15550100", mutableListOf()))
        shadowOf(Looper.getMainLooper()).idle()
        val incomingNotification = shadowOf(service.getSystemService(NotificationManager::class.java)).getNotification(9051)
        val screenController = Robolectric.buildActivity(PstnCallingActivity::class.java, shadowOf(incomingNotification.fullScreenIntent).savedIntent).setup()
        val activity = screenController.get()
        shadowOf(Looper.getMainLooper()).idle()
        val callScreen = find(activity.findViewById(R.id.callViewsContainer), CallScreenView::class.java)!!

        activity.onPictureInPictureModeChanged(true, Configuration(activity.resources.configuration))
        val childCount = callScreen.childCount
        activity.onPictureInPictureModeChanged(true, Configuration(activity.resources.configuration))
        assertEquals(childCount, callScreen.childCount)
        assertNotNull(callScreen.findViewById(R.id.tvTimer))
        screenController.pause().stop().destroy()
        serviceController.destroy()
    }

    @Test
    fun swipingDownRejectsTheRingingCall() {
        val serviceController = Robolectric.buildService(PstnInCallService::class.java).create()
        val service = serviceController.get()
        val requests = mutableListOf<String>()
        service.onCallAdded(TelecomCalls.ringingCall(service, "+15550100", requests))
        shadowOf(Looper.getMainLooper()).idle()
        val incomingNotification = shadowOf(service.getSystemService(NotificationManager::class.java)).getNotification(9051)
        val screenController = Robolectric.buildActivity(PstnCallingActivity::class.java, shadowOf(incomingNotification.fullScreenIntent).savedIntent).setup()
        shadowOf(Looper.getMainLooper()).idle()

        val swipeable = screenController.get().findViewById<View>(R.id.swipeableView)
        swipe(swipeable, swipeable.height + swipeable.findViewById<View>(R.id.avatar).height.toFloat())
        assertEquals(listOf("rejectCall"), requests)
        screenController.pause().stop().destroy()
        serviceController.destroy()
    }
}
