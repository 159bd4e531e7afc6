package app.calllog

import android.Manifest
import android.content.pm.ShortcutManager
import android.provider.CallLog
import app.contactsync.SyncScheduler
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import app.data.realm.ContactsRealm
import com.veldaren.app.data.db.Numbers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FrequentContactsTest {

    @Test
    fun frequentlyCalledContactsWeighMoreAndBecomeLauncherShortcuts() {
        val app = DeviceTables.freshApp(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG)
        val now = System.currentTimeMillis()
        DeviceTables.contacts().apply {
            addContact(1, "Jane Doe", "+14155550101")
            addContact(2, "John Roe", "+14155550102")
        }
        DeviceTables.callLog().apply {
            addCall(1, "+14155550101", now - 3_600_000, 120, CallLog.Calls.OUTGOING_TYPE)
            addCall(2, "+14155550101", now - 7_200_000, 60, CallLog.Calls.INCOMING_TYPE)
            addCall(3, "+14155550102", now - 9_000_000, 0, CallLog.Calls.MISSED_TYPE)
        }
        ContactsRealm.realm.use { contacts ->
            CallsRealm.realm.use { calls ->
                ContactsSync.syncContactsWithResult(app, contacts, SyncScheduler.ContractType.INITIAL_SYNC, null)
                ContactsSync.syncContacts(app, contacts, SyncScheduler.ContractType.INITIAL_SYNC)
                AuxiliaryRealm.realm.use { CallLogUtils.syncCallLog(app, calls, it, SyncScheduler.ContractType.APP_START_SYNC) }

                FrequencyCalculator.syncFrequentContacts(app, contacts, calls, SyncScheduler.ContractType.INITIAL_SYNC)

                val weight = { number: String -> contacts.where(Numbers::class.java).equalTo("formattedNumber", number).findFirst()!!.frequencyWeight }
                assertTrue(weight("4155550101") > weight("4155550102"))
                assertTrue(weight("4155550102") > 0.0)
            }
        }
        val shortcuts = app.getSystemService(ShortcutManager::class.java).dynamicShortcuts
        assertEquals(listOf("Jane Doe", "John Roe"), shortcuts.sortedBy { it.id }.map { it.shortLabel.toString() })
    }
}
