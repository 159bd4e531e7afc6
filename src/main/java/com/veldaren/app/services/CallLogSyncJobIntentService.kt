/*
 * Runs call-log sync work off the main thread. It reads the contract type, work source and
 * optional ResultReceiver from the intent, opens three Realm instances and reports progress codes
 * through the receiver. The sync runs only when setting 5, read from the auxiliary realm with a
 * default of 0, is at least LOLLIPOP. CallLogSyncObserver then handles the frequent-contacts step
 * with the same realms, and all three realms are closed before onHandleWork returns.
 */
package com.veldaren.app.services

import app.calllog.getContractTypeFromIntent
import app.calllog.getResultReceiver
import app.calllog.getWorkSourceFromIntent
import app.calllog.putWorkContract
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.ResultReceiver
import android.util.Log
import androidx.core.app.JobIntentService
import app.calllog.CallLogUtils
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import app.data.realm.ContactsRealm
import app.contacts2.getIntSetting
import app.contactsync.SyncScheduler

class CallLogSyncJobIntentService : JobIntentService() {

    override fun onHandleWork(intent: Intent) {
        Log.d("CallLogJIS", "onHandleWork: JobIntentService running")
        val type = getContractTypeFromIntent(intent)
        val workSource = getWorkSourceFromIntent(intent)
        val receiver: ResultReceiver? = getResultReceiver(intent)
        val callsRealm = CallsRealm.realm
        val contactsRealm = ContactsRealm.realm
        val auxiliaryRealm = AuxiliaryRealm.realm
        // This one bundle goes with every progress message, so the caller can tell which contract
        // and work source is reporting.
        val bundle = Bundle().putWorkContract(type, workSource)
        if (type == SyncScheduler.ContractType.INITIAL_SYNC) {
            // progress code reported to the caller when the initial sync starts
            receiver?.send(10000, bundle)
        }
        // Setting 5 is compared with API level 21. When the setting is missing, the default of 0
        // skips the sync, but the realms are still closed.
        if (getIntSetting(
                5,
                0,
                auxiliaryRealm
            ) >= Build.VERSION_CODES.LOLLIPOP
        ) {
            // The observer gets the realms this method opened, which are closed only after
            // syncCallLog returns.
            CallLogUtils
                .syncCallLog(
                    this,
                    callsRealm,
                    auxiliaryRealm,
                    type,
                    CallLogSyncObserver(
                        receiver,
                        bundle,
                        this,
                        contactsRealm,
                        callsRealm,
                        type
                    )
                )
        }
        // Realm instances are bound to the thread that opened them, so they are closed here on the
        // same worker thread.
        auxiliaryRealm.close()
        callsRealm.close()
        contactsRealm.close()
    }
}
