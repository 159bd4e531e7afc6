/*
 * Uploads user properties through a new UserAnalyticsUploader, passing the forceRun and
 * onDemandRun extras, each false when absent.
 */
package com.veldaren.app.services

import android.content.Intent
import android.util.Log
import androidx.core.app.JobIntentService
import app.background.UserAnalyticsUploader

class UserAnalyticsJobIntentService : JobIntentService() {
    override fun onHandleWork(intent: Intent) {
        Log.d("UserAnalyticsJob", "onHandleWork: ")
        UserAnalyticsUploader().sendUserProperties(this, intent.getBooleanExtra("forceRun", false), intent.getBooleanExtra("onDemandRun", false))
    }

    companion object
}
