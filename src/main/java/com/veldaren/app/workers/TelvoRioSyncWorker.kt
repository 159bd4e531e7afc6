/*
 * Runs ScratchCardHelper.syncTelvoRio in the background and asks WorkManager to retry when it
 * returns false. enqueue schedules a single network-constrained run under a fixed unique name.
 * With the default KEEP policy, an existing pending or running request stays and the new one is
 * dropped. Callers can pass REPLACE to cancel that request and start a fresh one.
 */
package com.veldaren.app.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.calllog.ScratchCardHelper
import app.contactsync.SyncScheduler

class TelvoRioSyncWorker(context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    companion object {

        fun enqueue(context: Context, workPolicy: ExistingWorkPolicy = ExistingWorkPolicy.KEEP) {

            val workManager = WorkManager.getInstance(context)

            val name = SyncScheduler.Workers.SCRATCH_CARDS_SYNC_WORKER.name

            val request = OneTimeWorkRequest
                .Builder(TelvoRioSyncWorker::class.java)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .addTag(name)
                .build()

            // The unique chain holds this single request. The tag matches the unique name, so the
            // work can also be looked up or cancelled by tag.
            workManager.beginUniqueWork(name,workPolicy, request).enqueue()

        }
    }

    override fun doWork(): Result {

        // A false result from the sync makes WorkManager run this worker again later with backoff.
        return if (ScratchCardHelper.syncTelvoRio(applicationContext)) {
            Result.success()
        } else {
            Result.retry()
        }

    }


}
