package com.veldaren.app.workers

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.background.toWorkData
import app.contacts2.getLongSetting
import app.contactsync.SyncScheduler
import encryption.EncryptionManager
import java.util.concurrent.TimeUnit

/**
 * FetchRSAPublicKeyWorker
 *
 * Worker that fetches the RSA public key from the server at most once every 12 hours,
 * unless a forced run is requested.
 *
 * Behavior:
 * - Runs in background with a CONNECTED network constraint.
 * - Fetches key only if it was never fetched or 12+ hours have passed since the last fetch.
 * - Supports forced execution via input data.
 * - Retries when the fetched key is null or empty.
 * - Uses ExistingWorkPolicy.REPLACE to ensure latest execution takes precedence.
 */
class FetchRSAPublicKeyWorker(
    context: Context,
    private val workerParams: WorkerParameters
) : Worker(context, workerParams) {

    override fun doWork(): ListenableWorker.Result {
        Log.d("FetchRSAPublicKeyWorker", "doWork: ")
        // A forced run skips the 12-hour check. It still retries if the fetched key is empty.
        val isForceRun = workerParams.inputData.getBoolean("isForceRun", false)
        // Milliseconds since the last stored fetch time. An unset setting defaults to 0, so the
        // elapsed time is the whole epoch and a fetch happens. Example: a fetch 5 h ago gives
        // 18,000,000 ms, which is at most 43,200,000 ms, so nothing is fetched.
        val lastRefresh = (System.currentTimeMillis() - getLongSetting(75, 0L))
        // Skipping returns success rather than retry, so WorkManager does not reschedule it.
        if (!isForceRun && lastRefresh <= TimeUnit.HOURS.toMillis(12))
            return ListenableWorker.Result.success()

        val rsa = EncryptionManager.fetchRsaPublicKey()
        return if (rsa.isNullOrEmpty()) ListenableWorker.Result.retry() else ListenableWorker.Result.success()
    }

    companion object {
        /**
         * Enqueues the RSA public key worker with network CONNECTED constraint.
         * Uses ExistingWorkPolicy.REPLACE to overwrite any pending execution.
         *
         * @param context Context used to reach WorkManager.
         * @param isForceRun When true, executes even if 12 hours haven't passed.
         */
        fun enqueue(context: Context, isForceRun: Boolean = false) {
            // Because of REPLACE, the isForceRun value from the most recent enqueue call is the
            // one that runs.
            WorkManager.getInstance(context).beginUniqueWork(
                SyncScheduler.Workers.FETCH_RSA_PUBLIC_KEY_WORKER.name,
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest.Builder(FetchRSAPublicKeyWorker::class.java)
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .setInputData(mapOf("isForceRun" to isForceRun).toWorkData())
                    .build()
            ).enqueue()
        }
    }
}
