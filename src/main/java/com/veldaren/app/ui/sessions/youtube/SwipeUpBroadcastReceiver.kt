package com.veldaren.app.ui.sessions.youtube

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import java.util.concurrent.TimeUnit

/**
 * One-shot 24-hour alarm. When it fires, setting 91 is set to 1 and the alarm is cancelled.
 */
class SwipeUpBroadcastReceiver : BroadcastReceiver() {

    /**
     * Handles the receipt of a broadcast.
     * Sets a persistent flag in settings and cancels the swipe-up alarm.
     *
     * @param context The context in which the receiver is running
     * @param intent The intent being received
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        val realm = AuxiliaryRealm.realm
        setIntSetting(realm, 91, 1)
        realm.close()
        // With a null context the flag is still written, but the alarm is left in place.
        context?.let { removeAlarm(it) }
    }

    companion object {
        /**
         * Removes any previously scheduled alarm by cancelling it with the AlarmManager.
         *
         * @param context The context to use for accessing system services
         */
        private fun removeAlarm(context: Context) {
            // Must match scheduleAlarm's PendingIntent, with the same request code 101 and the
            // same target component, or cancel() finds nothing.
            val pendingIntent = PendingIntent.getBroadcast(
                context, 101, // Use the same unique request code
                Intent(context, SwipeUpBroadcastReceiver::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            alarmManager.cancel(pendingIntent)
        }

        /**
         * Schedules a single alarm to fire 24 hours from now.
         * Cancels any existing alarm first, then sets up a new one with exact timing.
         *
         * @param context The context to use for accessing system services
         */
        fun scheduleAlarm(context: Context) {
            // Clears any earlier alarm, so only one stays pending and rescheduling pushes it out.
            removeAlarm(context)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val pendingIntent = PendingIntent.getBroadcast(
                context, 101, // Unique request code
                Intent(context, SwipeUpBroadcastReceiver::class.java),
                PendingIntent.FLAG_IMMUTABLE
            )

            // RTC uses wall-clock time and does not wake the device. If asleep, delivery waits for
            // the next wake.
            val flag = AlarmManager.RTC
            // Now plus 86,400,000 ms.
            val timeInMillis = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(24)
            alarmManager.setExact(flag, timeInMillis, pendingIntent)
        }
    }
}
