/*
 * Call log helpers: a Realm query over CallLogs that filters on two sync-status fields, and a key
 * that joins a direction with a call type.
 */
package app.contacts2

import app.contacts.SyncStatus
import com.veldaren.app.data.db.CallLogs
import io.realm.Realm
import io.realm.RealmQuery
import io.realm.kotlin.where

fun Realm.queryUnsyncedCallLogs(): RealmQuery<CallLogs> {
    return where<CallLogs>()
        .notEqualTo("syncStatus", SyncStatus.UNSYNCED.code)
        .lessThan("serverSyncStatus", SyncStatus.SYNCED.code)
}

/**
 * Example: OUTGOING with VOIP gives "OUTGOING_VOIP".
 */
fun CallDirection.joinNames(callType: CallType): String {
    return "${this.name}_${callType.name}"
}
