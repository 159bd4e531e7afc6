/*
 * Runs contact synchronization as queued background work and reports each finished stage through
 * an optional ResultReceiver. The sync contract and work source are read from the intent and
 * packed into one extras Bundle that every report reuses. Setting 4 decides how far the sync goes:
 * fetching details, then completing the sync. An initial sync also recomputes frequent contacts.
 * The method counts contacts before and after the stages and logs an analytics event only when the
 * count changed. Both realms are opened and closed inside onHandleWork.
 */
package com.veldaren.app.services

import app.calllog.getContractTypeFromIntent
import app.calllog.getResultReceiver
import app.calllog.getWorkSourceFromIntent
import app.calllog.putWorkContract
import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.core.app.JobIntentService
import app.analytics.ClevertapEventsManager
import app.calllog.ContactsSync
import app.calllog.FrequencyCalculator
import app.contacts2.getIntSetting
import app.contactsync.SyncScheduler
import app.data.realm.CallsRealm
import app.data.realm.ContactsRealm
import com.veldaren.app.data.db.Contacts

public class ContactSyncJobIntentService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        // check for the contract
        val regularSyncContract: SyncScheduler.ContractType = getContractTypeFromIntent(intent)
        val workSource: SyncScheduler.WorkSource = getWorkSourceFromIntent(intent)
        Log.d("ContactSyncJIS", "onHandleWork: ")
        val resultReceiver = getResultReceiver(intent)
        val contactsRealm = ContactsRealm.realm
        val callsRealm = CallsRealm.realm
        val notificationExtras =
            Bundle().putWorkContract(regularSyncContract, workSource)
        // Code 6000 is sent first, and only for an initial sync that has a receiver.
        if (regularSyncContract == SyncScheduler.ContractType.INITIAL_SYNC && resultReceiver != null) {
            resultReceiver.send(
                6000,
                notificationExtras
            )
        }
        // A missing setting gives 0, which is below both thresholds and skips fetching and
        // completion.
        val configuredSyncMode =
            getIntSetting(4, 0)
        // Counts rows with flag 0 and a non-empty rawContactList before any stage runs, for
        // comparison afterwards.
        val rawContactsCount =
            contactsRealm.where(Contacts::class.java).equalTo("flag", 0)
                .isNotEmpty("rawContactList").count()
        // A value of 10 runs neither stage; 11 to 63 fetches only, sending 3000 on success; 64 or
        // more also completes the sync and sends 4000. Completion runs only when
        // fetchContactDetails returns true.
        if (configuredSyncMode >= 11) {
            if (ContactsSync.fetchContactDetails(
                    this,
                    contactsRealm,
                    regularSyncContract
                )
            ) {
                if (resultReceiver != null) {
                    resultReceiver.send(
                        3000,
                        notificationExtras
                    )
                }
                if (configuredSyncMode >= 64) {
                    ContactsSync.completeContactSync(
                        this,
                        contactsRealm,
                        regularSyncContract
                    )
                    if (resultReceiver != null) {
                        resultReceiver.send(
                            4000,
                            notificationExtras
                        )
                    }
                }
            }
        }
        // Repeats the same query, so the event fires only when the sync changed the count.
        val rawContactRows =
            contactsRealm.where(Contacts::class.java).equalTo("flag", 0)
                .isNotEmpty("rawContactList")
                .count()
        if (rawContactsCount != rawContactRows) {
            ClevertapEventsManager.logContactsCountChanged(this, contactsRealm)
        }
        // Frequent contacts are recomputed for an initial sync whatever setting 4 holds, and 2000
        // is sent afterwards.
        if (regularSyncContract == SyncScheduler.ContractType.INITIAL_SYNC) {
            FrequencyCalculator.syncFrequentContacts(
                context = this,
                contactsRealm = contactsRealm,
                callsRealm = callsRealm,
                contractType = regularSyncContract
            )
            if (resultReceiver != null) {
                resultReceiver.send(
                    2000,
                    notificationExtras
                )
            }
        }
        // Both realms are closed at the end of the method, after the last report.
        contactsRealm.close()
        callsRealm.close()
    }
}
