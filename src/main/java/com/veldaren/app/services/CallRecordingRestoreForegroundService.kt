/*
 * Restores call recordings as an IntentService that stays in the foreground while it works.
 * onCreate posts a silent notification under id 9238. Each queued intent, handled one at a time on
 * the worker thread, refreshes storage usage, posts CloudRecordingSizeComputed, and then restores
 * from Drive. Once the queue is empty the service stops, and onDestroy posts
 * ServiceFinishedOrDestroyed(5) so subscribers learn it has ended.
 */
package com.veldaren.app.services

import android.app.IntentService
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.background.CallRecordingBackup
import com.veldaren.app.R
import com.veldaren.app.networking.CloudRecordingSizeComputed
import com.veldaren.app.networking.ServiceFinishedOrDestroyed
import org.greenrobot.eventbus.EventBus

/**
 * A service that restores call recordings.
 */
public class CallRecordingRestoreForegroundService : IntentService("RecordingRestore") {

    /**
     * Built once, on first access in onCreate, and reused.
     */
    private val notificationBuilder by lazy { buildNotification() }


    /**
     * Uses the same channel id and group as the recording service, and creates the channel only
     * when it does not exist yet.
     */
    private fun buildNotification(): NotificationCompat.Builder {
        val notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val CHANNEL_ID = "internals/recordings"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager.getNotificationChannel(CHANNEL_ID) == null) {
                val serviceChannel = NotificationChannel(
                    "internals/recordings",
                    "Call Recording Alerts",
                    NotificationManager.IMPORTANCE_LOW
                )
                notificationManager.createNotificationChannel(serviceChannel)
            }
            val internalNotificationChannelGroup =
                NotificationChannelGroup("veldaren/internals", "System Alerts")
            notificationManager.createNotificationChannelGroup(internalNotificationChannelGroup)
        }

        return NotificationCompat.Builder(this, CHANNEL_ID).apply {
            setAutoCancel(true)
            setOngoing(true)
            setContentTitle(getString(R.string.title_recording_restore_notification))
            setVibrate(null)
            setSound(null)
            setLocalOnly(true)
            setOnlyAlertOnce(true)
            setSilent(true)
            setColor(ContextCompat.getColor(this@CallRecordingRestoreForegroundService, R.color.colorNotificationIcon))
            setSmallIcon(R.drawable.ic_notification)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Started before any intent is handled, so the restore work always runs under the
        // notification.
        startForeground(9238, notificationBuilder.build())
    }

    /**
     * Posted on every destruction, whether or not the restore succeeded, and before
     * super.onDestroy.
     */
    override fun onDestroy() {
        EventBus.getDefault().post(
            ServiceFinishedOrDestroyed(
                5,
            )
        )
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Ignores the intent's contents, and the size event is posted before the restore begins.
     */
    override fun onHandleIntent(intent: Intent?) {
        CallRecordingBackup.updateStorageUsage(this)
        EventBus.getDefault().post(CloudRecordingSizeComputed())
        CallRecordingBackup.restoreFromDrive(this)
    }
}
