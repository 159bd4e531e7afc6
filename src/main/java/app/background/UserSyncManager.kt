/*
 * Schedules and runs the verified-user sync and records when it last succeeded. enqueueUserSync
 * queues QUserSyncWorker only for a verified profile. syncUsers runs
 * NumberSyncManager.syncUnverifiedNumbers when forced or when the Q_USER_SYNC interval has passed,
 * and calls updateSyncMarkers after a success. NumberSyncManager.syncAllNumbers also calls
 * updateSyncMarkers.
 */
package app.background

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.analytics.UserAttributeReporter
import app.contacts2.getOrCreateUserProfile
import app.contacts2.getLongSetting
import app.contacts2.setLongSetting
import app.contacts2.queryDeletedUserInfo
import app.contactsync.SyncScheduler
import app.data.realm.AuxiliaryRealm
import app.data.realm.ContactsRealm
import app.sync.BackgroundJob
import app.sync.isIntervalElapsed
import com.clevertap.android.sdk.CleverTapAPI
import com.veldaren.app.workers.QUserSyncWorker
import io.realm.Realm

class UserSyncManager(private val context: Context) {

    fun enqueueUserSync(profileRealm: Realm, forcedSync: Boolean) {
        val profile = profileRealm.getOrCreateUserProfile()
        // An unverified profile gets no work queued; REPLACE swaps out any earlier user sync still
        // waiting under the same name.
        if (!profile.isVerified) return
        WorkManager.getInstance(context)
            .beginUniqueWork(
                SyncScheduler.Workers.Q_USER_SYNC_WORKER.name,
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest.Builder(
                    QUserSyncWorker::class.java
                ).setInputData(
                    mapOf("forcedSync" to forcedSync).toWorkData()
                ).setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED).build()
                ).build()
            ).enqueue()
    }

    fun syncUsers(forced: Boolean = false): Boolean {
        val contactsRealm = ContactsRealm.realm
        val auxiliaryRealm = AuxiliaryRealm.realm
        // Returns false without syncing when not forced and the interval has not passed; the
        // finally block closes both Realms even if the sync throws.
        val success = try { if (forced || BackgroundJob.Q_USER_SYNC.isIntervalElapsed(auxiliaryRealm)) {
            val status = NumberSyncManager.syncUnverifiedNumbers(
                context,
                contactsRealm
            )
            if (status) updateSyncMarkers(auxiliaryRealm, contactsRealm)
            status
        } else false } finally {
        auxiliaryRealm.close()
        contactsRealm.close()
        }
        return success
    }

    fun updateSyncMarkers(auxiliaryRealm: Realm, contactsRealm: Realm) {
        // store the sync time, and the query count on the first run
        setLongSetting(auxiliaryRealm, BackgroundJob.Q_USER_SYNC.requestCode, System.currentTimeMillis())
        // Setting 30 reads as -1 while unset, so the queryDeletedUserInfo count is stored only on
        // the first successful sync and kept after that.
        val untouched = getLongSetting(
            30,
            -1,
            auxiliaryRealm
        )
        if (untouched == -1L) {
            val info = contactsRealm.queryDeletedUserInfo()
            setLongSetting(auxiliaryRealm, 30, info.count())
        }
        // Profile attributes reach CleverTap only when collectUserProfile and the default
        // CleverTap instance both return non-null.
        UserAttributeReporter.collectUserProfile(
            context
        )?.let { attributes -> CleverTapAPI.getDefaultInstance(context)?.pushProfile(attributes) }
    }
}
