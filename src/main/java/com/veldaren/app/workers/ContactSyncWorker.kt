package com.veldaren.app.workers

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.calllog.ContactsSync
import app.calllog.hasReadContactsPermission
import app.contactsync.SyncScheduler
import app.data.realm.ContactsRealm

class ContactSyncWorker(private val context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        if (!context.hasReadContactsPermission()) {
            return Result.success()
        }
        val contactsRealm = ContactsRealm.realm
        try {
            ContactsSync.fetchContactDetails(context, contactsRealm, SyncScheduler.readContractType(inputData))
        } finally {
            contactsRealm.close()
        }
        return Result.success(inputData)
    }
}
