/*
 * Runs a user sync through UserSyncManager, forced when the input's "forcedSync" flag is true
 * (false when absent). Whenever syncUsers returns false, it asks WorkManager to retry.
 */
package com.veldaren.app.workers

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.background.UserSyncManager

class QUserSyncWorker(private val context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        Log.d(TAG, "doWork: ")
        val userSyncManager = UserSyncManager(context)
        val isForcedSync = inputData.getBoolean("forcedSync", false)
        return if (userSyncManager.syncUsers(isForcedSync)) {
            Result.success()
        } else {
            Result.retry()
        }
    }

    companion object {
        const val TAG = "QUserSyncWorker"
    }
}
