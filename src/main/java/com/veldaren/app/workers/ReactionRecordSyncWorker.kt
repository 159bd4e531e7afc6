/*
 * The sync and the upload each open and close their own Realm instance. enqueue schedules this as
 * unique, network-bound one-time work.
 */
package com.veldaren.app.workers

import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.background.ReactionRepository as ReactionsManager
import app.contactsync.SyncScheduler as WorkerContracts
import app.data.realm.ReactionsRealm

/**
 * Syncs the reactions and, once synced, uploads them; retries when the sync fails.
 */
class ReactionRecordSyncWorker(
    val context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    override fun doWork(): Result {
        Log.d("ReactionRecordSync", "doWork: ")
        val reactionsRealm = ReactionsRealm.realm

        // The sync's Realm is closed before the upload step, and the upload opens a new one.
        val isReactionSynced = ReactionsManager.syncReactions(reactionsRealm, context)
        reactionsRealm.close()

        if(isReactionSynced){
            val reactionsRealm = ReactionsRealm.realm
            // The upload's outcome is not checked: once the sync has succeeded, the worker reports
            // success whatever the upload does.
            ReactionsManager.uploadPendingMedia(reactionsRealm, context)
            reactionsRealm.close()
            return Result.success()
        }
        return Result.retry()
    }
    companion object {
        fun enqueue(context: Context) {
            // REPLACE cancels any pending or running instance under this name before queuing a new
            // one, so at most one sync chain is active.
            WorkManager.getInstance(context)
                .beginUniqueWork(
                    WorkerContracts.Workers.REACTION_RECORD_SYNC_WORKER.name,
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(ReactionRecordSyncWorker::class.java)
                        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                        .build()
                )
                .enqueue()
        }
    }
}
