/*
 * Sends a new name and username to the server in the background and, on success, writes both to
 * the local profile. The enqueue helper registers the job as unique work under a fixed name with
 * the REPLACE policy. doWork checks its input, calls the repository and maps the result: Success
 * leads to the local write, Exception to a retry, and anything else is logged as a failure. The
 * Realm is opened at the start of doWork and closed in finally on every return path.
 */
package com.veldaren.app.workers

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.Constraints
import androidx.work.NetworkType
import api.ApiResult
import app.auth2.UserProfileRepository
import app.background.toWorkData
import app.calllog.FirebaseLogUtils
import app.contacts2.getOrCreateUserProfile
import app.contactsync.SyncScheduler
import app.data.realm.ProfileRealm
import io.realm.Realm

class UserDocSyncWorker(context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    override fun doWork(): Result {
        val userProfileRepository =  UserProfileRepository()
        // Opened before the try block so that finally closes it after the early return and after
        // each branch.
        val profileRealm: Realm = ProfileRealm.realm

        try {
            val name = inputData.getString("name")
            val userName = inputData.getString("userName")

            // Incomplete input fails the job at once, without a network call.
            if (name == null || userName == null) {
                return Result.failure()
            }

            val response = userProfileRepository.updateUserDocument(name, userName, applicationContext)
            return when (response) {
                is ApiResult.Success -> {
                    profileRealm.executeTransaction { realm ->
                        realm.updateUserProfile(profileRealm, userName, name)
                    }
                    Result.success()
                }
                is ApiResult.Exception -> Result.retry()
                else -> {
                    FirebaseLogUtils.logError(response)
                    Result.failure()
                }
            }
        } finally {
            profileRealm.close()
        }
    }

    /**
     * Sets both fields on the profile obtained or created in profileRealm, and must be called
     * inside a transaction.
     */
    private fun Realm.updateUserProfile(
        profileRealm: Realm,
        userName: String,
        name: String,
    ) {
        val profile = profileRealm.getOrCreateUserProfile()
        profile.username = userName
        profile.name = name
    }

    companion object {

        fun enqueue(context: Context, name: String, userName: String) {
            val workManager: WorkManager = WorkManager.getInstance(context)
            val constraints =
                Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            val request = OneTimeWorkRequestBuilder<UserDocSyncWorker>()
                .setConstraints(constraints)
                .setInputData(mapOf("name" to name, "userName" to userName).toWorkData())
                .addTag(SyncScheduler.Workers.USER_DOC_SYNC_WORKER.name)
                .build()

            // REPLACE cancels any pending or running work with this name, so only the latest pair
            // is synced: editing to "A" and then quickly to "B" leaves only "B" queued.
            workManager.beginUniqueWork(
                SyncScheduler.Workers.USER_DOC_SYNC_WORKER.name,
                ExistingWorkPolicy.REPLACE,
                request
            ).enqueue()
        }
    }
}
