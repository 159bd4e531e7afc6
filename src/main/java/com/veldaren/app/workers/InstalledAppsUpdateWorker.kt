/*
 * Runs shouldAllow against the auxiliary Realm and closes it, then reports success when that
 * returns true and asks WorkManager to retry when it returns false.
 */
package com.veldaren.app.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.data.realm.AuxiliaryRealm
import com.veldaren.app.utils.shouldAllow

class InstalledAppsUpdateWorker(private val context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val realm = AuxiliaryRealm.realm
        val isFinished = shouldAllow(context, realm)
        realm.close()
        return if (isFinished) Result.success() else Result.retry()
    }
}
