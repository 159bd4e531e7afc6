package com.veldaren.app.ui.calveno

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.CallLog
import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import app.auth2.AuthRepository
import app.background.AppConfig
import app.calllog.CallLogUtils
import app.calllog.DeviceTables
import app.contacts2.setIntSetting
import app.contactsync.SyncScheduler
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import androidx.recyclerview.widget.RecyclerView
import app.ui.fragments.CallLogsFragment
import com.veldaren.app.R
import com.veldaren.app.ui.views.ContactItemView
import com.veldaren.app.networking.AuthTokens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeHostsDialerListsTest {

    @Test
    fun callLogsLinkOpensTheCallLogListAndACompletedPullOpensSearchThatClosesBackToIt() {
        val app = DeviceTables.freshApp(Manifest.permission.READ_CALL_LOG)
        val now = System.currentTimeMillis()
        DeviceTables.callLog().apply {
            addCall(1, "+14155550101", now - 7_200_000, 0, CallLog.Calls.MISSED_TYPE)
            addCall(2, "+14155550102", now - 3_600_000, 95, CallLog.Calls.OUTGOING_TYPE)
        }
        val realm = AuxiliaryRealm.realm
        CallsRealm.realm.use { CallLogUtils.syncCallLog(app, it, realm, SyncScheduler.ContractType.APP_START_SYNC) }
        setIntSetting(realm, 37, 1)
        setIntSetting(realm, 66, AppConfig.latestVersion())
        realm.close()
        AuthRepository().saveTokens(AuthTokens("access-token", "refresh-token"))

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("veldaren://home/calllogs"))
        val activity = Robolectric.buildActivity(CalveNoActivity::class.java, intent).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.bottom_bar) as NavHostFragment
        assertEquals(R.id.callLogsFragment, navHost.navController.currentDestination?.id)
        val fragment = navHost.childFragmentManager.primaryNavigationFragment as CallLogsFragment
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.callLogsRecyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("Outgoing", "Missed"), rows.map { it.findViewById<TextView>(R.id.callType).text.toString() })
        assertEquals("(415) 555-0102", rows[0].findViewById<ContactItemView>(R.id.content_person_call_log_item).findViewById<TextView>(R.id.contactName).text.toString())

        activity.onFlingEnd()
        assertEquals(R.id.contactsSearchFragment, navHost.navController.currentDestination?.id)
        shadowOf(Looper.getMainLooper()).idle()
        navHost.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<View>(R.id.backButton).performClick()
        assertEquals(R.id.callLogsFragment, navHost.navController.currentDestination?.id)
        assertFalse(activity.isFinishing)
    }
}
