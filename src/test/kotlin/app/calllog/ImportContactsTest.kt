package app.calllog

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import app.contacts.ContactSyncLevel
import app.contacts2.setIntSetting
import app.contactsync.SyncScheduler
import app.data.realm.AuxiliaryRealm
import app.data.realm.ContactsRealm
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.data.db.Numbers
import com.veldaren.app.services.ContactSyncJobIntentService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImportContactsTest {

    private fun sync(contractType: SyncScheduler.ContractType) = DeviceTables.handleWork(
        ContactSyncJobIntentService::class.java,
        Intent().putExtra("contract_type", contractType.name)
    )

    @Test
    fun contactsAreImportedAndFollowDeviceChanges() {
        DeviceTables.freshApp(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG)
        val device = DeviceTables.contacts().apply {
            addContact(1, "Jane Doe", "+1 415-555-0101", accountType = "com.whatsapp")
            addContact(2, "John Roe", "+14155550102")
        }
        AuxiliaryRealm.realm.use { setIntSetting(it, 4, 64) }

        sync(SyncScheduler.ContractType.INITIAL_SYNC)

        ContactsRealm.realm.use { realm ->
            val jane = realm.where(Contacts::class.java).equalTo("contactId", 1L).findFirst()!!
            assertEquals("Jane Doe", jane.displayName)
            assertEquals(ContactSyncLevel.COMPLETE_SYNCED.code, jane.syncStatus)
            assertEquals("52630363", jane.rawContactList[0]!!.contactMetaData!!.name!!.t9NameMapping)
            assertEquals("4155550101", ContactsSync.findWhatsAppNumber(jane)!!.formattedNumber)
            assertEquals("+1", realm.where(Numbers::class.java).equalTo("formattedNumber", "4155550102").findFirst()!!.countryCode)
        }

        device.db.update("contacts", ContentValues().apply {
            put("display_name", "Jane Smith"); put("contact_last_updated_timestamp", 5L)
        }, "_id = 1", null)
        device.db.delete("contacts", "_id = 2", null)
        sync(SyncScheduler.ContractType.CHANGE_SYNC)

        ContactsRealm.realm.use { realm ->
            assertEquals(listOf("Jane Smith"), realm.where(Contacts::class.java).findAll().map { it.displayName })
        }
    }
}
