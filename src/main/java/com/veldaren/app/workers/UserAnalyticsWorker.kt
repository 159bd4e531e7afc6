/*
 * Uploads user properties through UserAnalyticsUploader and passes on an optional force flag from
 * the input data.
 */
package com.veldaren.app.workers

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.background.UserAnalyticsUploader

class UserAnalyticsWorker(private val context: Context, params: WorkerParameters) :
    Worker(context, params) {

    /**
     * The flag defaults to false when absent, and success is returned whenever sendUserProperties
     * returns.
     */
    override fun doWork(): Result {
        Log.d("UserAnalyticsWorker", "doWork: ")
        val forceRun = inputData.getBoolean(FORCE_RUN, false)
        UserAnalyticsUploader().sendUserProperties(context, forceRun)
        return Result.success()
    }

    companion object {
        private const val FORCE_RUN = "forceRun"
    }
}
