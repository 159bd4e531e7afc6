package com.veldaren.app.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.background.ApiClientFactory
import app.data.realm.ContactsRealm
import com.veldaren.app.data.db.AvatarAssetCategories
import com.veldaren.app.data.db.AvatarAssets
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AvatarSyncWorker(appContext: Context, workerParameters: WorkerParameters) : CoroutineWorker(appContext, workerParameters) {

    companion object {
        fun enqueue(context: Context) {
            val request = OneTimeWorkRequestBuilder<AvatarSyncWorker>()
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            WorkManager.getInstance(context).enqueueUniqueWork("avatar_sync", ExistingWorkPolicy.KEEP, request)
        }
    }

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            val api = ApiClientFactory.createApi(context = applicationContext)
            val categories = api.getAssetCategories().execute().body()?.getAsJsonArray("categories")
            val avatars = api.getAvatarAssets(applicationContext.resources.displayMetrics.densityDpi)
                .execute().body()?.getAsJsonArray("avatars")
            if (categories == null || avatars == null) return@withContext Result.retry()
            val realm = ContactsRealm.realm
            try {
                realm.executeTransaction {
                    it.createOrUpdateAllFromJson(AvatarAssetCategories::class.java, categories.toString())
                    it.createOrUpdateAllFromJson(AvatarAssets::class.java, avatars.toString())
                }
            } finally {
                realm.close()
            }
            Result.success()
        } catch (e: IOException) {
            Result.retry()
        }
    }
}
