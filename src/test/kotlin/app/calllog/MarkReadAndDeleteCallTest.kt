package app.calllog

import android.Manifest
import android.provider.CallLog
import app.contacts.ContactSyncLevel
import app.contacts2.CallType
import app.contactsync.SyncScheduler
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import com.veldaren.app.data.db.CallLogs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MarkReadAndDeleteCallTest {

    @Test
    fun callsAreMarkedReadAndADeletedCallLeavesTheDeviceLog() {
        val app = DeviceTables.freshApp(Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG)
        val now = System.currentTimeMillis()
        val device = DeviceTables.callLog().apply {
            addCall(101, "+14155550101", now - 600_000, 0, CallLog.Calls.MISSED_TYPE)
            addCall(102, "+14155550102", now - 300_000, 40, CallLog.Calls.INCOMING_TYPE)
        }
        CallsRealm.realm.use { calls ->
            AuxiliaryRealm.realm.use { aux -> CallLogUtils.syncCallLog(app, calls, aux, SyncScheduler.ContractType.APP_START_SYNC) }
            calls.executeTransaction {
                it.createObject(CallLogs::class.java, 3L).apply { modeFrom = CallType.VOIP.name; type = CallLogs.CallType.MISSED.code; isRead = 0 }
            }

            CallLogUtils.markAllCallsRead(calls, app)
            assertEquals(listOf(1, 1, 1), calls.where(CallLogs::class.java).sort("id").findAll().map { it.isRead })
            device.db.rawQuery("SELECT SUM(new), MIN(is_read) FROM calls", null).use {
                it.moveToFirst()
                assertEquals(0, it.getInt(0))
                assertEquals(1, it.getInt(1))
            }

            val missed = calls.where(CallLogs::class.java).equalTo("systemId", 101L).findFirst()!!.id
            CallLogUtils.deleteCall(app, missed, "4155550101")
            calls.refresh()
            val left = device.db.query("calls", arrayOf("_id"), null, null, null, null, null)
                .use { c -> generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList() }
            assertEquals(listOf(102L), left)
            assertEquals(ContactSyncLevel.DELETED.code, calls.where(CallLogs::class.java).equalTo("id", missed).findFirst()!!.syncStatus)
        }
    }
}
