package com.veldaren.app.ui.activity

import android.Manifest
import android.app.Application
import android.os.Binder
import android.os.Looper
import android.telephony.SmsManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.data.realm.ContactsRealm
import app.data.realm.wipeRealms
import com.android.internal.telephony.ISms
import com.veldaren.app.R
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.data.db.NumberMetadata
import com.veldaren.app.data.db.RawContacts
import io.realm.RealmList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowServiceManager

@RunWith(RobolectricTestRunner::class)
class InviteContactsBySmsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun contact(id: Long, name: String, number: String) = Contacts(contactId = id, displayName = name).apply {
        hasPhoneNumber = true
        rawContactList = RealmList(RawContacts().apply {
            rawContactId = id * 10
            numberMetadataList = RealmList(NumberMetadata().apply { dataId = id * 100; rawNumber = number })
        })
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun selectingAContactAndSendingStartsTheInvite() {
        wipeRealms()
        shadowOf(app).grantPermissions(Manifest.permission.SEND_SMS, Manifest.permission.READ_PHONE_STATE)
        ShadowServiceManager.addBinderService("isms", ISms::class.java, object : ISms.Default() { override fun asBinder() = Binder() })
        ContactsRealm.realm.use { realm ->
            realm.executeTransaction {
                it.copyToRealm(contact(1, "Grace Hopper", "+15550100"))
                it.copyToRealm(contact(2, "Alan Turing", "+15550111"))
            }
        }
        val activity = Robolectric.buildActivity(InviteContactsActivity::class.java).setup().visible().get()
        val list = activity.findViewById<RecyclerView>(R.id.qContacts)
        waitFor { list.adapter?.itemCount == 2 && list.findViewHolderForAdapterPosition(1) != null }

        list.findViewHolderForAdapterPosition(indexOf(list, "Alan Turing"))!!.itemView.performClick()
        assertEquals("1 selected", activity.findViewById<TextView>(R.id.qSelectedContactsCount).text.toString())
        activity.findViewById<View>(R.id.qSendInvites).performClick()

        assertEquals("Sending...", activity.findViewById<TextView>(R.id.qSendInvites).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progressBar).visibility)
        val sms = shadowOf(SmsManager.getDefault())
        waitFor { sms.lastSentMultipartTextMessageParams != null }
        val sent = sms.lastSentMultipartTextMessageParams
        assertEquals("+15550111", sent.destinationAddress)
        val text = sent.parts.joinToString("")
        assertTrue(text, text.startsWith("https://") && "c=invite_onBoarding" in text && "af_channel=sms" in text)
    }

    private fun indexOf(list: RecyclerView, name: String): Int {
        val adapter = list.adapter as app.ui.adapters.AllContactsAdapter
        return (0 until adapter.itemCount).first { adapter.getItem(it)?.displayName == name }
    }
}
