/*
 * Runs in the background and checks whether contacts or call logs in the local realms lag behind
 * the system providers. If so, it starts a one-time app-start sync for that kind. Each check needs
 * its read permission and needs an int setting in the auxiliary realm (key 4 or 5, default 0) to
 * equal 64.
 */
package app.background

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import app.calllog.CallLogUtils
import app.calllog.ContactsSync
import app.calllog.hasReadCallLogPermission
import app.calllog.hasReadContactsPermission
import app.contacts2.getIntSetting
import app.contactsync.SyncScheduler
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import app.data.realm.ContactsRealm
import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.data.db.Contacts
import io.realm.Realm

@SuppressLint("StaticFieldLeak")
internal class SyncCheckTask(private val context: Context) : AsyncTask<Unit, Unit, Unit>() {
  override fun doInBackground(vararg params: Unit) {
    val auxRealm = AuxiliaryRealm.realm
    val contactsRealm = ContactsRealm.realm
    // The contacts realm is closed before the calls realm is opened. The auxiliary realm stays
    // open until both checks are done.
    if (context.hasReadContactsPermission() && getIntSetting(4, 0, auxRealm) == 64
    ) syncContacts(contactsRealm)
    contactsRealm.close()

    val callsRealm = CallsRealm.realm
    if (context.hasReadCallLogPermission() && getIntSetting(5, 0, auxRealm) == 64
    ) syncCallLogs(callsRealm)
    callsRealm.close()
    auxRealm.close()
  }

  private fun syncCallLogs(realm: Realm) {
    val latestSysLogCallEnd = CallLogUtils.getLatestCallEnd(context)
    // An empty table makes max return null, which becomes 0. Any real system call end then
    // triggers a sync.
    val latestDbCallStart = realm.where(CallLogs::class.java).max("dateDurationSum")?.toLong() ?: 0L
    // A result of -1 skips the sync. Otherwise, a database maximum of 1000 with a system value of
    // 1500 starts the calls sync, and equal values do not.
    if (latestSysLogCallEnd != -1L)
      if (latestDbCallStart < latestSysLogCallEnd) SyncScheduler.startSyncService(
        context, SyncScheduler.Contractor.CALLS,
        SyncScheduler.ContractType.APP_START_SYNC, SyncScheduler.WorkSource.ONE_TIME_SYNC
      )
  }

  private fun syncContacts(realm: Realm) {
    val latestSysUpdatedAt = ContactsSync.CursorQueries.getLastUpdatedTimestamp(context)
    val latestDbContactUpdate =
      realm.where(Contacts::class.java).max("lastUpdatedTimestamp")?.toLong() ?: 0L
    // Same rule as syncCallLogs, comparing the newest lastUpdatedTimestamp against the system's
    // last-updated time.
    if (latestSysUpdatedAt != -1L)
      if (latestDbContactUpdate < latestSysUpdatedAt) SyncScheduler.startSyncService(
        context, SyncScheduler.Contractor.CONTACTS,
        SyncScheduler.ContractType.APP_START_SYNC, SyncScheduler.WorkSource.ONE_TIME_SYNC
      )
  }

}
