/*
 * A Realm transaction that sets trialMask to 0 on each CallRecordings record with a non-empty
 * linkedCall and then deletes every CallLogs record. Both steps run in one transaction, so they
 * apply together.
 */
package app.calllog

import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.data.db.CallRecordings
import io.realm.Realm

object CallRecordingTransaction : Realm.Transaction {
    override fun execute(transactionalRealm: Realm) {
        transactionalRealm
            .where(CallRecordings::class.java)
            .isNotEmpty("linkedCall")
            .findAll()
            .forEach {
                it?.trialMask = 0
            }

        transactionalRealm
            .where(CallLogs::class.java)
            .findAll()
            .deleteAllFromRealm()
    }
}
