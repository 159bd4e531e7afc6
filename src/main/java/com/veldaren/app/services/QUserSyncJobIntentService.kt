package com.veldaren.app.services

import android.content.Intent
import android.util.Log
import androidx.core.app.JobIntentService
import app.background.UserSyncManager

class QUserSyncJobIntentService : JobIntentService() {
  /**
   * Runs on the job's background thread, so syncUsers may block until done.
   */
  override fun onHandleWork(intent: Intent) {
    Log.d("QUserSyncJob", "onHandleWork: ")
    UserSyncManager(this).syncUsers()
  }
}
