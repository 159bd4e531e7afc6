/*
 * Runs a one-time, network-constrained job that sends the verified user's profile and device
 * details to the server's login-sync endpoint and, when that succeeds, merges the returned user
 * into the local profile store. doWork opens the profile and auxiliary Realms and calls
 * performVerifiedUserSync. It then runs the scheduling, analytics and Crashlytics follow-ups
 * whatever the sync outcome, and closes both Realms before returning. performVerifiedUserSync
 * first writes version metadata through updateAppMetaData and then applies the server user inside
 * a profile transaction via applyServerUserToProfile. A failed sync becomes a WorkManager retry,
 * and enqueueWork replaces any pending instance with a fresh request.
 */
package com.veldaren.app.workers

import app.analytics.AnalyticsTracker
import app.calllog.FirebaseLogUtils
import app.analytics.MixpanelUserProperties
import app.analytics.UserAttributeReporter
import app.analytics.UserAttributes
import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import appinfo.buildRequesterApplication
import app.analytics.ClevertapEventsManager
import app.background.ApiClientFactory
import app.background.NumberSyncManager
import app.background.PresenceManager
import app.background.isOnline
import app.background.logNetworkStatus
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.VeldaRenApplication
import com.veldaren.app.data.db.AppMetaDataTable
import com.veldaren.app.data.db.UserProfile
import com.veldaren.app.networking.MongoUserDocument
import com.veldaren.app.networking.Requests
import com.veldaren.app.networking.Responses
import com.veldaren.app.networking.VerifiedUserLoginCompleted
import com.veldaren.app.utils.ProfileUtils
import com.veldaren.app.utils.setCrashlyticsUserKeys
import app.calllog.getAndroidId
import app.calllog.getProfileFormattedNumber
import app.contacts.ContactSyncLevel
import app.contactsync.SyncScheduler
import app.data.realm.AuxiliaryRealm
import app.data.realm.ContactsRealm
import app.data.realm.ProfileRealm
import io.realm.Realm
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import app.contacts2.getIntSetting
import app.contacts2.getOrCreateProfileProvider
import app.contacts2.getOrCreateUserProfile
import app.contacts2.getVerifiedProfileNumbers
import app.contacts2.setIntSetting
import app.contacts2.setLongSetting
import app.calllog2.RTDBHandshakeManager

/**
 * Keeps the Context so the background thread that Worker runs doWork on can reach Realms, the API
 * client and the schedulers.
 */
class SyncUserLoginWorker(
    private val context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    /**
     * The sync result decides only the final Result and whether the timestamp under key 36 is
     * written; the RSA key fetch, the contact sync check, the analytics pushes and the Crashlytics
     * keys also run after an offline or failed sync.
     */
    override fun doWork(): Result {
        val profileRealm = ProfileRealm.realm
        val auxiliaryRealm: Realm = AuxiliaryRealm.realm
        Log.d("SyncUserLoginWorker", "doWork: ")
        val profile = profileRealm.getOrCreateUserProfile()
        val success = performVerifiedUserSync(profile, profileRealm, auxiliaryRealm)

        SyncScheduler.schedulePeriodicRsaKeyFetch(context)

        // Key 4 is read with a default of 0, so when it was never written the server contact sync
        // is skipped; only an exact value of 64 enqueues it.
        val contactSyncLevel = getIntSetting(4, 0, auxiliaryRealm)
        if (contactSyncLevel == 64) {
            // The contacts Realm is opened just for this call, because enqueueServerSync takes it
            // as an argument, and it is closed right after.
            val contactRealm = ContactsRealm.realm
            NumberSyncManager.enqueueServerSync(context, contactRealm, profileRealm, true)
            contactRealm.close()
        }

        // collectUserProfile can return null, and then none of the four analytics sinks below are
        // updated.
        val userAttributes = UserAttributeReporter.collectUserProfile(context, profileRealm)
        if(userAttributes != null) {
            // The safe call skips only the CleverTap push when no default instance is available;
            // the other three sinks still receive the attributes.
            CleverTapAPI.getDefaultInstance(context)?.pushProfile(userAttributes)
            AnalyticsTracker.setUserId(context, userAttributes)
            UserAttributes.setUserAttributes(userAttributes)
            MixpanelUserProperties.trackProperties(context, userAttributes)
        }

        setCrashlyticsUserKeys(profileRealm, context)

        // The current time is stored only after a successful sync, so a run that ends in retry
        // leaves the previous value under key 36 in place.
        if (success) {
            setLongSetting(auxiliaryRealm, 36,
                System.currentTimeMillis()
            )
        }

        // Both Realms opened at the start are closed only here, after every call in this method
        // that was handed one of them.
        profileRealm.close()
        auxiliaryRealm.close()

        // Retry hands the job back to WorkManager, which runs it again later under the same
        // connected-network constraint.
        return if (success) {
            Result.success()
        } else {
            Result.retry()
        }
    }

    /**
     * Returns true only when the device is online, an API client was created, the HTTP call
     * succeeded and the body was non-null; a null client, an error status, a null body or a thrown
     * exception all end in false.
     */
    private fun performVerifiedUserSync(
        updatedUserProfile: UserProfile,
        profileRealm: Realm,
        auxiliaryRealm: Realm
    ): Boolean {
        if (context.isOnline()) {
            try {
                // createApi can yield null, and then the let block is skipped and the method falls
                // through to false.
                val apiInterface = ApiClientFactory.createApi()
                apiInterface?.let {
                    val request = Requests.ProfileVerificationRequest().also {
                        it.deviceInfo = ProfileUtils.buildDeviceInfo(
                            context,
                            getAndroidId(context)
                        )
                        // copyFromRealm gives a detached copy that the request can carry and
                        // modify outside a write transaction, so the isVerified flag set below
                        // changes only that copy and not the stored profile.
                        it.userProfile = profileRealm.copyFromRealm(updatedUserProfile)
                        // The safe call leaves verifiedNumber null when the profile has no
                        // verified numbers.
                        it.verifiedNumber = updatedUserProfile.getVerifiedProfileNumbers()
                            ?.getProfileFormattedNumber()
                        it.clientTime = System.currentTimeMillis()
                        it.requesterApplication = buildRequesterApplication("VeldaRen")
                        it.userProfile?.isVerified = true
                    }

                    // execute() blocks until the response arrives, which doWork's background
                    // thread allows; network and parsing failures surface as exceptions caught
                    // below.
                    val response = apiInterface.syncLoginData(request).execute()
                    if (response.isSuccessful) {
                        val syncLoginDataResponse = response.body()
                        syncLoginDataResponse?.let {
                            // The metadata is written in its own transaction on the auxiliary
                            // Realm, separate from the profile transaction that follows.
                            auxiliaryRealm.updateAppMetaData(
                                syncLoginDataResponse.sinceVersion,
                                syncLoginDataResponse.userSinceAndroidVersion
                            )
                            val user = syncLoginDataResponse.user
                            // The merge runs inside a profile transaction because
                            // applyServerUserToProfile writes through copyToRealmOrUpdate and
                            // edits the provider record; the transaction's Realm is passed as its
                            // last argument.
                            profileRealm.executeTransaction {
                                applyServerUserToProfile(
                                    user,
                                    profileRealm,
                                    updatedUserProfile,
                                    syncLoginDataResponse,
                                    it
                                )
                            }

                            // A new user gets key 63 set to COMPLETE_SYNCED's code; a returning
                            // user gets key 27 set to 1 and then branches on key 5.
                            if(syncLoginDataResponse.isNewUser) {
                                setIntSetting(auxiliaryRealm, 63,
                                    ContactSyncLevel.COMPLETE_SYNCED.code
                                )
                            } else {
                                setIntSetting(auxiliaryRealm, 27,
                                    1
                                )
                                val sinceVersionCode = getIntSetting(5, 0, auxiliaryRealm)
                                // With key 5 at 21 or above, for example 21 or 30,
                                // FetchCallsForDay.enqueue is called; below that, including the
                                // default 0 when the key was never written, the application-wide
                                // sync flag is set instead.
                                if(sinceVersionCode >= 21) {
                                    FetchCallsForDay.enqueue(context)
                                } else {
                                    VeldaRenApplication.applySyncFlag(true)
                                }

                            }

                            // These follow-ups start only after a fully successful sync, and the
                            // posted VerifiedUserLoginCompleted event lets any EventBus
                            // subscribers react to it.
                            SyncScheduler.schedulePeriodicQUsersSync(context)
                            RTDBHandshakeManager.init(applicationContext)
                            PresenceManager.start()
                            EventBus.getDefault().post(VerifiedUserLoginCompleted())
                            return true
                        }
                    } else {
                        FirebaseLogUtils.logApiError(response)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                context.logNetworkStatus()
                FirebaseCrashlytics.getInstance().recordException(e)
                // runBlocking waits for the suspending pushNetworkCrash to finish before the block
                // yields false, so failure is reported only after the crash event has been pushed.
                return runBlocking {
                    ClevertapEventsManager.pushNetworkCrash(
                        context,
                        "users/v1/syncLoginData",
                        e,
                        System.currentTimeMillis()
                    )
                    false
                }
            }
        }
        // Reached when offline, when no API client was created, when the response was unsuccessful
        // or when its body was null.
        return false
    }

    /**
     * Builds a merged profile from the server document and a detached copy of the current local
     * profile, sets its id and its device and verification fields, upserts it and links the
     * provider to the stored object; it must run inside a profile-Realm write transaction because
     * both the upsert and the provider edit write.
     */
    private fun applyServerUserToProfile(
        updatedUser: MongoUserDocument,
        profileRealm: Realm,
        currentUserProfile: UserProfile,
        syncLoginDataResponse: Responses.SyncLoginDataResponse,
        realm: Realm
    ) {
        currentUserProfile.apply {
            val profile =
                with(ProfileUtils) {
                    updatedUser.mergeRemoteProfile(profileRealm.copyFromRealm(currentUserProfile))
                }
            VeldaRenApplication.applyCrashFlag(syncLoginDataResponse.isClientServerTimeInSync)
            // The id is set to 1 on every sync, so each merge targets the same profile record
            // whatever id the merged object carried.
            profile.id = 1L
            profile.isDeviceActive = true
            profile.isVerified = true
            profile.deviceObjectId = syncLoginDataResponse.deviceObjectId
            profile.lastLoggedInAt = System.currentTimeMillis()
            // The login time is set on every successful sync, and the creation time only for a new
            // user.
            if (syncLoginDataResponse.isNewUser) {
                // Repeated syncs for a returning user keep the stored creation time.
                profile.createdAt = System.currentTimeMillis()
            }
            // The avatar id is copied only when both userAssets and avatarId are non-null;
            // otherwise the value produced by the merge stays.
            syncLoginDataResponse.user.userAssets?.let {
                it.avatarId?.let {
                        id -> profile.userAvatarAssetId = id
                }
            }
            // copyToRealmOrUpdate returns the managed object, which goes to
            // getOrCreateProfileProvider together with 1; the provider it returns then gets
            // providerUserId from the server document's firebaseId.
            val providers = profileRealm.getOrCreateProfileProvider(
                1,
                realm.copyToRealmOrUpdate(profile)
            )
            providers.providerUserId = updatedUser.firebaseId
        }
    }

    /**
     * Reads the first AppMetaDataTable row and overwrites each version field only when its
     * incoming value is positive: (0, 12) leaves sinceVersionCode alone and sets
     * userSinceVersionCode to 12, and (0, 0) opens no transaction at all; when no row exists the
     * transaction runs but writes nothing.
     */
    private fun Realm.updateAppMetaData(
        sinceVersionCode: Int,
        userSinceVersionCode: Int
    ) {
        val appMetaData = this.where(AppMetaDataTable::class.java).findFirst()
        if (sinceVersionCode > 0 || userSinceVersionCode > 0) {
            executeTransaction {
                if (sinceVersionCode > 0) {
                    appMetaData?.let { it.sinceVersionCode = sinceVersionCode }
                }

                if (userSinceVersionCode > 0) {
                    appMetaData?.let {
                        it.userSinceVersionCode = userSinceVersionCode
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Uses SyncScheduler's unique name with REPLACE, so calling this while a run is pending or
         * in progress cancels that run and queues a fresh request that waits for a connected
         * network.
         */
        fun enqueueWork(context: Context) {
            WorkManager.getInstance(context).beginUniqueWork(
                SyncScheduler.Workers.SYNC_USER_LOGIN_WORKER.name,
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequestBuilder<SyncUserLoginWorker>()
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    ).build()
            ).enqueue()
        }
    }
}
