package com.veldaren.app.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.calllog.emojiFile
import app.calllog.emojiFilesRootDirectory
import app.calllog.fileNameFromPath
import app.contacts2.getLongSetting
import app.contacts2.setLongSetting
import app.contactsync.SyncScheduler
import app.data.realm.AuxiliaryRealm
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.veldaren.app.networking.DatarainEndpoints
import com.veldaren.app.networking.EmojiDetails
import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

class EmojiDownloaderWorker(context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    companion object {
        fun enqueue(context: Context) {
            val details = Gson().fromJson(FirebaseRemoteConfig.getInstance().getString("emoji_details"), EmojiDetails::class.java) ?: return
            val storedVersion = AuxiliaryRealm.realm.use { getLongSetting(92, -1L, it) }
            if (details.version == storedVersion) return

            val name = SyncScheduler.Workers.EMOJI_DOWNLOADER_WORKER.name
            val request = OneTimeWorkRequest
                .Builder(EmojiDownloaderWorker::class.java)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInputData(workDataOf("emoji_details" to Gson().toJson(details)))
                .addTag(name)
                .build()
            WorkManager.getInstance(context).beginUniqueWork(name, ExistingWorkPolicy.KEEP, request).enqueue()
        }
    }

    override fun doWork(): Result {
        val details = Gson().fromJson(inputData.getString("emoji_details"), EmojiDetails::class.java)
        val client = OkHttpClient()
        val baseUrl = (DatarainEndpoints.getServerAddress().trimEnd('/') + "/").toHttpUrl()
        emojiFilesRootDirectory(applicationContext).mkdirs()
        try {
            for (url in details.emojiUrls) {
                val request = Request.Builder().url(baseUrl.resolve(url) ?: return Result.failure()).build()
                val bytes = client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) return Result.retry()
                    response.body!!.bytes()
                }
                emojiFile(applicationContext, fileNameFromPath(url).removeSuffix(".png")).writeBytes(bytes)
            }
        } catch (e: IOException) {
            return Result.retry()
        }
        AuxiliaryRealm.realm.use { setLongSetting(it, 92, details.version) }
        return Result.success()
    }
}
