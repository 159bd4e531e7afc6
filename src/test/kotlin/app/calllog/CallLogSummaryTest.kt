package app.calllog

import android.Manifest
import android.provider.CallLog
import app.calllog2.CallLogDescriber
import app.contactsync.SyncScheduler
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallLogSummaryTest {

    @Test
    fun aRunOfMissedCallsIsSummedUpAndASingleCallIsTimed() {
        val app = DeviceTables.freshApp(Manifest.permission.READ_CALL_LOG)
        val now = System.currentTimeMillis()
        DeviceTables.callLog().apply {
            addCall(1, "+14155550101", now - 600_000, 30, CallLog.Calls.OUTGOING_TYPE)
            addCall(2, "+14155550101", now - 240_000, 0, CallLog.Calls.MISSED_TYPE)
            addCall(3, "+14155550101", now - 180_000, 0, CallLog.Calls.MISSED_TYPE)
            addCall(4, "+14155550101", now - 120_000, 0, CallLog.Calls.MISSED_TYPE)
            addCall(5, "+14155550102", now - 120_000, 0, CallLog.Calls.MISSED_TYPE)
            addCall(6, "+14155550103", now - 180_000, 0, CallLog.Calls.MISSED_TYPE)
            addCall(7, "+14155550103", now - 120_000, 0, CallLog.Calls.MISSED_TYPE)
        }
        CallsRealm.realm.use { calls ->
            AuxiliaryRealm.realm.use { aux -> CallLogUtils.syncCallLog(app, calls, aux, SyncScheduler.ContractType.APP_START_SYNC) }
        }

        assertEquals("3 missed calls in last 5 minutes", CallLogDescriber.describeCall("4155550101"))
        assertEquals("1 missed call: 2 minutes ago", CallLogDescriber.describeCall("4155550102"))
        assertEquals("2 missed calls in last 5 minutes", CallLogDescriber.describeCall("4155550103"))
    }
}
