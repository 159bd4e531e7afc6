/*
 * Keeps the local Realm user profile in step with the device's own contact card and with the
 * remote user document, and also handles device-info upload and local logout.
 * syncProfileFromSystem reads the ContactsContract profile row and its data rows into the
 * UserProfile, then marks it complete so later calls skip it. mergeRemoteProfile turns a
 * MongoUserDocument into a UserProfile through Gson and merges it with the client copy field by
 * field, using RemoteExposed priorities. performLogoutOperationsLocally clears verification state
 * across several realms, signs in anonymously, then calls verifyUserAnonymously. updateDeviceInfo
 * posts current hardware details when a device object id is stored, and otherwise schedules the
 * login sync worker.
 */
package com.veldaren.app.utils

import android.content.Context
import android.content.res.Resources
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.provider.ContactsContract
import android.util.Log
import androidx.work.WorkManager
import com.clevertap.android.sdk.CleverTapAPI
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import app.analytics.ClevertapEventsManager
import app.analytics.UserAttributeReporter
import app.background.ApiClientFactory
import app.background.RemoteExposedExclusionStrategy
import app.background.isOnline
import app.background.logNetworkStatus
import app.calllog.DeviceInfoHelper
import app.calllog.FirebaseLogUtils
import app.contacts.ContactSyncLevel
import app.contacts.SyncStatus
import app.contacts2.getOrCreateUserProfile
import app.contacts2.getVerifiedProfileNumbers
import app.contacts2.setIntSetting
import app.contacts2.setLongSetting
import app.contactsync.SyncScheduler
import com.veldaren.app.data.db.Data
import com.veldaren.app.data.db.NumberMetadata
import com.veldaren.app.data.db.Numbers
import com.veldaren.app.data.db.OverridePriority
import com.veldaren.app.data.db.ProfileMetaData
import com.veldaren.app.data.db.ProfileProviders
import com.veldaren.app.data.db.QUserInfo
import com.veldaren.app.data.db.RemoteExposed
import com.veldaren.app.data.db.UserProfile
import app.data.realm.AuxiliaryRealm
import app.data.realm.ContactsRealm
import app.data.realm.ProfileRealm
import app.data.realm.ReactionsRealm
import com.veldaren.app.networking.DatarainEndpoints
import com.veldaren.app.networking.MongoDevice
import com.veldaren.app.networking.MongoUserDocument
import com.veldaren.app.networking.Requests
import com.veldaren.app.workers.SyncUserLoginWorker
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.calllog.getAndroidId
import app.calllog.hasReadContactsPermission
import java.lang.reflect.Modifier

object ProfileUtils {

    /**
     * Columns of the single profile row; extractProfileDetailsFromCursor looks each one up by
     * name.
     */
    private val PROFILE_PROJECTION = arrayOf(
        ContactsContract.Profile._ID,
        ContactsContract.Profile.PHOTO_URI,
        ContactsContract.Profile.DISPLAY_NAME
    )

    /**
     * DATA2 and DATA3 carry the type id and custom label that the email and postal branches pass
     * to getTypeLabel; other kinds read only DATA1.
     */
    private val DATA_PROJECTION = arrayOf(
        ContactsContract.Data.MIMETYPE,
        ContactsContract.Data.DATA1,
        ContactsContract.Data.DATA2,
        ContactsContract.Data.DATA3
    )

    /**
     * Flattens the remote lists into metadata with ids numbered from 0 across all kinds in a fixed
     * order: emails, organizations, addresses, websites, then notes. For example, two emails and
     * one note give ids 0, 1 and 2. These ids only count within this list, unlike the Realm-max
     * ids assigned during the contact-card import.
     */
    private fun buildProfileMetaData(mongoUserDoc: MongoUserDocument): MutableList<ProfileMetaData> {
        val result = mutableListOf<ProfileMetaData>()
        var id = 0L
        mongoUserDoc.email.forEach {
            result += ProfileMetaData(id++, Data.DataType.EMAIL.typeId, it.data, it.type)
        }
        mongoUserDoc.organization.forEach {
            result += ProfileMetaData(id++, Data.DataType.ORGANISATION.typeId, it.data, it.type)
        }
        mongoUserDoc.postalAddress.forEach {
            result += ProfileMetaData(id++, Data.DataType.POSTAL_ADDRESS.typeId, it.data, it.type)
        }
        mongoUserDoc.website.forEach {
            result += ProfileMetaData(id++, Data.DataType.WEBSITE.typeId, it.data, it.type)
        }
        mongoUserDoc.note.forEach {
            result += ProfileMetaData(id++, Data.DataType.NOTE.typeId, it.data, it.type)
        }
        return result
    }

    /**
     * The exclusion strategy decides which fields take part in the JSON round trip in
     * toUserProfile; a new Gson is built on every call.
     */
    private fun createGson(): Gson {
        return GsonBuilder()
            .setExclusionStrategies(RemoteExposedExclusionStrategy())
            .create()
    }

    /**
     * Serialising to a JSON tree and reading it back copies every field whose name matches in both
     * classes. The metadata list and mongodbObjectId are then set explicitly, so the Gson result
     * for them is discarded.
     */
    private fun toUserProfile(doc: MongoUserDocument): UserProfile {
        val gson = createGson()
        val tree = gson.toJsonTree(doc)
        val userProfile = gson.fromJson(tree, UserProfile::class.java)
        return userProfile.apply {
            profileMetaDataList.clear()
            profileMetaDataList.addAll(buildProfileMetaData(doc))
            mongodbObjectId = doc.id
        }
    }

    /**
     * Everything runs inside one Realm transaction on the passed realm. Only the first profile row
     * is read. Data rows with a null mime type or empty DATA1 are dropped, as are kinds outside
     * the five listed. syncStatus is set to COMPLETE_SYNCED even when the cursor is empty or
     * yields no usable rows, so the import is attempted once per unsynced state.
     */
    private fun extractProfileDetailsFromCursor(
        context: Context,
        cursor: Cursor,
        realm: Realm,
        userProfile: UserProfile,
    ) {
        realm.executeTransaction {
            // An empty cursor leaves name and photo untouched, but the status below is still set.
            if (cursor.moveToFirst()) {
                val contactId =
                    cursor.getLong(cursor.getColumnIndex(ContactsContract.Profile._ID))
                        .toString()
                val name =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.Profile.DISPLAY_NAME))
                val photoUri =
                    cursor.getString(cursor.getColumnIndex(ContactsContract.Profile.PHOTO_URI))
                userProfile.name = name
                userProfile.profilePictureUri = photoUri
                Log.d("ProfileUtils", "extractProfileDetailsFromCursor: ")
                // The profile _ID is matched against both CONTACT_ID and RAW_CONTACT_ID; a null
                // cursor simply skips the metadata step.
                queryDataRows(context, contactId)?.use { dc ->
                    val mimeTypeIndex = dc.getColumnIndex(ContactsContract.Data.MIMETYPE)
                    val dataIndex = dc.getColumnIndex(ContactsContract.Data.DATA1)
                    val dataSecondIndex = dc.getColumnIndex(ContactsContract.Data.DATA2)
                    val dataThirdIndex = dc.getColumnIndex(ContactsContract.Data.DATA3)
                    // A fresh cursor sits before the first row, so moveToNext also visits row one.
                    while (dc.moveToNext()) {
                        val mimeType = dc.getString(mimeTypeIndex)
                        val data = dc.getString(dataIndex)
                        if (data.isNullOrEmpty() || mimeType == null) {
                            continue
                        }
                        // System resources make getTypeLabel return framework strings rather than
                        // app resources; for a custom type it returns the row's own label instead.
                        val resources = Resources.getSystem()
                        // Only these data kinds are copied into the profile metadata
                        if (mimeType !in listOf(
                                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE,
                                ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE,
                                ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE,
                                ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE,
                                ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE,
                            )
                        ) {
                            continue
                        }

                        // Because of the filter above, the else branch is never reached.
                        val type = when (mimeType) {
                            ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE -> {
                                val typeId = dc.getInt(dataSecondIndex)
                                val typeLabel = dc.getString(dataThirdIndex)
                                ProfileMetaData(
                                    mimeTypeFlag = Data.DataType.EMAIL.typeId,
                                    type = ContactsContract.CommonDataKinds.Email.getTypeLabel(
                                        resources,
                                        typeId,
                                        typeLabel
                                    )?.toString(),
                                )
                            }

                            ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE -> {
                                ProfileMetaData(
                                    mimeTypeFlag = Data.DataType.ORGANISATION.typeId,
                                    type = null
                                )
                            }

                            ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE -> {
                                ProfileMetaData(
                                    mimeTypeFlag = Data.DataType.WEBSITE.typeId,
                                    type = null
                                )
                            }

                            ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE -> {
                                val typeId = dc.getInt(dataSecondIndex)
                                val typeLabel = dc.getString(dataThirdIndex)
                                ProfileMetaData(
                                    mimeTypeFlag = Data.DataType.POSTAL_ADDRESS.typeId,
                                    type = ContactsContract.CommonDataKinds.StructuredPostal.getTypeLabel(
                                        resources, typeId, typeLabel
                                    )?.toString(),
                                )
                            }

                            ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE -> {
                                ProfileMetaData(
                                    mimeTypeFlag = Data.DataType.NOTE.typeId,
                                    type = null
                                )
                            }

                            else -> {
                                ProfileMetaData()
                            }
                        }

                        // Each id is the current maximum in the ProfileMetaData table plus one.
                        // The previous row is already copied in the same transaction, so ids keep
                        // rising: with a stored max of 4, two new rows get 5 and 6. On an empty
                        // table max is null, so the first id is 1.
                        val detail = type.apply {
                            id = (it.where(ProfileMetaData::class.java).max("id")?.toLong()
                                ?: 0L) + 1L
                            this.data = data
                        }
                        // The object is stored in Realm and the same object is also appended to
                        // the profile's metadata list.
                        it.copyToRealm(detail)
                        userProfile.profileMetaDataList += detail
                    }
                }
            }
            // Set outside the moveToFirst branch, so it applies whether or not any row was found.
            userProfile.syncStatus = ContactSyncLevel.COMPLETE_SYNCED.code
        }
    }

    /**
     * Pass null deviceObjectId for a device not yet registered; createdAt and updatedAt both take
     * the current time, so callers updating an existing record send a fresh createdAt too.
     */
    fun buildDeviceInfo(
        context: Context,
        androidId: String,
        deviceObjectId: String? = null
    ): MongoDevice {
        return MongoDevice(
            deviceObjectId,
            androidId,
            "android",
            androidOsVersion = Build.VERSION.SDK_INT.toString(),
            model = Build.MODEL,
            manufacturer = Build.MANUFACTURER,
            hardware = Build.DEVICE,
            brand = Build.BRAND,
            createdAt = System.currentTimeMillis(),
            updatedAt = System.currentTimeMillis(),
            totalRamMBs = DeviceInfoHelper.getTotalMemoryMb(context),
            totalInternalStorageGBs = DeviceInfoHelper.getInternalStorageGb(),
            totalExternalStorageGBs = DeviceInfoHelper.getExternalStorageGb(context),
            batteryCapacityMAh = DeviceInfoHelper.getBatteryCapacity(context).toLong(),
            cpuInfo = DeviceInfoHelper.getCpuInfo(),
            displayInfo = DeviceInfoHelper.getDisplayInfo(context)
        )
    }

    // Falls back to the second value when the first is null or an empty list
    private fun pickNonEmpty(v1: Any?, v2: Any?): Any? =
        if ((v1 is List<*> && v1.isEmpty()) || v1 == null) v2 else v1

    /**
     * The timestamp filter applies only when the value is above 0; the default -1 returns the
     * whole profile, and no caller here passes a value.
     */
    private fun queryProfileCursor(context: Context, lastAddedTimeStamp: Long = -1L): Cursor? {
        return context.contentResolver.query(
            ContactsContract.Profile.CONTENT_URI,
            PROFILE_PROJECTION,
            if (lastAddedTimeStamp > 0L) {
                ContactsContract.Profile.CONTACT_LAST_UPDATED_TIMESTAMP + ">" + lastAddedTimeStamp
            } else {
                null
            },
            null, null
        )
    }

    /**
     * Queries the data directory under the profile URI, not the general contacts data table.
     */
    private fun queryDataRows(context: Context, contactId: String): Cursor? {
        return context.contentResolver.query(
            Uri.withAppendedPath(
                ContactsContract.Profile.CONTENT_URI,
                ContactsContract.Contacts.Data.CONTENT_DIRECTORY
            ),
            DATA_PROJECTION,
            ContactsContract.Data.CONTACT_ID + " = ? OR " + ContactsContract.Data.RAW_CONTACT_ID + " = ?",
            arrayOf(
                contactId,
                contactId
            ),
            null
        )
    }

    // Builds a new instance field by field, choosing client or remote values per @RemoteExposed priority
    private fun <T : Any> mergeFields(v1: T, v2: T): T {
        // Requires a no-arg constructor on T. Only instance fields declared on T's own class are
        // copied, so inherited fields keep their constructor defaults.
        val clazz = v1::class.java
        val fields = clazz.declaredFields.filterNot { Modifier.isStatic(it.modifiers) }
        val result = clazz.getDeclaredConstructor().newInstance() as T
        fields.forEach { field ->
            field.isAccessible = true
            val v1F = field.get(v1)
            val v2F = field.get(v2)
            val annot = field.getAnnotation(RemoteExposed::class.java)
            // A null from the preferred side falls through to pickNonEmpty, so the other side is
            // used. For example, a CLIENT field with client null and remote "x" ends as "x". A
            // CLIENT field holding an empty list is kept, because only null triggers this
            // fallback.
            field.set(
                result, when (annot?.overridePriority) {
                    OverridePriority.CLIENT -> v1F
                    OverridePriority.REMOTE -> v2F
                    OverridePriority.NONE -> pickNonEmpty(v1F, v2F)
                    null -> pickNonEmpty(v1F, v2F)
                } ?: pickNonEmpty(v1F, v2F)
            )
        }
        return result
    }

    /**
     * The client profile is passed first, so CLIENT priority keeps its values and REMOTE takes the
     * converted document's values.
     */
    fun MongoUserDocument.mergeRemoteProfile(
        clientUserProfile: UserProfile
    ): UserProfile {
        val remoteProfile = toUserProfile(this)
        return mergeFields(clientUserProfile, remoteProfile)
    }

    /**
     * Does nothing unless the stored profile is still UNSYNCED and READ_CONTACTS is granted. After
     * the import, attributes gathered from the realm are pushed to the default CleverTap instance
     * when one exists, and crash-report keys are set.
     */
    fun syncProfileFromSystem(
        context: Context,
        profileRealm: Realm
    ) {
        Log.d("ProfileUtils", "checkAndSyncProfileFromSystem: ")
        val userProfile = profileRealm.getOrCreateUserProfile()
        if (userProfile.syncStatus == ContactSyncLevel.UNSYNCED.code) {
            if (context.hasReadContactsPermission()) {
                queryProfileCursor(
                    context
                )?.use {
                    extractProfileDetailsFromCursor(context, it, profileRealm, userProfile)
                }
                val collectUserProfile =
                    UserAttributeReporter.collectUserProfile(context, profileRealm)
                if (collectUserProfile != null) {
                    val clevertapDefaultInstance =
                        CleverTapAPI.getDefaultInstance(context)
                    clevertapDefaultInstance?.pushProfile(collectUserProfile)
                }
                setCrashlyticsUserKeys(profileRealm, context)
            }
        }
    }

    /**
     * Runs on the IO dispatcher because Tasks.await and the synchronous network call in
     * verifyUserAnonymously block the thread, and Tasks.await throws on the main thread. The
     * Firebase sign-out happens first, local state is then cleared, and the anonymous sign-in
     * comes last.
     */
    suspend fun performLogoutOperationsLocally(context: Context) {
        withContext(Dispatchers.IO) {
            FirebaseAuth.getInstance().signOut()
            val userProfileRealm = ProfileRealm.realm
            userProfileRealm.executeTransaction { transactionalRealm ->
                transactionalRealm.getOrCreateUserProfile().apply {
                    isVerified = false
                    isDeviceActive = false
                    getVerifiedProfileNumbers()?.deleteFromRealm()
                    // Keeps only providers whose providerId equals 1 and removes every other entry
                    // from the list.
                    val providers = profileProvidersList
                    providers.removeAll(providers.where().notEqualTo(
                        ProfileProviders::providerId.name, 1
                    ).findAll())
                    profileProvidersList = providers
                }
            }
            val contactsRealm = ContactsRealm.realm
            contactsRealm.executeTransaction {
                // All QUserInfo rows are deleted, while NumberMetadata and Numbers rows are kept
                // but reset to unsynced and unverified.
                it.where(QUserInfo::class.java).findAll().deleteAllFromRealm()
                it.where(NumberMetadata::class.java).findAll().forEach { asset ->
                    asset.serverSyncStatus = SyncStatus.UNSYNCED.code
                }
                it.where(Numbers::class.java).findAll().forEach { asset ->
                    asset.verificationStatus = 0
                }
            }
            contactsRealm.close()
            val auxiliaryRealm = AuxiliaryRealm.realm
            // Resets two auxiliary settings to zero through the shared setting helpers.
            setLongSetting(auxiliaryRealm, 20, 0L)
            setIntSetting(auxiliaryRealm, 27, 0)
            auxiliaryRealm.close()
            val reactionRealm = ReactionsRealm.realm
            reactionRealm.executeTransaction {
                it.deleteAll()
            }
            reactionRealm.close()
            // Stops the unique user sync work by name; a later login is expected to schedule work
            // again.
            WorkManager.getInstance(context).cancelUniqueWork(SyncScheduler.Workers.Q_USER_SYNC_WORKER.name)
            try {
                // The anonymous sign-in must finish before the verify call. Any failure in either
                // step is only logged and recorded, so the profile realm below is still closed.
                Tasks.await(FirebaseAuth.getInstance().signInAnonymously())
                if (verifyUserAnonymously()) {
                    SyncUserLoginWorker.enqueueWork(context)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }

            // The profile realm stays open for the whole block and is closed last.
            userProfileRealm.close()
        }
    }

    /**
     * Returns false when offline, when the request cannot be built or sent, or on an error
     * response. It returns true after a successful update or when no device object id exists, in
     * which case the login worker is enqueued instead. With no realm passed, it opens
     * ProfileRealm, recurses once with it and closes it.
     */
    fun updateDeviceInfo(context: Context, realm: Realm? = null): Boolean {
        if (!context.isOnline()) {
            return false
        }
        if (realm == null) {
            val realmLocal = ProfileRealm.realm
            val updateDeviceInfo = updateDeviceInfo(context, realmLocal)
            realmLocal.close()
            return updateDeviceInfo
        }
        val profile = realm.getOrCreateUserProfile()
        if (profile.deviceObjectId != null) {
            val deviceInfo = buildDeviceInfo(
                context,
                getAndroidId(context),
                profile.deviceObjectId,
            )
            val warning = try {
                val build = ApiClientFactory.createApi()
                val updateDeviceRequest = Requests.UpdateDeviceRequest(
                    device = deviceInfo, deviceObjectId = deviceInfo.id ?: return false
                )
                val updateDeviceInfo = build?.updateDeviceInfo(updateDeviceRequest)
                val execute = updateDeviceInfo?.execute()
                if (execute == null) {
                    return false
                }
                if (!execute.isSuccessful) {
                    FirebaseLogUtils.logApiError(execute)
                    return false
                }
                execute
            } catch (e: Exception) {
                e.printStackTrace()
                context.logNetworkStatus()
                FirebaseCrashlytics.getInstance().recordException(e)
                // runBlocking holds the calling thread until the suspend crash event has been
                // pushed.
                runBlocking {
                    ClevertapEventsManager.pushNetworkCrash(
                        context,
                        "devices/v1/updateDeviceInfo",
                        e = e,
                        timestamp = System.currentTimeMillis()
                    )
                }
                return false
            }
            // The successful response is always non-null at this point, so this branch returns
            // true.
            return warning != null
        } else {
            SyncUserLoginWorker.enqueueWork(context)
        }
        return true
    }

    /**
     * Makes a blocking call, so it must run off the main thread. It returns true for any
     * successful response, even when the profile is left unchanged. The username, object id and
     * avatar id are written only while mongodbObjectId is null, so an existing remote identity is
     * never overwritten. Null fields in the body store nulls.
     */
    fun verifyUserAnonymously(): Boolean {
        try {
            val serverAddress = DatarainEndpoints.getServerAddress(true)
            val call = ApiClientFactory.createPlainApi(serverAddress)?.verifyUserAnonymously()
            val execute = call?.execute()
            if (execute == null) {
                return false
            }
            if (!execute.isSuccessful) {
                FirebaseLogUtils.logApiError(execute)
                return false
            }
            // The profile realm is opened only after a successful response, so failed calls never
            // touch local state.
            val realm = ProfileRealm.realm
            val profile = realm.getOrCreateUserProfile()
            realm.executeTransaction {
                when (profile.mongodbObjectId == null) {
                    true -> {
                        execute.body().let { body ->
                            profile.apply {
                                username = body?.username
                                mongodbObjectId = body?.userObjectId
                                userAvatarAssetId = body?.userAvatar?.id
                            }
                        }
                    }

                    else -> {}
                }
            }
            realm.close()
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            return false
        }
        return true
    }
}
