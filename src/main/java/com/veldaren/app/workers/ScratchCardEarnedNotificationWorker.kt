/*
 * Shows a share notification for one collage about three minutes after it is requested. enqueue
 * stores the collage id in input data under key_collage_id, requires a network connection, tags
 * the request with its unique name and replaces any pending request of that name. doWork reads the
 * id back and hands it to ScratchCardHelper.showShareNotification, and it always reports success.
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
import androidx.work.workDataOf
import app.calllog.ScratchCardHelper
import app.contactsync.SyncScheduler
import java.util.concurrent.TimeUnit

class ScratchCardEarnedNotificationWorker(private val context: Context, workerParams: WorkerParameters): Worker(context, workerParams) {

    override fun doWork(): Result {

        // Take collage id
        val collageId = inputData.getString("key_collage_id")

        ScratchCardHelper.showShareNotification(
            context,
            collageId
        )
        return Result.success()
    }


    companion object {

        fun enqueue(context: Context, collageId: String) {

            val workManager = WorkManager.getInstance(context)

            val name = SyncScheduler.Workers.SCRATCH_CARDS_EARNED_NOTIFICATION_WORKER.name

            val request = OneTimeWorkRequest
                .Builder(ScratchCardEarnedNotificationWorker::class.java)
                .setInitialDelay(3, TimeUnit.MINUTES)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setInputData(
                    workDataOf(
                        "key_collage_id" to collageId
                    )
                )
                .addTag(name)
                .build()

            // Because of REPLACE, two calls one minute apart leave only the second collage's
            // notification. That notification fires three minutes after the second call.
            workManager.enqueueUniqueWork(name, ExistingWorkPolicy.REPLACE, request)

        }
    }
}
