package com.veldaren.app.services

import android.content.Intent
import androidx.core.app.JobIntentService
import app.background.Janitor

/**
 * Runs the [Janitor] cleanup.
 */
class JanitorJobIntentService : JobIntentService() {

  /**
   * Runs on the job's background thread, so cleanup may block.
   */
  override fun onHandleWork(intent: Intent) {
    Janitor().cleanup(this)
  }
}
