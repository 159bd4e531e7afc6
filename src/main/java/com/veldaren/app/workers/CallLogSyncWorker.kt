package com.veldaren.app.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.contactsync.SyncScheduler

class CallLogSyncWorker(private val context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        SyncScheduler.startSyncService(
            context,
            SyncScheduler.Contractor.CALLS,
            SyncScheduler.readContractType(inputData),
            SyncScheduler.WorkSource.valueOf(inputData.getString("work_source") ?: SyncScheduler.WorkSource.UNDEF.name)
        )
        return Result.success(inputData)
    }
}
