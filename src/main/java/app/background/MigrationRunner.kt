/*
 * Upgrades stored app data from an older install, running each step whose threshold is at or above
 * oldVersion in ascending order, so a jump across several releases applies every step in between.
 * migrate works on the caller's auxRealm and does not close it. For contacts, calls and profile
 * data it opens its own Realm instances and closes them around each step. Network-bound or heavy
 * work is handed to WorkManager or other schedulers. For the oldest installs, a blocking dialog is
 * posted to the main thread and does its reset later when confirmed, and migrate reports that
 * through its return value. startUserAnalytics is a separate entry point that queues analytics and
 * housekeeping jobs.
 */
package app.background

import android.Manifest
import android.annotation.SuppressLint
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.telecom.PhoneAccountHandle
import android.telecom.TelecomManager
import androidx.core.app.JobIntentService
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.calllog.CallLogUtils
import app.calllog.CallRecordingTransaction
import app.calllog.ClearAllContactsTransaction
import app.calllog.ContactsSync
import app.calllog.getProfileFormattedNumber
import app.calllog.isSettingEnabled
import app.calllog2.CallScope
import app.contacts.ContactSyncLevel
import app.contacts2.getIntSetting
import app.contacts2.getOrCreateUserProfile
import app.contacts2.getSetting
import app.contacts2.saveLocalAnimationBackgrounds
import app.contacts2.setIntSetting
import app.contacts2.setLongSetting
import app.contacts2.setStringSetting
import app.contacts2.getVerifiedProfileNumbers
import app.contactsync.SyncScheduler
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import app.data.realm.ContactsRealm
import app.data.realm.ProfileRealm
import app.prefs.AppPrefs
import app.sync.BackgroundJob
import app.sync.parseIntOrMinusOne
import com.clevertap.android.sdk.CleverTapAPI
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.veldaren.app.VeldaRenApplication
import com.veldaren.app.R
import com.veldaren.app.data.db.AppMetaDataTable
import com.veldaren.app.data.db.AppSettings
import com.veldaren.app.data.db.CallRecordings
import com.veldaren.app.data.db.ContactColors
import com.veldaren.app.data.db.QUserInfo
import com.veldaren.app.data.db.SavedCallScreenBackgrounds
import com.veldaren.app.data.db.SimSubscription
import com.veldaren.app.services.UserAnalyticsJobIntentService
import com.veldaren.app.ui.activity.BackupIntroActivity
import com.veldaren.app.utils.setCrashlyticsUserKeys
import com.veldaren.app.workers.FetchRSAPublicKeyWorker
import com.veldaren.app.workers.ProfileDataUpdateWorker
import com.veldaren.app.workers.TelvoRioSyncWorker
import com.veldaren.app.workers.SharedLinksUpdateWorker
import com.veldaren.app.workers.SyncCallWorker
import com.veldaren.app.workers.SyncUserLoginWorker
import com.veldaren.app.workers.UpdateHandlerWorker
import com.veldaren.app.workers.UpdateUserProfileWorker
import com.veldaren.app.workers.UserAnalyticsWorker
import io.realm.Realm
import app.calllog.hasPermission
import app.contacts2.seedDefaultGroups
import app.calllog.requestCallPermissions

class MigrationRunner(private val context: Context) {

    /**
     * Builds a non-cancelable dialog with only a positive button, so the reset in onClick runs
     * only when the user confirms it. It runs on the main thread, after migrate has already
     * returned.
     */
    private fun showUpdateDialog(oldVersion: Int) {
        CustomAlertDialog.CustomAlertDialogBuilder(context)
            .setTitle(context.getString(R.string.title_dialog_update))
            .setMessage(context.getString(R.string.desc_sync_alert_msg))
            .setPositiveButton(context.resources.getString(R.string.label_okay),
                object :CustomAlertDialog.ClickListener{
                    override fun onClick() {
                        // Opens fresh instances instead of reusing migrate's auxRealm, because
                        // this code runs later from the click and Realm instances are confined to
                        // the thread that opened them.
                        val versionRealm = AuxiliaryRealm.realm
                        // Stores version code 10208 through AppVersionCheckTask in its own
                        // transaction before the data reset below.
                        versionRealm.executeTransaction { realm ->
                            AppVersionCheckTask.setVersionCode(
                                realm,
                                10208
                            )
                        }
                        versionRealm.close()
                        val contactsRealm = ContactsRealm.realm
                        val auxRealm = AuxiliaryRealm.realm
                        // Clears all contacts, then zeroes settings 4 and 20. Each instance opened
                        // here is closed before the optional second stage opens its own.
                        contactsRealm.executeTransaction(ClearAllContactsTransaction)
                        setIntSetting(auxRealm, 4, 0)
                        setLongSetting(auxRealm, 20, 0L)
                        auxRealm.close()
                        contactsRealm.close()
                        // An extra stage for installs at 10203 or older runs
                        // CallRecordingTransaction and zeroes setting 5. Setting 27 and the
                        // application crash flag are set only when the profile is verified and has
                        // verified numbers.
                        if (oldVersion <= 10203) {
                            val profileRealm = ProfileRealm.realm
                            val callsRealm = CallsRealm.realm
                            val settingsRealm = AuxiliaryRealm.realm
                            callsRealm.executeTransaction(CallRecordingTransaction)
                            setIntSetting(settingsRealm, 5, 0)
                            val profile = profileRealm.getOrCreateUserProfile()
                            if (profile.isVerified && profile.getVerifiedProfileNumbers() != null) {
                                setIntSetting(settingsRealm, 27, 1)
                                VeldaRenApplication.applyCrashFlag(true)
                            }
                            settingsRealm.close()
                            callsRealm.close()
                            profileRealm.close()
                        }
                    }
                })
            .setCancelable(false)
            .create()
            .show()
    }

    /**
     * Checks the app data for newer version and do the necessary actions if there is any
     *
     * @param auxRealm
     * @return true - showUpdateDialog called.
     */
    @SuppressLint("MissingPermission")
    fun migrate(auxRealm: Realm, oldVersion: Int): Boolean {
        //return true if showUpdateDialog called.
        var updateDialogShown = false

        // The dialog is posted rather than shown directly, so it is built on the main looper
        // whatever thread migrate runs on. Only this block makes the result true: oldVersion 10205
        // returns true, and 10206 returns false.
        if (oldVersion <= 10205) {
            updateDialogShown = true
            Handler(Looper.getMainLooper()).post { showUpdateDialog(oldVersion) }
        }
        if (oldVersion <= 10208) {
            // Runtime permission requests exist only from API 23, so older devices skip this step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestCallPermissions(context, CallLogUtils.callPermissions)
            }
        }
        if (oldVersion <= 10212) {
            val recordingsRealm = CallsRealm.realm
            // The second element of the pair is treated as a byte size. Only above 5,000,000 is
            // the backup intro marked as shown and then opened.
            val pendingUploadsSize = CallRecordingBackup.pendingUploadCounts(recordingsRealm).second.toLong()
            if (pendingUploadsSize > 5000000L) { // 5 mb
                AppPrefs.put(context, AppPrefs.IS_BACKUP_INTRO_SHOWN, true)
                context.startActivity(Intent(context, BackupIntroActivity::class.java))
            }
            recordingsRealm.close()
        }
        if (oldVersion <= 10301) {
            // Setting 57 is read with a default of 0, and only a stored 3 is rewritten to 2. The
            // upload scheduler is restarted after the write, so the retention period read from
            // auxRealm is read after the change.
            val backupRetentionPeriod = getIntSetting(57, 0, auxRealm)
            if (backupRetentionPeriod == 3) {
                setIntSetting(auxRealm, 57, 2)
                SyncScheduler.startCallRecordingUploadScheduler(
                    context,
                    CallRecordingBackup.getRetentionPeriod(auxRealm)
                )
            }
            // Stamps the last signed-in Google account's email on every recording whose
            // uploadedTimestamp is above 0. With no signed-in account, or an account without an
            // email, recordings are left unchanged.
            val userEmail = GoogleSignIn.getLastSignedInAccount(context)?.email
            if (userEmail != null) {
                val recordingsRealm = CallsRealm.realm
                val email = userEmail
                recordingsRealm.executeTransaction { realm ->
                    val recordings = realm.where(CallRecordings::class.java).greaterThan("uploadedTimestamp", 0L).findAll()
                    for (recording in recordings) {
                        recording.backupEmail = email
                    }
                }
                recordingsRealm.close()
            }
            // Queues UpdateHandlerWorker with oldVersion as its input, held back until a network
            // connection is available.
            WorkManager.getInstance(context)
                .enqueue(
                    OneTimeWorkRequest.Builder(UpdateHandlerWorker::class.java)
                        .setInputData(UpdateHandlerWorker.buildInputData(oldVersion))
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED).build()
                        )
                        .build()
                )
        }
            // Fetched outside any version check because both the 10303 and the 200044 blocks use
            // it.
            val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            if (oldVersion <= 10303) {
                // Setting 3 is read as a string with a null default. A null, empty or "-1" value
                // skips the whole lookup.
                val simSubscriptionString = getSetting(
                    String::class.java,
                    3,
                    null,
                    auxRealm
                )
                var phoneAccountHandle: PhoneAccountHandle? = null
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    val handles = telecomManager.callCapablePhoneAccounts
                    if (simSubscriptionString != null && simSubscriptionString.isNotEmpty() && simSubscriptionString != "-1") {
                        val contactRealm = ContactsRealm.realm
                        // A stored row matches either by subscriptionId, parsed from the string,
                        // or by the raw string as iccId; the first matching row is used.
                        val simSubscription = contactRealm.where(SimSubscription::class.java)
                            .beginGroup()
                            .equalTo("subscriptionId", simSubscriptionString.parseIntOrMinusOne())
                            .or()
                            .equalTo("iccId", simSubscriptionString)
                            .endGroup()
                            .findFirst()
                        if (simSubscription != null) {
                            val simIdentifier = simSubscription.iccId
                            if (simIdentifier != null) {
                                // Picks the first call-capable account whose id contains or starts
                                // with the iccId, or equals the subscriptionId as text. For
                                // example, a row with subscriptionId 2 matches a handle whose id
                                // is "2".
                                for (handle in handles) {
                                    if (handle.id.contains(simIdentifier) || handle.id == simSubscription.subscriptionId.toString() ||
                                        handle.id.startsWith(simIdentifier)
                                    ) {
                                        phoneAccountHandle = handle
                                        break
                                    }
                                }
                                // Rewrites setting 3 to the matched handle id, or to null when no
                                // handle matched. When no row, or no iccId, is found, the setting
                                // keeps its old value.
                                setStringSetting(auxRealm, 3, phoneAccountHandle?.id)
                            }
                        }
                        contactRealm.close()
                    }
                }
            }
        if (oldVersion <= 200009) {
            setIntSetting(auxRealm, 4, 0)
        }
        if (oldVersion <= 200021) {
            val contactsRealm = ContactsRealm.realm
            contactsRealm.seedDefaultGroups()
            contactsRealm.close()
        }
        if (oldVersion <= 200022) {
            val contactsRealm = ContactsRealm.realm
            // Contact colors are imported only when none are stored yet.
            val contactColorsCount = contactsRealm.where(ContactColors::class.java).count()
            if (contactColorsCount == 0L) {
                ContactsSync.importContactColors(context, contactsRealm)
            }
            contactsRealm.close()
        }
        // Notification channels exist only from API 26, so every channel step checks for O.
        if (oldVersion <= 200227 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.deleteNotificationChannel("internals/incomingCallHandling")
        }
        if (oldVersion <= 200031 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Creates two low-importance channels. Because steps run in order, an upgrade from
            // 200031 or earlier creates them here and then deletes them in the 201024 block
            // further down.
            notificationManager.createNotificationChannel(NotificationChannel("internals/incomingCall", "VeldaRen Incoming Calls", NotificationManager.IMPORTANCE_LOW))
            notificationManager.createNotificationChannel(NotificationChannel("internals/ongoingCallHandling", "VeldaRen Ongoing Calls", NotificationManager.IMPORTANCE_LOW))
        }
        if (oldVersion <= 200044) {
            // Needs API 23 and READ_PHONE_STATE. When a default outgoing account exists for the
            // tel scheme, its id overwrites setting 3, replacing whatever the 10303 block wrote
            // earlier in the same run.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context.hasPermission(Manifest.permission.READ_PHONE_STATE)) {
                val defaultOutgoingPhoneAccount = telecomManager.getDefaultOutgoingPhoneAccount("tel")
                if (defaultOutgoingPhoneAccount != null) {
                    val phoneAccountHandle = defaultOutgoingPhoneAccount.id
                    if (phoneAccountHandle != null) {
                        setStringSetting(auxRealm, 3, phoneAccountHandle)
                    }
                }
            }
        }
        if (oldVersion <= 200054) {
            setIntSetting(auxRealm, 62, 1)
        }
        if (oldVersion <= 200055) {
            val profileRealm = ProfileRealm.realm
            val profile = profileRealm.getOrCreateUserProfile()
            // The count of QUserInfo rows is stored in setting 20 only for verified profiles.
            // Local animation backgrounds are saved either way.
            if (profile.isVerified) {
                val contactsRealm = ContactsRealm.realm
                val userContactsCount = contactsRealm.where(QUserInfo::class.java).count()
                setLongSetting(auxRealm, 20, userContactsCount)
                contactsRealm.close()
            }
            saveLocalAnimationBackgrounds(context)
            profileRealm.close()
        }
        if (oldVersion <= 200058) {
            val cleverTapAPI = CleverTapAPI.getDefaultInstance(context)
            // The profile Realm is opened only when a CleverTap instance exists. The formatted
            // verified number is pushed under two keys, with "+10" and "0" used when the profile
            // has no verified number.
            if (cleverTapAPI != null) {
                val profileRealm = ProfileRealm.realm
                val authPhoneNumber = profileRealm.getOrCreateUserProfile().getVerifiedProfileNumbers()
                val phNumber = authPhoneNumber?.getProfileFormattedNumber()
                val params = mapOf(
                    "Phone" to (phNumber ?: "+10"),
                    "User Phone" to (phNumber ?: "0")
                )
                cleverTapAPI.pushProfile(params)
                profileRealm.close()
            }
            // Queues another network-constrained UpdateHandlerWorker, carrying oldVersion as
            // input.
            WorkManager.getInstance(context)
                .enqueue(
                    OneTimeWorkRequest.Builder(UpdateHandlerWorker::class.java)
                        .setInputData(UpdateHandlerWorker.buildInputData(oldVersion))
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED).build()
                        )
                        .build()
                )
        }
        if (oldVersion <= 201002) {
            setIntSetting(auxRealm, 63, ContactSyncLevel.COMPLETE_SYNCED.code)
        }
        if (oldVersion <= 201006) {
            SyncCallWorker.enqueue(context)
            // Feature flags are saved at FeatureFlagDefaults.maxValue only for oldVersion from
            // 201001 to 201006. Older installs get only the call sync.
            if (oldVersion >= 201001) {
                FeatureFlag.PSTN_PLUS.save(auxRealm, FeatureFlagDefaults.maxValue)
                FeatureFlag.URGENT_CALL.save(auxRealm, FeatureFlagDefaults.maxValue)
            }
        }
        if (oldVersion <= 201007) {
            // Uses the same lower bound, so the beta flag is written only for versions 201001 to
            // 201007.
            if (oldVersion >= 201001) {
                UserFlag.BETA_USER.writeFlag(auxRealm, FlagConstants.getFlagActive().value)
            }
        }
        if (oldVersion <= 201011) {
            // Unlike the other UpdateHandlerWorker requests here, this one sets no network
            // constraint.
            WorkManager.getInstance(context)
                .enqueue(
                    OneTimeWorkRequest.Builder(UpdateHandlerWorker::class.java)
                        .setInputData(UpdateHandlerWorker.buildInputData(oldVersion))
                        .build()
                )
        }
        if (oldVersion <= 201024 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.deleteNotificationChannel("internals/incomingCall")
            notificationManager.deleteNotificationChannel("internals/initialSync")
            notificationManager.deleteNotificationChannel("internals/ongoingCallHandling")
        }
        if (oldVersion <= 201029) {
            val contactsRealm = ContactsRealm.realm
            val profileRealm = ProfileRealm.realm
            // Both realms are closed immediately after enqueueServerSync returns.
            NumberSyncManager.enqueueServerSync(context, contactsRealm, profileRealm)
            profileRealm.close()
            contactsRealm.close()
        }
        if (oldVersion <= 201031) {
            WorkManager.getInstance(context)
                .enqueue(
                    OneTimeWorkRequest.Builder(UpdateHandlerWorker::class.java)
                        .setInputData(UpdateHandlerWorker.buildInputData(oldVersion))
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED).build()
                        )
                        .build()
                )
        }
        if (oldVersion <= 201038) {
            val contactsRealm = ContactsRealm.realm
            // Deletes every saved call screen background in one transaction.
            contactsRealm.executeTransaction { realm ->
                realm.where(SavedCallScreenBackgrounds::class.java).findAll().deleteAllFromRealm()
            }
            contactsRealm.close()
        }
        if (oldVersion <= 201044) {
            val contactsRealm = ContactsRealm.realm
            contactsRealm.executeTransaction { realm ->
                realm.where(SavedCallScreenBackgrounds::class.java).findAll().deleteAllFromRealm()
            }
            contactsRealm.close()
            // Local backgrounds are saved only after the clearing transaction has committed and
            // the instance is closed.
            saveLocalAnimationBackgrounds(context)
        }
        if (oldVersion <= 201054) {
            val profileRealm = ProfileRealm.realm
            UserSyncManager(context).enqueueUserSync(profileRealm, true)
            profileRealm.close()
        }
        if (oldVersion <= 201056) {
            val contactsRealm = ContactsRealm.realm
            ContactsSync.importDefaultData(context, contactsRealm)
            contactsRealm.close()
        }
        if (oldVersion <= 201058) {
            // Setting 72 is set to ALL_CALLS only when isSettingEnabled reports it as off.
            if (!isSettingEnabled(
                    72,
                    auxRealm
                )
            ) {
                setStringSetting(auxRealm,
                    72,
                    CallScope.ALL_CALLS.name
                )
            }
        }
        if (oldVersion <= 201059) {
            // Forces ALL_CALLS even when setting 72 already holds a value, but only if the stored
            // userSinceVersionCode is below 201058. For example, 201040 is forced and 201060 is
            // kept. Without a metadata row, nothing changes.
            val appMetaData =
                auxRealm.where(AppMetaDataTable::class.java).findFirst()
            if (appMetaData != null) {
                if (appMetaData.userSinceVersionCode < 201058) {
                    setStringSetting(auxRealm,
                        72,
                        CallScope.ALL_CALLS.name
                    )
                }
            }
        }
        if (oldVersion <= 201067) {
            UpdateUserProfileWorker.enqueueWork(context)
        }
        if (oldVersion <= 201074) {
            // Queues the RSA public key fetch. The CleverTap login with mongodbObjectId as
            // identity happens only for a verified profile that has that id.
            FetchRSAPublicKeyWorker.enqueue(context)
            val profileRealm = ProfileRealm.realm
            val profile = profileRealm.getOrCreateUserProfile()
            if (profile.isVerified && profile.mongodbObjectId != null) {
                val cleverTapAPI = CleverTapAPI.getDefaultInstance(context)
                cleverTapAPI?.onUserLogin(
                    mapOf("Identity" to profile.mongodbObjectId)
                )
            }
            profileRealm.close()
        }
        if (oldVersion <= 201087) {
            SyncUserLoginWorker.enqueueWork(context)
        }
        // Each SettingKey has a group version. Every stored AppSettings row whose key group is at
        // or above oldVersion is deleted, so readers fall back to the defaults they pass. For
        // example, with oldVersion 201080, a key in group 201090 is removed and one in group
        // 201070 is kept. deleteAllFromRealm needs an open write transaction, and none is started
        // here, so auxRealm must already be in one.
        for (key in AppSettings.SettingKey.values()) {
            if (oldVersion <= key.group) {
                auxRealm.where(AppSettings::class.java).equalTo("settingKey", key.code)
                    .findAll().deleteAllFromRealm()
            }
        }
            if (oldVersion <= 202008) {
                // Each shared-links request passes ExistingWorkPolicy.REPLACE and the flag true.
                SharedLinksUpdateWorker.enqueue(context, ExistingWorkPolicy.REPLACE, true)
            }
            if (oldVersion <= 202011) {
                SharedLinksUpdateWorker.enqueue(context, ExistingWorkPolicy.REPLACE, true)
            }
            if (oldVersion <= 202019) {
                TelvoRioSyncWorker.Companion.enqueue(context, ExistingWorkPolicy.REPLACE)
            }
            if (oldVersion <= 202041) {
                SharedLinksUpdateWorker.enqueue(context, ExistingWorkPolicy.REPLACE, true)
            }
            if (oldVersion <= 202061) {
                // Builds a unique chain named after SYNC_USER_LOGIN_WORKER, where REPLACE cancels
                // any pending work under that name. The three steps run in order: login, profile
                // data update, then analytics with forceRun true. Each step waits for a network
                // connection and starts only after the previous one succeeds.
                WorkManager.getInstance(context)
                    .beginUniqueWork(
                        SyncScheduler.Workers.SYNC_USER_LOGIN_WORKER.name,
                        ExistingWorkPolicy.REPLACE,
                        OneTimeWorkRequest.Builder(SyncUserLoginWorker::class.java)
                            .setConstraints(
                                Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.CONNECTED).build()
                            )
                            .build()
                    ).then(
                        OneTimeWorkRequest.Builder(
                            ProfileDataUpdateWorker::class.java
                        ).setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                        ).build()
                    )
                    .then(
                        OneTimeWorkRequest.Builder(UserAnalyticsWorker::class.java)
                            .setInputData(
                                workDataOf("forceRun" to true))
                            .setConstraints(
                                Constraints.Builder()
                                    .setRequiredNetworkType(NetworkType.CONNECTED)
                                    .build()
                            ).build()
                    )
                    .enqueue()

            }
        // True only when the update dialog was posted; every other step completes or is queued
        // without affecting it.
        return updateDialogShown
    }

    /**
     * Queues the analytics job with forceRun set and refreshes the crash-reporting user keys from
     * the profile. It then schedules the periodic janitor, and the profile Realm is closed before
     * that scheduling call.
     */
    fun startUserAnalytics() {
        JobIntentService.enqueueWork(
            context,
            UserAnalyticsJobIntentService::class.java, BackgroundJob.USER_ANALYTICS.jobId,
            Intent().putExtra("forceRun", true)
        )
        val profileRealm = ProfileRealm.realm
        setCrashlyticsUserKeys(profileRealm, context)
        profileRealm.close()
        SyncScheduler.schedulePeriodicJanitor(context)
    }
}
