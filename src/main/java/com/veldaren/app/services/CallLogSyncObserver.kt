/*
 * Called during a call-log sync, it wraps the frequent-contacts recalculation between progress
 * codes 1000 and 2000. Both codes go to the optional ResultReceiver with the job's bundle. It uses
 * realms owned by CallLogSyncJobIntentService and never closes them.
 */
package com.veldaren.app.services

import android.os.Bundle
import android.os.ResultReceiver
import app.calllog.FrequencyCalculator
import io.realm.Realm
import listeners.OnChangeListener
import app.contactsync.SyncScheduler

class CallLogSyncObserver(
    private val receiver: ResultReceiver?,
    private val bundle: Bundle?,
    private val service: CallLogSyncJobIntentService,
    private val contactsRealm: Realm,
    private val callsRealm: Realm,
    private val contractType: SyncScheduler.ContractType,
) : OnChangeListener {
    /**
     * selfChange is ignored, so every callback reruns the full frequency sync and sends both codes
     * again.
     */
    override fun onChange(selfChange: Int) {
        // progress codes reported to the caller before and after the frequency sync
        receiver?.send(1000, bundle)
        FrequencyCalculator
            .syncFrequentContacts(
                service,
                contactsRealm,
                callsRealm,
                contractType
            )
        receiver?.send(2000, bundle)
    }
}
