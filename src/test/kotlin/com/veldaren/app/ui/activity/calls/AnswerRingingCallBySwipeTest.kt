package com.veldaren.app.ui.activity.calls

import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.telecom.Call
import android.view.MotionEvent
import android.view.View
import com.veldaren.app.R
import com.veldaren.app.services.calls.PstnInCallService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CallDetailsBuilder
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AnswerRingingCallBySwipeTest {

    @Test
    fun draggingTheAvatarUpOnTheCallScreenAnswersTheRingingCall() {
        val service = Robolectric.buildService(PstnInCallService::class.java).create().get()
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
            ClassParameter(String::class.java, "telecom-2"),
            ClassParameter(inCallAdapter.javaClass, inCallAdapter),
            ClassParameter(String::class.java, service.packageName),
            ClassParameter(Int::class.javaPrimitiveType, 35)
        )
        val details = CallDetailsBuilder.newBuilder().setHandle(Uri.parse("tel:+15550142")).setState(Call.STATE_RINGING).build()
        ReflectionHelpers.setField(details, "mIntentExtras", Bundle())
        shadowOf(call).setDetails(details)
        shadowOf(call).setState(Call.STATE_RINGING)
        shadowOf(service).addCall(call)
        service.onCallAdded(call)
        shadowOf(Looper.getMainLooper()).idle()

        val activity = Robolectric.buildActivity(PstnCallingActivity::class.java).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val swipe = activity.findViewById<View>(R.id.swipeableView)
        val avatar = swipe.findViewById<View>(R.id.avatar)
        val x = avatar.x + avatar.width / 2f
        val time = SystemClock.uptimeMillis()
        fun touch(action: Int, y: Float) = MotionEvent.obtain(time, time, action, x, y, 0).also { swipe.dispatchTouchEvent(it) }
        touch(MotionEvent.ACTION_DOWN, avatar.y + avatar.height / 2f)
        touch(MotionEvent.ACTION_MOVE, -50f)
        touch(MotionEvent.ACTION_UP, -50f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(listOf("answerCall"), requests.filter { it == "answerCall" || it == "rejectCall" })
    }
}
