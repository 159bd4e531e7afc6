package com.veldaren.app.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.background.CallRecordingBackup

class CallRecordingsUploadWorker(private val context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        CallRecordingBackup.startUpload(context)
        return Result.success()
    }
}
