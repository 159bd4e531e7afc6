/*
 * Recomputes frequent contacts from the contacts and calls Realms for the contract type in the
 * input, when contacts read permission is granted. On Android O and later it may then chain a
 * calls sync. Errors are sent to Crashlytics and swallowed, both Realms are closed in finally, and
 * the input data is passed back as output.
 */
package com.veldaren.app.workers

import app.calllog.hasReadContactsPermission
import android.content.Context
import android.os.Build
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.calllog.FrequencyCalculator
import app.contactsync.SyncScheduler as WorkerContracts
import app.data.realm.CallsRealm
import app.data.realm.ContactsRealm

class FrequentContactsWorker(private val context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        if (!context.hasReadContactsPermission()) {
            // A missing permission ends the work as a success, so WorkManager does not retry it
            // and nothing is synced.
            return Result.success()
        }

        val contractType = WorkerContracts.readContractType(inputData)

        Log.d(WorkerContracts.Workers.FREQUENT_CONTACTS_WORKER.name, "WORK: frequent contacts ${contractType.name}")

        val contactsRealm = ContactsRealm.realm
        val callRealm = CallsRealm.realm
        try {
            FrequencyCalculator.syncFrequentContacts(context, contactsRealm, callRealm, contractType)
            // A missing "work_source" falls back to UNDEF. An unknown name makes valueOf throw,
            // which the catch below absorbs, so no calls sync is chained.
            val workSource = WorkerContracts.WorkSource.valueOf(inputData.getString("work_source") ?: WorkerContracts.WorkSource.UNDEF.name)
            // Below API 26 nothing is chained and the worker finishes after the frequency sync.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (!WorkerContracts.isSyncAllowed(workSource)) {
                    // This early return still runs the finally block, so both Realms are closed.
                    return Result.success(inputData)
                }
                WorkerContracts.enqueueSyncFor(context, WorkerContracts.Contractor.CALLS, WorkerContracts.WorkSource.RECURSIVE_INITIALIZATION)
            }
        } catch (e: Exception) {
            // The exception is not rethrown, so the worker reports success and WorkManager does
            // not retry it.
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        } finally {
            contactsRealm.close()
            callRealm.close()
        }
        return Result.success(inputData)
    }
}
