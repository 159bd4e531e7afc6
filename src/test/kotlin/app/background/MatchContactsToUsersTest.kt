package app.background

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.contacts.SyncStatus
import app.data.realm.ContactsRealm
import backend.signIn
import backend.startBackend
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.data.db.NumberMetadata
import com.veldaren.app.data.db.Numbers
import com.veldaren.app.data.db.RawContacts
import io.realm.RealmList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MatchContactsToUsersTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app)

    @After
    fun stop() = server.close()

    private fun addContact(id: Long, name: String, number: String) = ContactsRealm.realm.use { realm ->
        realm.executeTransaction {
            val metadata = NumberMetadata(dataId = id, number = Numbers(formattedNumber = number, countryCode = "+91"))
            val raw = RawContacts(rawContactId = id, numberMetadataList = RealmList(metadata))
            it.copyToRealmOrUpdate(Contacts(contactId = id, displayName = name, rawContactList = RealmList(raw)))
        }
    }

    @Test
    fun hashedNumbersAreMatchedToRegisteredUsers() {
        val friend = server.registerUser("+91", 9812345678)
        server.signIn(app, "+91", 9876543210)
        addContact(1, "Asha", "9812345678")
        addContact(2, "Ravi", "9800000000")

        assertTrue(NumberSyncManager.syncAllNumbers(app, false))

        ContactsRealm.realm.use { realm ->
            val matched = realm.where(Numbers::class.java).equalTo("formattedNumber", "9812345678").findFirst()!!
            assertEquals(friend.id, matched.qUserInfo!!.mongodbObjectId)
            assertEquals(1, matched.verificationStatus)
            assertNull(realm.where(Numbers::class.java).equalTo("formattedNumber", "9800000000").findFirst()!!.qUserInfo)
            assertEquals(0L, realm.where(NumberMetadata::class.java).notEqualTo("serverSyncStatus", SyncStatus.SYNCED.code).count())
        }
    }
}
