/*
 * Runs one Janitor cleanup pass with the worker's context and reports success once it returns.
 */
package com.veldaren.app.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.background.Janitor

class JanitorWorker(private val context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        Janitor().cleanup(context)
        return Result.success()
    }
}
