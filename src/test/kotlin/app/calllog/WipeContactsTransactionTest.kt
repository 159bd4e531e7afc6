package app.calllog

import app.data.realm.ContactsRealm
import app.data.realm.wipeRealms
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.data.db.NumberMetadata
import com.veldaren.app.data.db.Numbers
import com.veldaren.app.data.db.RawContacts
import com.veldaren.app.data.db.SimSubscription
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WipeContactsTransactionTest {

    @Test
    fun wipingContactsEmptiesTheContactTablesAndKeepsTheRest() {
        wipeRealms()
        ContactsRealm.realm.use { realm ->
            realm.executeTransaction {
                val number = it.createObject(Numbers::class.java, "+15550001")
                val metadata = it.createObject(NumberMetadata::class.java, 7L).apply { this.number = number }
                val raw = it.createObject(RawContacts::class.java, 5L).apply { numberMetadataList.add(metadata) }
                it.createObject(Contacts::class.java, 1L).rawContactList.add(raw)
                it.createObject(SimSubscription::class.java, 1)
            }
            realm.executeTransaction(ClearAllContactsTransaction)
            assertEquals(0L, realm.where(Contacts::class.java).count() + realm.where(RawContacts::class.java).count()
                    + realm.where(NumberMetadata::class.java).count() + realm.where(Numbers::class.java).count())
            assertEquals(1L, realm.where(SimSubscription::class.java).count())
        }
    }
}
