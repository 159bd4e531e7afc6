/*
 * Turns a one-shot scheduling request into a periodic WorkManager job. getPeriodicSchedulerData
 * packs a work type and an interval into Data, and doWork reads them back. For
 * CALL_RECORDING_UPLOAD it enqueues a periodic CallRecordingsUploadWorker with that interval,
 * upload constraints and input marking a periodic sync. Any other type ends in failure.
 */
package com.veldaren.app.workers

import android.content.Context
import android.util.Log
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.background.CallRecordingBackup
import app.background.toWorkData
import app.contacts2.getIntSetting
import app.contactsync.SyncScheduler as WorkerContracts
import java.util.concurrent.TimeUnit

class PeriodicWorkerScheduler(private val context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        // A missing name returns failure. A name that matches no PeriodicWorkType makes valueOf
        // throw, and nothing here catches that.
        val type = inputData.getString(KEY_PERIODIC_WORKER_NAME)?.let { WorkerContracts.PeriodicWorkType.valueOf(it) } ?: return Result.failure()
        // The value is used as the repeat interval and defaults to 0. WorkManager raises any
        // interval below its 15-minute minimum to that minimum.
        val nextRunInMillis = inputData.getLong(KEY_PERIODIC_CRON_TIME_MILLIS, 0)

        Log.d("PeriodicWorkerScheduler", "doWork: $type")

        when (type) {
            WorkerContracts.PeriodicWorkType.CALL_RECORDING_UPLOAD -> {
                // Reads a stored int setting, defaulting to 1, which is passed to
                // buildUploadConstraints.
                val networkType = getIntSetting(56, 1)
                val workManager = WorkManager.getInstance(context)
                // The five-minute flex lets each run happen in the last five minutes of its
                // period. For example, with a one-hour interval it runs between minute 55 and
                // minute 60.
                val requestBuilder = PeriodicWorkRequest.Builder(
                    CallRecordingsUploadWorker::class.java,
                    nextRunInMillis,
                    TimeUnit.MILLISECONDS,
                    5,
                    TimeUnit.MINUTES,
                )
                if (type == WorkerContracts.PeriodicWorkType.CALL_RECORDING_UPLOAD) {
                    requestBuilder.setConstraints(CallRecordingBackup.buildUploadConstraints(networkType))
                }
                val contractType = WorkerContracts.ContractType.PERIODIC_SYNC

                // Enqueued as unique work named after the tag, so a later run of this worker
                // replaces the existing periodic request instead of adding another.
                workManager.enqueueUniquePeriodicWork(
                    contractType.name + "_" + type.name,
                    ExistingPeriodicWorkPolicy.REPLACE,
                    requestBuilder.setInputData(
                        Data.Builder().putAll(
                            mapOf(
                                "contract_type" to contractType.name,
                                "work_source" to WorkerContracts.WorkSource.ONE_TIME_SYNC.name,
                            )
                        ).build()
                    ).addTag(
                        contractType.name + "_" + type.name
                    ).build()
                )
            }

            else -> return Result.failure()
        }

        return Result.success()
    }

    companion object {
        private const val KEY_PERIODIC_WORKER_NAME = "key_periodic_worker_name"
        private const val KEY_PERIODIC_CRON_TIME_MILLIS = "key_periodic_cron_time_millis"
        /**
         * Builds the input doWork expects. The keys must match the ones doWork reads, and
         * cronTimeInMillis becomes the repeat interval, not a clock time.
         */
        fun getPeriodicSchedulerData(periodicWorkers: WorkerContracts.PeriodicWorkType, cronTimeInMillis: Long): Data {
            return mapOf(
                KEY_PERIODIC_WORKER_NAME to periodicWorkers.name,
                KEY_PERIODIC_CRON_TIME_MILLIS to cronTimeInMillis,
            ).toWorkData()
        }
    }
}
