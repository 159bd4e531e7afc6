/*
 * Syncs contact data into the contacts Realm for the contract type read from the input, but only
 * when contacts read permission is granted. Without that permission it ends with success and does
 * nothing.
 */
package com.veldaren.app.workers

import app.calllog.hasReadContactsPermission
import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.calllog.ContactsSync
import app.contactsync.SyncScheduler as WorkerContracts
import app.data.realm.ContactsRealm

class MetaDataFetchWorker(private val context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        if (!context.hasReadContactsPermission()) {
            return Result.success()
        }

        Log.d(WorkerContracts.Workers.CONTACT_META_DATA_FETCH_WORKER.name,
            " WORK: Started: ${WorkerContracts.readContractType(inputData)}")

        val contactsRealm = ContactsRealm.realm
        try {
            // readContractType reads the same input as the log line above, so it yields the same
            // contract type.
            ContactsSync.syncContacts(context, contactsRealm, WorkerContracts.readContractType(inputData))
        } catch (e: Exception) {
            // Failures are reported and swallowed rather than retried, and the finally block still
            // closes the Realm.
            FirebaseCrashlytics.getInstance().recordException(e)
            e.printStackTrace()
        } finally {
            contactsRealm.close()
        }
        return Result.success(inputData)
    }
}
