/*
 * Schedules a one-time WorkManager job that runs TelvoRioNotificationWorker at the next 20:00
 * local time. The scheduling method builds the request and enqueues it as unique work under the
 * SCRATCH_CARDS_NOTIFICATION_WORKER name, using the same name as the tag.
 */
package app.calllog

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.contactsync.SyncScheduler
import com.veldaren.app.workers.TelvoRioNotificationWorker
import java.util.Calendar
import java.util.concurrent.TimeUnit

object TelvoRioScheduler {
    
    fun scheduleTelvoRioNotification(context: Context) {
        val workRequest = createTelvoRioWorkRequest()
        
        // REPLACE cancels any pending job with this name, so calling this again leaves only one
        // scheduled run.
        WorkManager.getInstance(context).enqueueUniqueWork(
            SyncScheduler.Workers.SCRATCH_CARDS_NOTIFICATION_WORKER.name,
            ExistingWorkPolicy.REPLACE,
            workRequest
        )
    }
    
    fun createTelvoRioWorkRequest(): OneTimeWorkRequest {
        val currentTime = Calendar.getInstance()
        val targetTime = Calendar.getInstance()
        targetTime.set(Calendar.HOUR_OF_DAY, 20)
        targetTime.set(Calendar.MINUTE, 0)
        targetTime.set(Calendar.SECOND, 0)
        
        // If 20:00 today has already passed, the target moves to tomorrow. For example, at 21:30
        // the delay comes out to about 22.5 hours.
        if (targetTime.before(currentTime)) {
            targetTime.add(Calendar.HOUR_OF_DAY, 24)
        }
        
        val timeUntilNotification = targetTime.timeInMillis - currentTime.timeInMillis
        
        return OneTimeWorkRequest.Builder(TelvoRioNotificationWorker::class.java)
            .setInitialDelay(timeUntilNotification, TimeUnit.MILLISECONDS)
            .addTag(SyncScheduler.Workers.SCRATCH_CARDS_NOTIFICATION_WORKER.name)
            .build()
    }
}
