/*
 * Runs anonymous user verification as a one-time job under a connected-network constraint and
 * keeps asking WorkManager to retry it until it succeeds.
 */
package com.veldaren.app.workers

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.background.isOnline
import com.veldaren.app.utils.ProfileUtils
import app.contactsync.SyncScheduler

class UpdateUserProfileWorker(
    private val context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    /**
     * Retry is returned both when offline and when verifyUserAnonymously reports failure, so
     * WorkManager reschedules until verification returns true.
     */
    override fun doWork(): Result {
        Log.d("UpdateUserProfileWorker", "doWork: ")
        // The || short-circuits, so verifyUserAnonymously is never called while offline.
        if (!context.isOnline()
            || !ProfileUtils.verifyUserAnonymously()
        ) {
            return Result.retry()
        }

        return Result.success()
    }

    companion object {
        /**
         * REPLACE under SyncScheduler's unique name means a new enqueue cancels any pending or
         * running instance.
         */
        fun enqueueWork(context: Context) {
            WorkManager.getInstance(context).beginUniqueWork(
                SyncScheduler.Workers.UPDATE_USER_PROFILE_WORKER.name,
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequestBuilder<UpdateUserProfileWorker>()
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    ).build()
            ).enqueue()
        }
    }
}
