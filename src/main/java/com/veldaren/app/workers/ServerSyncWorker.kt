/*
 * Runs a full number sync through NumberSyncManager and turns its boolean outcome into success or
 * retry. createInputData builds the only input flag, and the same private key is used both to
 * write it and to read it back.
 */
package com.veldaren.app.workers

import android.content.Context
import android.util.Log
import androidx.work.Data
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.background.NumberSyncManager
import app.background.toWorkData

/**
 * A worker which syncs device numbers with the server.
 */

class ServerSyncWorker(private val context: Context, params: WorkerParameters) :
    Worker(context, params) {

    companion object {
        private const val INPUT_DATA_KEY_INIT = "isInitialSync"
        fun createInputData(isInitialSync: Boolean): Data {
            return mapOf(INPUT_DATA_KEY_INIT to isInitialSync).toWorkData()
        }
    }

    override fun doWork(): Result {
        Log.d("ServerSyncWorker", "doWork: ")
        // When the key is missing, for example in a request built without createInputData, the run
        // is treated as an initial sync.
        val isInitialSync = inputData.getBoolean(INPUT_DATA_KEY_INIT, true)
        return if (NumberSyncManager.syncAllNumbers(context, isInitialSync)) Result.success() else Result.retry()
    }



}
