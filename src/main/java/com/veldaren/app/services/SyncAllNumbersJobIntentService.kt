/*
 * Runs a full number sync through NumberSyncManager on the job's worker thread, passing false.
 */
package com.veldaren.app.services

import android.content.Intent
import androidx.core.app.JobIntentService
import app.background.NumberSyncManager

class SyncAllNumbersJobIntentService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        NumberSyncManager.syncAllNumbers(this, false)
    }
}
