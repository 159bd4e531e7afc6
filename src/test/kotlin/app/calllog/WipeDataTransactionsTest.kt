package app.calllog

import app.data.realm.CallsRealm
import app.data.realm.wipeRealms
import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.data.db.CallRecordings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WipeDataTransactionsTest {

    @Test
    fun wipingCallLogsClearsTrialMasksOfLinkedRecordingsOnly() {
        wipeRealms()
        CallsRealm.realm.use { realm ->
            realm.executeTransaction {
                val linked = it.createObject(CallRecordings::class.java, 1L).apply { trialMask = 3 }
                it.createObject(CallRecordings::class.java, 2L).trialMask = 3
                it.createObject(CallLogs::class.java, 10L).linkedRecordingList.add(linked)
                it.createObject(CallLogs::class.java, 11L)
            }
            realm.executeTransaction(CallRecordingTransaction)
            assertEquals(0L, realm.where(CallLogs::class.java).count())
            assertEquals(listOf(0, 3), realm.where(CallRecordings::class.java).sort("id").findAll().map { it.trialMask })
        }
    }
}
