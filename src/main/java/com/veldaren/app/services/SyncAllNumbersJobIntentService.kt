package com.veldaren.app.services

import android.content.Intent
import androidx.core.app.JobIntentService

class SyncAllNumbersJobIntentService : JobIntentService() {

    /**
     * Does nothing, so enqueued work completes at once.
     */
    override fun onHandleWork(intent: Intent) {
    }
}
