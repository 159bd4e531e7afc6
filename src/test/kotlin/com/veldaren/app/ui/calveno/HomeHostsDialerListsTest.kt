package com.veldaren.app.ui.calveno

import android.content.Intent
import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import app.auth2.AuthRepository
import app.background.AppConfig
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import app.ui.fragments.CallLogsFragment
import com.veldaren.app.R
import com.veldaren.app.networking.AuthTokens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeHostsDialerListsTest {

    @Test
    fun callLogsLinkOpensTheCallLogListAndACompletedPullOpensSearch() {
        val realm = AuxiliaryRealm.realm
        setIntSetting(realm, 37, 1)
        setIntSetting(realm, 66, AppConfig.latestVersion())
        realm.close()
        AuthRepository().saveTokens(AuthTokens("access-token", "refresh-token"))

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("veldaren://home/calllogs"))
        val activity = Robolectric.buildActivity(CalveNoActivity::class.java, intent).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.bottom_bar) as NavHostFragment
        assertEquals(R.id.callLogsFragment, navHost.navController.currentDestination?.id)
        assertTrue(navHost.childFragmentManager.primaryNavigationFragment is CallLogsFragment)

        activity.onFlingEnd()
        assertEquals(R.id.contactsSearchFragment, navHost.navController.currentDestination?.id)
    }
}
