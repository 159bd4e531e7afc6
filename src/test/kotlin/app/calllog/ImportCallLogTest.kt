package app.calllog

import android.Manifest
import android.content.Intent
import android.os.Build
import android.provider.CallLog
import app.contacts.ContactSyncLevel
import app.contacts2.setIntSetting
import app.contactsync.SyncScheduler
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.services.CallLogSyncJobIntentService
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImportCallLogTest {

    @Test
    fun initialSyncImportsEveryDeviceCallIntoTheCallsDatabase() {
        DeviceTables.freshApp(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS)
        val noon = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 12) }.timeInMillis
        DeviceTables.callLog().apply {
            addCall(1, "+14155550101", noon - 3 * HOUR, 60, CallLog.Calls.INCOMING_TYPE)
            addCall(2, "+14155550101", noon - 2 * HOUR, 0, CallLog.Calls.REJECTED_TYPE)
            addCall(3, "(415) 555-0102", noon - HOUR, 0, CallLog.Calls.MISSED_TYPE)
        }
        AuxiliaryRealm.realm.use { setIntSetting(it, 5, Build.VERSION_CODES.LOLLIPOP) }

        DeviceTables.handleWork(
            CallLogSyncJobIntentService::class.java,
            Intent().putExtra("contract_type", SyncScheduler.ContractType.INITIAL_SYNC.name)
        )

        CallsRealm.realm.use { realm ->
            val calls = realm.where(CallLogs::class.java).sort("date").findAll()
            assertEquals(listOf(1L, 2L, 3L), calls.map { it.systemId })
            assertEquals(listOf("4155550101", "4155550101", "4155550102"), calls.map { it.number })
            assertEquals("+1", calls[2].numberCountryCode)
            assertEquals(
                listOf(CallLogs.CallType.INCOMING.code, CallLogs.CallType.INCOMING.code, CallLogs.CallType.MISSED.code),
                calls.map { it.type }
            )
            assertEquals(ContactSyncLevel.COMPLETE_SYNCED.code, calls[0].syncStatus)
            assertEquals(calls[0].coalitionId, calls[1].coalitionId)
            assertNotEquals(calls[1].coalitionId, calls[2].coalitionId)
        }
    }

    @Test
    fun aCallSoonAfterALongCallEndsJoinsItsGroup() {
        DeviceTables.freshApp(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS)
        val noon = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 12) }.timeInMillis
        DeviceTables.callLog().apply {
            addCall(1, "+14155550101", noon - 4 * HOUR, 9000, CallLog.Calls.INCOMING_TYPE)
            addCall(2, "+14155550101", noon - HOUR, 60, CallLog.Calls.INCOMING_TYPE)
        }
        AuxiliaryRealm.realm.use { setIntSetting(it, 5, Build.VERSION_CODES.LOLLIPOP) }

        DeviceTables.handleWork(
            CallLogSyncJobIntentService::class.java,
            Intent().putExtra("contract_type", SyncScheduler.ContractType.APP_START_SYNC.name)
        )

        CallsRealm.realm.use { realm ->
            val calls = realm.where(CallLogs::class.java).sort("date").findAll()
            assertEquals(calls[0].coalitionId, calls[1].coalitionId)
        }
    }

    private companion object {
        const val HOUR = 3_600_000L
    }
}
