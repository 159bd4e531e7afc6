package app.sync

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import app.contacts2.getLongSetting
import io.realm.Realm

/**
 * Manually enqueue this job immediately.
 */
fun BackgroundJob.enqueue(context: Context) {
    JobIntentService.enqueueWork(
        context,
        jobClass,
        jobId,
        Intent()
    )
}

/**
 * Check if enough time has passed since last execution.
 *
 * @return true if the job can run now
 */
fun BackgroundJob.isIntervalElapsed(auxRealm: Realm): Boolean {
    val lastExecutionKey = requestCode
    val lastExecutionTime = getLongSetting(lastExecutionKey, 0L, auxRealm)
    val currentTime = System.currentTimeMillis()
    return currentTime - lastExecutionTime >= intervalMillis
}
