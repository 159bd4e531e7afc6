/*
 * Refreshes the stored user profile from the server. doWork fetches the user's own document and,
 * in one Realm transaction, copies its fields, a verified Gmail and badges into the profile, then
 * forwards the document to several analytics reporters. It then fetches the loyalty score, stores
 * it and reports it. A failed document request or any exception asks for a retry, while a failed
 * score request ends in success.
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
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.analytics.AnalyticsTracker
import app.analytics.ClevertapEventsManager
import app.analytics.MixpanelUserProperties
import app.analytics.UserAttributeReporter
import app.analytics.UserAttributes
import app.background.ApiClientFactory
import app.calllog.FirebaseLogUtils
import app.contacts2.getOrCreateUserProfile
import app.contacts2.maxProfileMetaId
import app.contactsync.SyncScheduler as WorkerContracts
import com.veldaren.app.data.db.Badge
import com.veldaren.app.data.db.BadgeShareDetails
import com.veldaren.app.data.db.BadgeUIScheme
import com.veldaren.app.data.db.Data
import com.veldaren.app.data.db.ProfileMetaData
import app.data.realm.ProfileRealm

class ProfileDataUpdateWorker(
    val context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    companion object {

        /**
         * Unique work with REPLACE cancels any pending or running run with this name and queues a
         * fresh one. That run waits for a connected network.
         */
        fun enqueue(context: Context) {
            WorkManager.getInstance(context)
                .beginUniqueWork(
                    WorkerContracts.Workers.PROFILE_DATA_UPDATE_WORKER.name,
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(ProfileDataUpdateWorker::class.java)
                        .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                        .build()
                )
                .enqueue()
        }
    }

    override fun doWork(): Result {
        val realm = ProfileRealm.realm
        try {
            // The profile is fetched outside the transaction but changed only inside the
            // executeTransaction blocks below.
            val profile = realm.getOrCreateUserProfile()

            // If createApi returns null, the whole document step is skipped and the worker goes
            // straight on to the loyalty request.
            ApiClientFactory
                .createApi()
                ?.getUsersSelfDocument()
                ?.execute()
                ?.let { response ->
                    if (response.isSuccessful) {
                        // A successful response with a null body skips both the profile update and
                        // the analytics, without a retry.
                        response.body()?.let { document ->
                            realm.executeTransaction {
                                // The old currency is read before it is overwritten below, so the
                                // milestone check compares the previous stored value with the
                                // server's value.
                                val oldCurrency = profile.currency
                                val newCurrency = document.currency
                                //Track points earned
                                awardPointMilestones(context, oldCurrency, newCurrency)

                                profile.userCategory = document.userCategory
                                profile.username = document.username
                                profile.name = document.name
                                profile.currency = document.currency
                                profile.totalCurrency = document.totalCurrency
                                profile.totalLinksShared = document.totalCollagesCount
                                profile.totalViews = document.collageOpenCount
                                profile.totalViewers = document.collageOpenUsersCount
                                profile.googleId = document.googleId
                                profile.facebookId = document.facebookId

                                // A verified Gmail not yet listed as an email entry is added as a
                                // new "Home" email entry, with the id after maxProfileMetaId.
                                document.verifiedGmail?.takeIf { gmail ->
                                    profile.profileMetaDataList.none { it.mimeTypeFlag == Data.DataType.EMAIL.typeId && it.data == gmail }
                                }?.let {
                                    // The new entry's id is one past the current maximum; for
                                    // example, a maximum of 7 gives 8. Running inside the
                                    // transaction keeps the read and the insert together.
                                    profile.profileMetaDataList.add(
                                        ProfileMetaData(
                                            realm.maxProfileMetaId() + 1,
                                            Data.DataType.EMAIL.typeId,
                                            it,
                                            "Home"
                                        )
                                    )
                                }

                                // A null or empty list changes nothing. Badges the server no
                                // longer lists are not removed from the profile.
                                document.badgesList?.takeIf {
                                    it.isNotEmpty()
                                }?.forEach { badgeInfo ->
                                    var badge = realm.where(Badge::class.java).equalTo("id", badgeInfo.badgeId).findFirst()
                                    if (badge == null) {
                                        // New badges get empty share-details and UI-scheme objects
                                        // so the safe-call assignments below have something to
                                        // write into. An existing badge whose nested object is
                                        // null keeps it null, and those fields are skipped.
                                        badge = it.createObject(Badge::class.java, badgeInfo.badgeId)
                                        badge.shareDetails = it.createObject(BadgeShareDetails::class.java)
                                        badge.uiScheme = it.createObject(BadgeUIScheme::class.java)
                                    }
                                    // The contains check keeps the profile's badge list free of
                                    // duplicates when the badge is already linked.
                                    if (!profile.badgesInfo.contains(badge)) {
                                        profile.badgesInfo.add(badge)
                                    }
                                    badge.name = badgeInfo.name
                                    badge.description = badgeInfo.description
                                    badge.iconLink = badgeInfo.iconLink
                                    badge.type = badgeInfo.type
                                    badge.category = badgeInfo.category
                                    badge.priority = badgeInfo.priority
                                    badge.startMilestone = badgeInfo.startMilestone
                                    badge.finishMilestone = badgeInfo.finishMilestone
                                    badge.progress = badgeInfo.progress
                                    badge.level = badgeInfo.level
                                    badge.levelId = badgeInfo.levelId
                                    badge.currencyAmount = badgeInfo.currencyAmount

                                    badge.shareDetails?.text = badgeInfo.shareDetails?.text
                                    badge.shareDetails?.iconLink = badgeInfo.shareDetails?.iconLink
                                    badge.shareDetails?.backgroundAnimationLink = badgeInfo.shareDetails?.backgroundAnimationLink

                                    badge.uiScheme?.primaryColour = badgeInfo.uiScheme?.primaryColour
                                    badge.uiScheme?.secondaryColour = badgeInfo.uiScheme?.secondaryColour
                                }
                            }

                            // Analytics run after the transaction has committed, outside it.
                            AnalyticsTracker.logUserStats(context, document)
                            UserAttributeReporter.sendUserDocumentStats(context, document)
                            MixpanelUserProperties.trackUserStats(context, document)
                            UserAttributes.trackUserStats(document)
                        }
                    } else {
                        // A failed document request is logged and retried; the return leaves
                        // doWork, so the loyalty request is not made and the finally block closes
                        // the Realm.
                        FirebaseLogUtils.logApiError(response)
                        return Result.retry()
                    }
                }

            // A null API or a null response from this chain ends the worker in success.
            ApiClientFactory
                .createApi()
                ?.getUserLoyaltyScore()
                ?.execute()
                ?.let { response ->
                    if (response.isSuccessful && response.body() != null) {
                        response.body()?.let { score ->
                            realm.executeTransaction {
                                profile.loyaltyScore = score
                            }
                            AnalyticsTracker.setLoyaltyScore(context, score)
                            UserAttributeReporter.sendLoyaltyScore(context, score)
                        }
                    } else {
                        FirebaseLogUtils.logApiError(response)
                        // A failed score request is not retried, because the profile update has
                        // already been saved.
                        return Result.success()
                    }
                } ?: return Result.success()

        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            // Any exception, including a failed request, asks WorkManager to retry the whole run.
            return Result.retry()
        } finally {
            realm.close()
        }

        return Result.success()
    }

    /**
     * Milestones come from integer division by 100. For example, going from 180 to 230 moves the
     * bucket from 1 to 2 and sends one event with Points 200. Jumping several hundreds at once
     * sends one event with the highest value; staying in the same bucket or dropping sends
     * nothing.
     */
    private fun awardPointMilestones(context: Context, oldCurrency: Long, newCurrency: Long) {
        val oldMilestone = oldCurrency / 100
        val newMilestone = newCurrency / 100
        if (oldMilestone < newMilestone) {
            ClevertapEventsManager.pushCustomEvent(
                context = context,
                eventName = "Point Milestone Reached",
                map = mapOf("Points" to newMilestone * 100)
            )
        }
    }
}
