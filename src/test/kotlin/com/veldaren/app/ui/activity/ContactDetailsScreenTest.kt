package com.veldaren.app.ui.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.data.realm.ContactsRealm
import app.data.realm.wipeRealms
import com.veldaren.app.R
import com.veldaren.app.data.db.Accounts
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.data.db.NumberMetadata
import com.veldaren.app.data.db.RawContacts
import io.realm.RealmList
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactDetailsScreenTest {

    @Test
    fun contactDetailsShowTheContactsName() {
        wipeRealms()
        ContactsRealm.realm.use { realm ->
            realm.executeTransaction {
                it.copyToRealm(Contacts(contactId = 7L, displayName = "Ada Lovelace"))
            }
        }
        val intent = Intent(ApplicationProvider.getApplicationContext(), ContactDetailsActivity::class.java)
            .putExtra("contact_id", 7L)
        val activity = Robolectric.buildActivity(ContactDetailsActivity::class.java, intent).setup().get()
        assertEquals("Ada Lovelace", activity.findViewById<EditText>(R.id.nameEt).text.toString())
    }

    @Test
    fun contactDetailsOpenedFromTheListShowTheContactsName() {
        wipeRealms()
        ContactsRealm.realm.use { realm ->
            realm.executeTransaction {
                it.copyToRealm(Contacts(contactId = 8L, displayName = "Grace Hopper"))
            }
        }
        val intent = Intent(ApplicationProvider.getApplicationContext(), ContactDetailsActivity::class.java)
            .putExtra("contact_id", 8L)
            .putExtra("is_shared_element", true)
        val activity = Robolectric.buildActivity(ContactDetailsActivity::class.java, intent).setup().get()
        assertEquals("Grace Hopper", activity.findViewById<EditText>(R.id.nameEt).text.toString())
    }

    @Test
    fun aCancelledNumberEditIsNotShownWhenEditingAgain() {
        wipeRealms()
        ContactsRealm.realm.use { realm ->
            realm.executeTransaction {
                it.copyToRealm(Contacts(contactId = 9L, displayName = "Alan Turing").apply {
                    rawContactList = RealmList(RawContacts().apply {
                        rawContactId = 90L
                        account = Accounts(accountName = "Phone", isPhoneType = true)
                        numberMetadataList = RealmList(NumberMetadata().apply { dataId = 900L; rawNumber = "+14155550123" })
                    })
                })
            }
        }
        val intent = Intent(ApplicationProvider.getApplicationContext(), ContactDetailsActivity::class.java)
            .putExtra("contact_id", 9L)
        val activity = Robolectric.buildActivity(ContactDetailsActivity::class.java, intent).setup().get()
        fun numberField(): EditText {
            shadowOf(Looper.getMainLooper()).idle()
            val list = activity.findViewById<RecyclerView>(R.id.numbersRecycler)
            list.measure(0, 0)
            list.layout(0, 0, 1080, 1920)
            return list.getChildAt(0).findViewById(R.id.numberEt)
        }
        activity.findViewById<View>(R.id.editButton).performClick()
        numberField().setText("+14155550999")
        activity.findViewById<View>(R.id.cancelBtn).performClick()
        activity.findViewById<View>(R.id.editButton).performClick()
        assertEquals("+14155550123", numberField().text.toString())
    }
}
