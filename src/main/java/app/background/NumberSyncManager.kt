/*
 * Sends the device's phone numbers to the server as SHA-256 hashes in batches and writes the
 * answers back into the contacts Realm. enqueueServerSync queues a background worker while rows
 * are unsynced. syncAllNumbers and syncUnverifiedNumbers choose which NumberMetadata rows to send
 * and hand them to syncNumbers. syncNumbers builds one request per chunk, links returned users to
 * matching Numbers rows and may mark the chunk SYNCED.
 */
package app.background

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.analytics.AppsFlyerAnalytics
import app.analytics.ClevertapEventsManager
import app.analytics.UserAttributeReporter
import app.calllog.ContactsSync
import app.calllog.FirebaseLogUtils
import app.calllog.getMetadataFormattedNumber
import app.contacts.SyncStatus
import app.contacts2.filterByDataId
import app.contacts2.getOrCreateUserProfile
import app.contacts2.getVerifiedProfileNumbers
import app.contactsync.SyncScheduler
import app.data.realm.AuxiliaryRealm
import app.data.realm.ContactsRealm
import app.data.realm.ProfileRealm
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.veldaren.app.data.db.NumberMetadata
import com.veldaren.app.data.db.Numbers
import com.veldaren.app.data.db.QUserInfo
import com.veldaren.app.networking.Requests.NumbersSyncRequest
import com.veldaren.app.networking.Responses
import com.veldaren.app.utils.getDeviceCountryCode
import com.veldaren.app.utils.toSha256
import com.veldaren.app.workers.ServerSyncWorker
import io.realm.Realm
import io.realm.RealmResults
import kotlinx.coroutines.runBlocking
import app.calllog.joinColumns

object NumberSyncManager {

    /**
     * The enum name is sent as the first argument of numbersSync, and SYNC_FLAG_SYNC_USER also
     * stops syncNumbers from marking the sent rows as synced.
     */
    enum class SyncFlag {
        SYNC_FLAG_SYNC_USER,
        SYNC_FLAG_SYNC_NUMBER,
        SYNC_FLAG_SYNC_ALL
    }

    /**
     * Schedules ServerSyncWorker only when the profile has a mongodbObjectId and at least one
     * NumberMetadata row is not SYNCED; otherwise it returns without scheduling anything.
     */
    fun enqueueServerSync(
        context: Context, contactsRealm: Realm,
        profileRealm: Realm, forced: Boolean = false
    ) {
        val profile = profileRealm.getOrCreateUserProfile()
        if (profile.mongodbObjectId == null) return
        val notSyncedItem = contactsRealm.where(NumberMetadata::class.java)
            .notEqualTo("serverSyncStatus", SyncStatus.SYNCED.code)
            .count()
        if (notSyncedItem > 0) {
            val request = OneTimeWorkRequest.Builder(ServerSyncWorker::class.java)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED).build()
                )
                .setInputData(ServerSyncWorker.createInputData(forced))
                .build()
            // REPLACE cancels any pending or running server sync under the same unique name and
            // puts this request in its place, so repeated calls leave one queued job.
            WorkManager.getInstance(context)
                .beginUniqueWork(
                    SyncScheduler.Workers.SERVER_SYNC_WORKER.name,
                    ExistingWorkPolicy.REPLACE, request
                ).enqueue()
        }
    }

    /**
     * Sends every NumberMetadata row not yet SYNCED under SYNC_FLAG_SYNC_ALL and returns whether
     * every chunk succeeded; sync markers are updated only when bySystemForeground is set and the
     * sync succeeded.
     */
    fun syncAllNumbers(context: Context, bySystemForeground: Boolean): Boolean {
        val contactsRealm = ContactsRealm.realm
        val success =
            syncNumbers(
                context, SyncFlag.SYNC_FLAG_SYNC_ALL, contactsRealm,
                contactsRealm.where(NumberMetadata::class.java)
                    .notEqualTo("serverSyncStatus", SyncStatus.SYNCED.code)
                    .findAll()
            )
        if (bySystemForeground) {
            val auxiliaryRealm = AuxiliaryRealm.realm
            // saving last updated key for total q user
            if (success) UserSyncManager(context).updateSyncMarkers(auxiliaryRealm, contactsRealm)
            auxiliaryRealm.close()
        }
        contactsRealm.close()
        return success
    }

    /**
     * Returns true without any network call when the profile has no verified numbers. Otherwise it
     * sends the rows whose joinColumns("number", "verificationStatus") field equals 0, under
     * SYNC_FLAG_SYNC_USER; the caller keeps ownership of contactsRealm.
     */
    fun syncUnverifiedNumbers(context: Context, contactsRealm: Realm): Boolean {
        val profileRealm = ProfileRealm.realm
        val profile = profileRealm.getOrCreateUserProfile()
        val success = if (profile.getVerifiedProfileNumbers() == null) true else {
            syncNumbers(
                context,
                SyncFlag.SYNC_FLAG_SYNC_USER, contactsRealm,
                contactsRealm.where(NumberMetadata::class.java)
                    .equalTo(joinColumns("number", "verificationStatus"), 0)
                    .findAll()
            )
        }
        profileRealm.close()
        return success
    }

    /**
     * Returns false at once when offline, and also on the first chunk that throws, because the
     * return inside catch leaves the whole method and later chunks are never sent. For example,
     * 450 rows become chunks of 200, 200 and 50, so up to three requests go out.
     */
    private fun syncNumbers(
        context: Context, flag: SyncFlag, contactsRealm: Realm,
        items: RealmResults<NumberMetadata>, bySystemForeground: Boolean = false
    ): Boolean {
        if (!context.isOnline()) return false
        val countryCode = getDeviceCountryCode(context)
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        var appContactsCount = 0
        var allSucceeded = true

        val auxiliaryRealm = AuxiliaryRealm.realm
        // Read once before the loop, and the auxiliary Realm is closed right away so it is not
        // held open during the network calls.
        val fromBeta = UserFlag.BETA_USER.isFlagSet(auxiliaryRealm)
        auxiliaryRealm.close()

        items.chunked(
            200
        ).forEach { chunkItems ->
            try {
                val api = ApiClientFactory.createApi(
                    timeOutInSeconds = 90
                )
                val response = api?.numbersSync(
                    flag.name,
                    if (bySystemForeground) buildNumberRequests(
                        chunkItems,
                        countryCode
                    ) else buildContactRequests(chunkItems, contactsRealm, countryCode, fromBeta)
                )?.execute()
                if (response?.isSuccessful == false) {
                    FirebaseLogUtils.logApiError(response)
                    allSucceeded = false
                }
                if (!bySystemForeground) {
                    // appContactsCount grows by one for each chunk whose response lists at least
                    // one user, not by the number of users.
                    response?.body()?.takeIf { infoList -> infoList.isNotEmpty() }?.let { infoList ->
                        appContactsCount++
                        linkVerifiedUsers(
                            infoList, contactsRealm, phoneNumberUtil,
                            countryCode
                        )
                    }
                    // Rows are marked SYNCED only after a successful response and never for
                    // SYNC_FLAG_SYNC_USER, so those rows stay in the unsynced query and are sent
                    // again next time.
                    if (response?.isSuccessful == true && flag != SyncFlag.SYNC_FLAG_SYNC_USER) {
                        contactsRealm.executeTransaction { markSynced(chunkItems, it) }
                    }
                }
            } catch (exception: Exception) {
                exception.printStackTrace()
                context.logNetworkStatus()
                FirebaseCrashlytics.getInstance().recordException(exception)
                // runBlocking waits for the network-crash event to be pushed before syncNumbers
                // returns false.
                return runBlocking {
                    ClevertapEventsManager.pushNetworkCrash(
                        context, "users/v1/nosSy", exception,
                        System.currentTimeMillis()
                    )
                    false
                }
            }
        }
        if (appContactsCount != 0) {
            ClevertapEventsManager.pushUserCountChanged(context, contactsRealm)
            UserAttributeReporter.sendTotalQUserContacts(context)
            AppsFlyerAnalytics.pushUserCountChanged(context, contactsRealm)
        }
        // Any unsuccessful response that did not throw ends in false.
        return allSucceeded
    }

    /**
     * Must run inside a write transaction on the Realm that owns the rows, as syncNumbers does
     * with executeTransaction; each row gets SYNCED and its own current timestamp.
     */
    private fun markSynced(deviceNumbers: List<NumberMetadata>, transactionRealm: Realm) {
        deviceNumbers.forEach { deviceNumber ->
            deviceNumber.lastSyncedAt = System.currentTimeMillis()
            deviceNumber.serverSyncStatus = SyncStatus.SYNCED.code
        }
    }

    /**
     * Builds one number-sync request per row from the hashed formatted number and skips rows whose
     * formatted number is null.
     */
    private fun buildNumberRequests(
        deviceNumbers: List<NumberMetadata>,
        countryCode: String
    ): List<NumbersSyncRequest> {
        val requests = mutableListOf<NumbersSyncRequest>()
        deviceNumbers.forEachIndexed { i, metadata ->
            val formattedNumber = deviceNumbers[i].getMetadataFormattedNumber(
                true, countryCode
            )?.toSha256() ?: return@forEachIndexed
            requests.add(
                NumbersSyncRequest(formattedNumber, isNumberSync = true)
            )
        }
        return requests
    }

    /**
     * Adds one request for each contact with a non-empty display name that shares the row's
     * dataId. A number with two named contacts is therefore sent twice with the same hash, and a
     * number with none is not sent.
     */
    private fun buildContactRequests(
        deviceNumbers: List<NumberMetadata>, contactsRealm: Realm, countryCode: String,
        fromBeta: Boolean
    ): List<NumbersSyncRequest> {
        val requests = mutableListOf<NumbersSyncRequest>()
        deviceNumbers.forEach { metadata ->
            val formattedNumber = metadata.getMetadataFormattedNumber(
                true, countryCode
            ) ?: return@forEach
            contactsRealm.filterByDataId(metadata.dataId).findAll().forEach { contacts ->
                if (contacts.displayName.isNullOrEmpty()) return@forEach
                requests.add(
                    NumbersSyncRequest(formattedNumber.toSha256())
                )
            }
        }
        return requests
    }

    /**
     * Each returned user is linked in its own transaction, so if one user fails, the users before
     * it stay written.
     */
    private fun linkVerifiedUsers(
        users: List<Responses.QUserInfo>, contactsRealm: Realm,
        phoneNumberUtil: PhoneNumberUtil, customCountry: String
    ) {
        users.forEach { qUserInfo ->
            contactsRealm.executeTransaction {
                qUserInfo.linkUserInfo(
                    phoneNumberUtil,
                    customCountry, it
                )
            }
        }
    }

    /**
     * Does nothing when verifiedNumber is null or empty, or when no Numbers row has the parsed
     * formattedNumber. Otherwise it reuses the QUserInfo whose mongodbObjectId is this id, or
     * creates one with that key, attaches it to the row and sets verificationStatus to 1.
     */
    private fun Responses.QUserInfo.linkUserInfo(
        phoneNumberUtil: PhoneNumberUtil, customCountry: String,
        contactsRealm: Realm
    ) {
        this.verifiedNumber?.takeIf { it?.isNotEmpty() == true }?.also {
            val numberModel = ContactsSync.parsePhoneNumber(
                phoneNumberUtil,
                this.verifiedNumber!!, customCountry
            )
            contactsRealm.where(Numbers::class.java).equalTo(
                "formattedNumber",
                numberModel.formattedNumber
            )
                .findFirst()?.also { numbersModel ->
                    val qUserInfoRealmModel = contactsRealm.where(QUserInfo::class.java).equalTo(
                        "mongodbObjectId",
                        this.id
                    )
                        .findFirst() ?: contactsRealm.createObject(
                        QUserInfo::class.java, this.id
                    )
                    numbersModel.qUserInfo = qUserInfoRealmModel
                    numbersModel.verificationStatus = 1
                }
        }
    }
}
