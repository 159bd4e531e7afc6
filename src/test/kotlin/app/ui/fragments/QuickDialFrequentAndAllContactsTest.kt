package app.ui.fragments

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.CallLog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.auth2.AuthRepository
import app.background.AppConfig
import app.background.DynamicBannerRepository
import app.calllog.CallLogUtils
import app.calllog.ContactsSync
import app.calllog.DeviceTables
import app.calllog.FrequencyCalculator
import app.contacts2.setIntSetting
import app.contactsync.SyncScheduler
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import app.data.realm.ContactsRealm
import com.veldaren.app.R
import com.veldaren.app.data.db.DynamicBanners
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
class QuickDialFrequentAndAllContactsTest {

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun quickDialShowsTheBannerFrequentContactsAndAllContactsAndDismissesTheBanner() {
        val app = DeviceTables.freshApp(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG)
        DeviceTables.contacts().apply {
            addContact(1, "Jane Doe", "+14155550101")
            addContact(2, "Amy Poe", "+14155550103")
        }
        DeviceTables.callLog().addCall(1, "+14155550101", System.currentTimeMillis() - 3_600_000, 120, CallLog.Calls.OUTGOING_TYPE)
        ContactsRealm.realm.use { contacts ->
            CallsRealm.realm.use { calls ->
                ContactsSync.syncContactsWithResult(app, contacts, SyncScheduler.ContractType.INITIAL_SYNC, null)
                ContactsSync.syncContacts(app, contacts, SyncScheduler.ContractType.INITIAL_SYNC)
                AuxiliaryRealm.realm.use { CallLogUtils.syncCallLog(app, calls, it, SyncScheduler.ContractType.APP_START_SYNC) }
                FrequencyCalculator.syncFrequentContacts(app, contacts, calls, SyncScheduler.ContractType.INITIAL_SYNC)
            }
        }
        AuxiliaryRealm.realm.use { aux ->
            DynamicBannerRepository.saveBanner(aux, "Try groups", "Call three friends at once", "60000", "5", null, "7", "#112233")
            setIntSetting(aux, 37, 1)
            setIntSetting(aux, 66, AppConfig.latestVersion())
        }
        AuthRepository().saveTokens(AuthTokens("access-token", "refresh-token"))

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("veldaren://home/quickdial"))
        val activity = Robolectric.buildActivity(CalveNoActivity::class.java, intent).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.bottom_bar) as NavHostFragment
        val fragment = navHost.childFragmentManager.primaryNavigationFragment as QuickDialFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.contactsRecyclerView)
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)

        assertEquals(3, list.adapter!!.itemCount)
        val header = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(texts(header).containsAll(listOf("Try groups", "Call three friends at once")))
        val frequent = header.findViewById<RecyclerView>(R.id.frequentContactsRecyclerView)
        frequent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        frequent.layout(0, 0, 1080, 2000)
        assertTrue(texts(frequent).toString(), texts(frequent).contains("Jane Doe"))
        assertTrue(texts(frequent).toString(), !texts(frequent).contains("Amy Poe"))
        assertEquals(listOf("Amy Poe", "Jane Doe"), (1..2).map { texts(list.findViewHolderForAdapterPosition(it)!!.itemView).first { t -> t.isNotEmpty() } })

        header.findViewById<View>(R.id.dismissBannerButton).performClick()
        AuxiliaryRealm.realm.use { aux -> assertEquals(0, aux.where(DynamicBanners::class.java).equalTo("bannerId", 7).count()) }
    }
}
