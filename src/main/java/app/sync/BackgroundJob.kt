package app.sync

import androidx.core.app.JobIntentService
import com.veldaren.app.services.JanitorJobIntentService
import com.veldaren.app.services.QUserSyncJobIntentService
import com.veldaren.app.services.UserAnalyticsJobIntentService
import com.veldaren.app.services.UserTokenUpdaterJIS
import com.veldaren.app.services.calls.FetchRSAPublicKeyJobIntentService
import java.util.concurrent.TimeUnit

/**
 * Enum representing all background jobs.
 * Provides type-safe way to define and manage background jobs.
 *
 * @property intervalMillis Duration to wait between executions (in milliseconds)
 * @property jobId Unique job ID for JobScheduler
 * @property requestCode Request code of the job; also the settings key of its last execution time
 * @property jobClass The JobIntentService class that handles this job
 */
enum class BackgroundJob(
    val jobClass: Class<out JobIntentService>,
    val jobId: Int,
    val requestCode: Int,
    val intervalMillis: Long
) {
    USER_ANALYTICS(
        jobClass = UserAnalyticsJobIntentService::class.java,
        jobId = 999,
        requestCode = 16,
        intervalMillis = TimeUnit.HOURS.toMillis(12) // 12 hours
    ),
    JANITOR_CLEANUP(
        jobClass = JanitorJobIntentService::class.java,
        jobId = 888,
        requestCode = 17,
        intervalMillis = TimeUnit.DAYS.toMillis(3) // 3 days
    ),
    Q_USER_SYNC(
        jobClass = QUserSyncJobIntentService::class.java,
        jobId = 923,
        requestCode = 20,
        intervalMillis = TimeUnit.HOURS.toMillis(12) // 12 hours
    ),
    USER_TOKEN_UPDATER(
        jobClass = UserTokenUpdaterJIS::class.java,
        jobId = 924,
        requestCode = 52,
        intervalMillis = TimeUnit.DAYS.toMillis(3) // 3 days
    ),
    FETCH_RSA_PUBLIC_KEY(
        jobClass = FetchRSAPublicKeyJobIntentService::class.java,
        jobId = 294,
        requestCode = 75,
        intervalMillis = TimeUnit.HOURS.toMillis(12) // 12 hours
    );
}
