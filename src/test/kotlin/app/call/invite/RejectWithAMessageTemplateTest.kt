package app.call.invite

import android.app.NotificationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.veldaren.app.R
import com.veldaren.app.services.calls.PstnInCallService
import com.veldaren.app.services.calls.TelecomCalls
import com.veldaren.app.ui.activity.calls.PstnCallingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class RejectWithAMessageTemplateTest {

    @Test
    fun swipingDownToTextReplyAndSendingATemplateRejectsTheCallWithIt() {
        val service = Robolectric.buildService(PstnInCallService::class.java).create().get()
        val call = TelecomCalls.ringingCall(service, "+15550100", mutableListOf())
        val sent = mutableListOf<List<Any?>>()
        val adapterType = Class.forName("com.android.internal.telecom.IInCallAdapter")
        val adapter = Proxy.newProxyInstance(adapterType.classLoader, arrayOf(adapterType)) { _, method, args ->
            sent += listOf(method.name) + args.orEmpty().toList()
            null
        }
        shadowOf(call).setInCallAdapter(ReflectionHelpers.callConstructor(Class.forName("android.telecom.InCallAdapter"), ClassParameter(adapterType, adapter)))
        service.onCallAdded(call)
        shadowOf(Looper.getMainLooper()).idle()
        val incomingNotification = shadowOf(service.getSystemService(NotificationManager::class.java)).getNotification(9051)
        val activity = Robolectric.buildActivity(PstnCallingActivity::class.java, shadowOf(incomingNotification.fullScreenIntent).savedIntent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val swipeable = activity.findViewById<View>(R.id.swipeableView)
        val avatar = swipeable.findViewById<View>(R.id.avatar)
        val x = avatar.x + avatar.width / 2f
        val fromY = avatar.y + avatar.height / 2f
        val edge = swipeable.height + avatar.height.toFloat()
        val now = SystemClock.uptimeMillis()
        swipeable.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, fromY, 0))
        for (step in 1..10) swipeable.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10L, MotionEvent.ACTION_MOVE, x, fromY + (edge - fromY) * step / 10, 0))
        val replyIcon = swipeable.findViewById<View>(R.id.imageTextReply)
        val iconY = avatar.y + avatar.height / 2f
        swipeable.dispatchTouchEvent(MotionEvent.obtain(now, now + 130, MotionEvent.ACTION_MOVE, replyIcon.x + replyIcon.width / 2f, iconY, 0))
        swipeable.dispatchTouchEvent(MotionEvent.obtain(now, now + 160, MotionEvent.ACTION_UP, replyIcon.x + replyIcon.width / 2f, iconY, 0))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sent.toString(), sent.none { it[0] == "rejectCall" || it[0] == "answerCall" })

        val sheet = activity.supportFragmentManager.findFragmentByTag("reject_reply") as MessageReplySheet
        val templates = sheet.requireView().findViewById<RecyclerView>(R.id.message_templates_list)
        val row = templates.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("I'm in a meeting.", row.findViewById<TextView>(R.id.message_template_tv).text.toString())
        row.performClick()
        sheet.requireView().findViewById<View>(R.id.send_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("rejectCall", "telecom-+15550100", true, "I'm in a meeting."), sent.single { it[0] == "rejectCall" })
    }
}
