package app.call.invite

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import calls.FormattedNumberParameters
import com.veldaren.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CallReminderTest {

    @Test
    fun aReminderSetTenMinutesAheadPostsACallBackNotificationWhenItsAlarmFires() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val sheet = CallReminderBottomSheet().apply {
            arguments = bundleOf(
                "caller_name" to "Ana",
                "caller_number" to FormattedNumberParameters("4155550100", "US", "+1", "(415) 555-0100")
            )
        }
        sheet.show(activity.supportFragmentManager, "reminder")
        shadowOf(Looper.getMainLooper()).idle()

        val before = System.currentTimeMillis()
        sheet.requireView().findViewById<View>(R.id.option_ten_min).performClick()
        sheet.requireView().findViewById<View>(R.id.set_reminder).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val alarm = shadowOf(activity.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        assertTrue(alarm.triggerAtTime - before in 10 * 60 * 1000L..10 * 60 * 1000L + 5000)
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()

        val notification = shadowOf(activity.getSystemService(NotificationManager::class.java)).getNotification(8745)
        assertEquals("Call back Ana", shadowOf(notification).contentText)
        val callBack = shadowOf(notification.actions.single().actionIntent).savedIntent
        assertEquals(Intent.ACTION_CALL, callBack.action)
        assertEquals("tel:+14155550100", callBack.dataString)
    }
}
