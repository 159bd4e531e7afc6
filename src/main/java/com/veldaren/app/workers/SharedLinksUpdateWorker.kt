/*
 * Refreshes locally stored ReactionCollages from the server inside one Realm transaction. It works
 * in one of two modes: a single collage found by its shortened link, or the user's whole collage
 * list. enqueue encodes the mode in input data. doWork opens a Realm and runs
 * syncCollagesFromRealm inside executeTransaction. It then returns the result left in a shared
 * holder, which starts as success and is switched to retry when an API call fails. A successful
 * full-list sync also schedules CalveNoAnalyticsUpdateWorker to recount domains and links.
 */
package com.veldaren.app.workers

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import api.ApiResult
import api.CollageByLinkRequest
import api.SelfCollagesCall
import app.background.toWorkData
import app.calllog.FirebaseLogUtils
import app.contacts2.saveCollageResponse
import app.contacts2.updateLocalCollage
import app.contactsync.SyncScheduler
import app.data.realm.ReactionsRealm
import com.veldaren.app.data.db.ReactionCollages
import io.realm.Realm
import kotlin.jvm.internal.Ref

class SharedLinksUpdateWorker(private var context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    companion object {
        /**
         * With the default KEEP policy, an existing pending or running request of this name stays
         * and the new one is dropped. With the default empty link, the full-list mode runs.
         */
        fun enqueue(context: Context, workPolicy: ExistingWorkPolicy = ExistingWorkPolicy.KEEP, isOgMetadataResync: Boolean = false, selectedItemShortenedLink : String = "") {

            val workManager = WorkManager.getInstance(context)

            val name = SyncScheduler.Workers.SHARED_LINKS_UPDATE_WORKER.name

            val workerData  =  mapOf("is_ogmetadata_resync" to isOgMetadataResync,
                "is_selected_item_resync" to !selectedItemShortenedLink.isBlank(),
                "selected_item" to selectedItemShortenedLink).toWorkData()

            val request = OneTimeWorkRequest
                .Builder(SharedLinksUpdateWorker::class.java)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setInputData(workerData)
                .addTag(name)
                .build()

            workManager.beginUniqueWork(name,workPolicy, request).enqueue()

        }
    }

    /**
     * Runs inside the transaction lambda, which returns nothing, so the outcome is written into
     * the shared Ref holder. The holder is only changed, to retry, on an API error.
     */
    private fun syncCollagesFromRealm(
        worker: SharedLinksUpdateWorker,
        result: Ref.ObjectRef<Result>,
        realm: Realm
    ) {

        val isSelectedItemResync = worker.inputData.getBoolean("is_selected_item_resync", false)
        if(isSelectedItemResync){
            // If selected_item is missing, the function returns early and the worker keeps its
            // success result.
            val selectedItemWorkData = CollageByLinkRequest().fetchCollage(worker.inputData.getString("selected_item") ?: return,worker.context)
            if(selectedItemWorkData is ApiResult.Success) {
                val responseSelectedItem = selectedItemWorkData.data

                // In single-item mode, only an already stored collage is updated. When no local
                // row has the returned collageId, nothing is written and the result stays success.
                val selectedItemCollageVal =
                    realm.where(ReactionCollages::class.java)
                        .equalTo("collageId", responseSelectedItem.collageId)
                        .findFirst()
                        ?: return

                updateLocalCollage(realm, selectedItemCollageVal , responseSelectedItem)
            }  else {
                FirebaseLogUtils.logError(selectedItemWorkData)
                result.element = Result.retry()
            }
        } else {
            // The full list is fetched with the application context, while single-item mode uses
            // the worker's own context.
            when (val response = SelfCollagesCall().getSelfCollages(false, true, applicationContext)) {
                is ApiResult.Success -> {

                    // A null data list saves nothing but still counts as success. A null local
                    // collage is passed as is to saveCollageResponse, together with the
                    // OG-metadata flag from enqueue.
                    response.data?.forEach { responseCollage ->
                        var collage =
                            realm.where(ReactionCollages::class.java)
                                .equalTo("collageId", responseCollage.collage.collageId)
                                .findFirst()

                        saveCollageResponse(
                            realm,
                            collage,
                            collageResponse = responseCollage,
                            updateOgMetadata = worker.inputData.getBoolean("is_ogmetadata_resync", false)
                        )
                    }
                    // Runs only after a successful full-list sync, never in single-item mode. It
                    // is enqueued inside the transaction, before the writes are committed.
                    CalveNoAnalyticsUpdateWorker.enqueue(context)
                }
                else -> {
                    FirebaseLogUtils.logError(response)
                    result.element = Result.retry()
                }
            }
        }
    }

    override fun doWork(): Result {

        // Success is the default, so a run that hits no API error reports success.
        val result = Ref.ObjectRef<Result>().apply { this.element = Result.success() }

        val realm = ReactionsRealm.realm

        // executeTransaction commits the writes when the lambda returns. If the lambda throws, the
        // transaction is cancelled and the exception leaves doWork.
        realm.executeTransaction {
            syncCollagesFromRealm(this@SharedLinksUpdateWorker, result, it)
        }

        realm.close()

        return result.element
    }
}
