/*
 * Posts a high-priority "Call Reminder" notification when the "intent_action_reminder" action
 * arrives. The text comes from "reminder_intent_msg", and the number dialled by the Call Back
 * action comes from "reminder_intent_no". On API 26+ it creates the "broadcast/callReminder"
 * channel if missing and registers a channel group, then builds the notification on that channel.
 * Every reminder uses notification id 8745, so a new one replaces the previous one instead of
 * stacking.
 */
package com.veldaren.app.receivers

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.veldaren.app.R
import com.veldaren.app.utils.getStyledText

class CallReminderBroadcastReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val msg = intent.getStringExtra("reminder_intent_msg")
        val personName = intent.getStringExtra("reminder_intent_no")
        val notificationManager: NotificationManager
        notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Any other action is ignored and nothing is posted.
        if ("intent_action_reminder" == intent.action) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The check means the channel is created only the first time and not rebuilt on
                // each reminder.
                if (notificationManager.getNotificationChannel("broadcast/callReminder") == null) {
                    // Create the NotificationChannel, but only on API 26+ because
                    // the NotificationChannel class is new and not in the support library
                    val title = "Call Reject Reminder"
                    val importance = NotificationManager.IMPORTANCE_HIGH
                    val channel = NotificationChannel("broadcast/callReminder", title,
                            importance)
                    channel.enableLights(true)
                    channel.lightColor = Color.WHITE
                    notificationManager.createNotificationChannel(channel)
                }
                // This runs on every reminder, not just when the channel is first made.
                val soundGroup = NotificationChannelGroup("veldaren/calls",
                        "Call Alerts")
                notificationManager.createNotificationChannelGroup(soundGroup)
            }

            // The channel id here must match the one created above, or API 26+ has no channel to
            // post into. Auto-cancel removes the notification when it is tapped.
            val mBuilder = NotificationCompat.Builder(context, "broadcast/callReminder")
                    .setContentTitle("Call Reminder")
                    .setCategory(NotificationCompat.CATEGORY_ALARM)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setContentText(msg)
                    .setColor(ContextCompat.getColor(context, R.color.colorNotificationIcon))
                    .setSmallIcon(R.drawable.ic_notification)
                    .setAutoCancel(true)
                    .setOngoing(false)
                    .setContentIntent(PendingIntent.getActivity(context, 0, Intent(), PendingIntent.FLAG_IMMUTABLE))
            // The action label is styled with the primary colour instead of plain text.
            val text = getStyledText(context, "Call Back", R.color.colorPrimary)
            // ACTION_CALL places the call directly rather than opening the dialer.
            val callIntent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$personName"))
            // NEW_TASK is needed because the call activity is launched from the notification,
            // outside any existing task.
            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val pendingIntent = PendingIntent.getActivity(context, 9078, callIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            // Icon 0 gives the action no icon of its own.
            val action = NotificationCompat.Action.Builder(0, text, pendingIntent).build()
            val notification = mBuilder.addAction(action).build()
            notificationManager.notify(8745, notification)
        }
    }
}
