package app.calllog

import android.Manifest
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.StyleSpan
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.auth2.AuthRepository
import app.background.AppConfig
import app.contacts2.searchFormattedNumbers
import app.contacts2.setIntSetting
import app.contactsync.SyncScheduler
import app.data.realm.AuxiliaryRealm
import app.data.realm.ContactsRealm
import app.ui.fragments.ContactsSearchFragment
import com.veldaren.app.R
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.networking.AuthTokens
import com.veldaren.app.ui.calveno.CalveNoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchContactsTest {

    private fun Spanned.spanRange() = getSpans(0, length, CharacterStyle::class.java).single().let { getSpanStart(it) until getSpanEnd(it) }

    @Test
    fun namesNumbersAndT9DigitsFindTheContactWithTheMatchHighlighted() {
        val app = DeviceTables.freshApp(Manifest.permission.READ_CONTACTS)
        DeviceTables.contacts().apply {
            addContact(1, "Jane Doe", "+14155550101")
            addContact(2, "John Roe", "+14155550102")
        }
        ContactsRealm.realm.use { realm ->
            ContactsSync.syncContactsWithResult(app, realm, SyncScheduler.ContractType.INITIAL_SYNC, null)
            ContactsSync.syncContacts(app, realm, SyncScheduler.ContractType.INITIAL_SYNC)
            val jane = realm.where(Contacts::class.java).equalTo("contactId", 1L).findFirst()!!
            val span = StyleSpan(Typeface.BOLD)

            val byName = jane.getContactDisplayName("doe", false, span) as Spanned
            assertEquals("Jane Doe", byName.toString())
            assertEquals(5 until 8, byName.spanRange())

            val byKeys = jane.getContactDisplayName("5263", true, span) as Spanned
            assertEquals(0 until 4, byKeys.spanRange())

            assertEquals(listOf("4155550102"), searchFormattedNumbers("*roe*", realm).toList())
        }
    }

    @Test
    fun theSearchScreenListsAndFiltersContactsAgainWhenTheUserComesBackToIt() {
        val app = DeviceTables.freshApp(Manifest.permission.READ_CONTACTS)
        DeviceTables.contacts().apply {
            addContact(1, "Jane Doe", "+14155550101")
            addContact(2, "John Roe", "+14155550102")
        }
        ContactsRealm.realm.use { realm ->
            ContactsSync.syncContactsWithResult(app, realm, SyncScheduler.ContractType.INITIAL_SYNC, null)
            ContactsSync.syncContacts(app, realm, SyncScheduler.ContractType.INITIAL_SYNC)
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val search = ContactsSearchFragment.newInstance(0f, 0f)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, search).commitNow()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
        activity.supportFragmentManager.executePendingTransactions()

        activity.supportFragmentManager.popBackStackImmediate()
        shadowOf(Looper.getMainLooper()).idle()
        val list = search.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(2, list.adapter!!.itemCount)

        search.requireView().findViewById<EditText>(R.id.searchEditText).setText("roe")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun theSearchFieldFadesInAndTakesFocusAgainWhenTheUserComesBackToSearch() {
        DeviceTables.freshApp(Manifest.permission.READ_CONTACTS)
        AuxiliaryRealm.realm.use { setIntSetting(it, 37, 1); setIntSetting(it, 66, AppConfig.latestVersion()) }
        AuthRepository().saveTokens(AuthTokens("access-token", "refresh-token"))
        val home = Robolectric.buildActivity(CalveNoActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("veldaren://home/search"))).setup()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))

        home.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("veldaren://home/calllogs")))
        shadowOf(Looper.getMainLooper()).idle()
        home.get().onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val navHost = home.get().supportFragmentManager.findFragmentById(R.id.bottom_bar) as NavHostFragment
        val field = navHost.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<EditText>(R.id.searchEditText)
        assertEquals(1f, field.alpha)
        assertTrue(field.hasFocus())
    }
}
