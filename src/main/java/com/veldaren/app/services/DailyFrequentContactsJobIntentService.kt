package com.veldaren.app.services

import android.content.Intent
import android.util.Log
import androidx.core.app.JobIntentService
import app.calllog.FrequencyCalculator
import app.contactsync.SyncScheduler
import app.data.realm.CallsRealm
import app.data.realm.ContactsRealm

/**
 * Both realms are opened on this worker thread and closed here once the periodic frequent-contacts
 * sync returns.
 */
internal class DailyFrequentContactsJobIntentService : JobIntentService() {
  override fun onHandleWork(intent: Intent) {
    Log.d("DailyFrequentCntctsJIS", "onHandleWork: running..")
    val contactsRealm = ContactsRealm.realm
    val callsRealm = CallsRealm.realm

    FrequencyCalculator.syncFrequentContacts(
      applicationContext, contactsRealm, callsRealm,
      SyncScheduler.ContractType.PERIODIC_SYNC
    )

    callsRealm.close()
    contactsRealm.close()
  }
}
