/*
 * Marks call log entries as read in the calls Realm. An intent with "callId" marks that single
 * entry, and otherwise a true "markAllVoip" extra marks every entry returned by
 * queryMissedUnreadCalls. Each branch writes in a transaction and closes the realm afterwards. The
 * goAsync pending result is finished on every path, including when neither extra is present.
 */
package com.veldaren.app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.calllog.queryMissedUnreadCalls
import com.veldaren.app.data.db.CallLogs
import app.data.realm.CallsRealm
import io.realm.Realm

class MarkSeenReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val pendingResult = goAsync()

        // callId takes precedence, so markAllVoip is ignored whenever callId is present.
        if (intent != null && intent.hasExtra("callId")) {
            val callsRealm = CallsRealm.realm
            val id = intent.getLongExtra("callId", -1)
            callsRealm.executeTransaction {
                markCallLogSeen(id, it)
            }
            callsRealm.close()
        } else if (intent != null && intent.getBooleanExtra("markAllVoip", false)) {
            val callsRealm = CallsRealm.realm
            callsRealm.executeTransaction {
                markAllVoipMissedSeen(it)
            }
            callsRealm.close()
        }
        pendingResult.finish()
    }

    private fun markCallLogSeen(callId: Long, realm: Realm) {
        val log = realm.where(CallLogs::class.java)
                .equalTo("id", callId)
                .findFirst()
        // An id with no matching row leaves the data unchanged. Read state is stored as the int 1.
        log?.isRead = 1
    }

    private fun markAllVoipMissedSeen(realm: Realm) {
        val unreadMissedVoipCalls = realm.queryMissedUnreadCalls().findAll()
        // Every result is updated within the caller's single transaction.
        for (log in unreadMissedVoipCalls) {
            log.isRead = 1
        }
    }
}
