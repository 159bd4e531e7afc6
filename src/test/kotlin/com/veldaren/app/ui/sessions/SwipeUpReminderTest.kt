package com.veldaren.app.ui.sessions

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.contacts2.getIntSetting
import com.veldaren.app.ui.sessions.youtube.SwipeUpBroadcastReceiver
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SwipeUpReminderTest {

    @Test
    fun reminderIsScheduledForADayAndFlagsTheSwipeUpWhenItFires() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))

        SwipeUpBroadcastReceiver.scheduleAlarm(context)
        assertNotNull(alarms.nextScheduledAlarm)

        SwipeUpBroadcastReceiver().onReceive(context, Intent(context, SwipeUpBroadcastReceiver::class.java))
        assertEquals(1, getIntSetting(91))
        assertNull(alarms.nextScheduledAlarm)
    }
}
