package com.veldaren.app.ui.activity

import android.content.Intent
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.data.realm.ContactsRealm
import app.data.realm.wipeRealms
import com.veldaren.app.R
import com.veldaren.app.data.db.Contacts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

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
}
