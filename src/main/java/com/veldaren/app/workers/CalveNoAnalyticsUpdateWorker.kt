/*
 * Counts the distinct domain prefixes and distinct modified URLs across locally stored
 * ReactionCollages that have a contentUrl, and publishes both counts as user properties. The
 * counts go to AnalyticsTracker, CleverTap, UserAttributes and MixpanelUserProperties. The
 * companion enqueue schedules a single network-constrained run under a fixed unique name, and
 * SharedLinksUpdateWorker calls it after a successful full server sync. doWork reads the Realm,
 * derives both counts, pushes the domain count and then the link count, and closes the Realm. Any
 * exception on the way is reported to WorkManager as a retry.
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
import app.analytics.AnalyticsTracker
import app.analytics.AudioLabels
import app.analytics.MixpanelUserProperties
import app.analytics.UserAttributes
import app.contactsync.SyncScheduler
import app.data.realm.ReactionsRealm
import com.clevertap.android.sdk.CleverTapAPI
import com.veldaren.app.data.db.ReactionCollages
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort

class CalveNoAnalyticsUpdateWorker(private var context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    companion object {
        fun enqueue(context: Context) {

            val workManager = WorkManager.getInstance(context)

            val name = SyncScheduler.Workers.SUPER_SHARE_ANALYTICS_UPDATE_WORKER.name

            val request = OneTimeWorkRequest
                .Builder(CalveNoAnalyticsUpdateWorker::class.java)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()

            // REPLACE cancels any pending or running request with the same name and starts this
            // one, so several calls in a row produce a single recount.
            workManager.beginUniqueWork(name, ExistingWorkPolicy.REPLACE, request).enqueue()

        }
    }

    /**
     * Only collages with a non-null contentUrl are counted. The descending createdAt order does
     * not change the counts, because only the sizes of the distinct lists are used. The returned
     * RealmResults are live and belong to the given Realm, so they must be read before that Realm
     * is closed.
     */
    private fun getAllLocalCollages(reactionsRealm: Realm): RealmResults<ReactionCollages> {
        return reactionsRealm.where(ReactionCollages::class.java)
            .isNotNull("contentUrl")
            .sort("createdAt", Sort.DESCENDING)
            .findAll()
    }

    /**
     * Sends the same value under the same key to every analytics sink. getDefaultInstance can
     * return null, and in that case only the CleverTap push is skipped.
     */
    private fun pushUserNoOfDomainsProperty(context: Context, numDomains: Int) {
        AnalyticsTracker.setDomainCount(context, numDomains)
        var clevertapEventsManager = AudioLabels
        val clevertap = CleverTapAPI.getDefaultInstance(context)
        clevertap?.pushProfile(mapOf("Number of Domains Converted" to numDomains))
        UserAttributes.setUserAttributes(mapOf("Number of Domains Converted" to numDomains))

        MixpanelUserProperties.trackProperties(context, mapOf("Number of Domains Converted" to numDomains))

    }

    /**
     * Mirrors pushUserNoOfDomainsProperty, using the converted-link count and its own property
     * key.
     */
    private fun pushUserNoOfLinksConvertedProperty(context: Context, numLinks: Int) {
        AnalyticsTracker.setLinkCount(context, numLinks)
        val clevertapEventsManager = AudioLabels
        val clevertap = CleverTapAPI.getDefaultInstance(context)
        clevertap?.pushProfile(mapOf("Number of Links Converted" to numLinks))
        UserAttributes.setUserAttributes(mapOf("Number of Links Converted" to numLinks))

        MixpanelUserProperties.trackProperties(context, mapOf("Number of Links Converted" to numLinks))

    }

    override fun doWork(): Result {
        val result = try {
            val realm = ReactionsRealm.realm
            val domainCollages = getAllLocalCollages(realm)
            // mapNotNull drops collages whose contentIdPrefix is null. For example, prefixes [a,
            // a, null, b] become [a, a, b], and the set on the next step leaves 2 domains.
            val domainList = domainCollages
                .mapNotNull {
                    it.contentIdPrefix
                }

            val dlDomainList = domainList.toSet().toList()
            val linkCollages = getAllLocalCollages(realm)

            val linkslist = linkCollages
                .mapNotNull {
                    it.modifiedUrl
                }

            // Each distinct modifiedUrl counts once. Collages with a null modifiedUrl were already
            // dropped, so they never add to the link count.
            val dllink = linkslist.toSet().toList()

            pushUserNoOfDomainsProperty(context,dlDomainList.size)
            pushUserNoOfLinksConvertedProperty(context, dllink.size)
            // The Realm is closed only after both counts have been computed from its live results.
            realm.close()
            Result.success()
        } catch (e: Exception) {
            // Any exception from Realm access or the analytics calls makes WorkManager run the
            // worker again later with backoff.
            Result.retry()
        }
        return result
    }
}
