package com.veldaren.app.ui.calveno

import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.auth2.AuthRepository
import app.background.AppConfig
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import com.veldaren.app.R
import com.veldaren.app.networking.AuthTokens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeTabsTest {

    @Test
    fun homeOpensOnCommunitiesAndTabsSwitchScreens() {
        val realm = AuxiliaryRealm.realm
        setIntSetting(realm, 37, 1)
        setIntSetting(realm, 66, AppConfig.latestVersion())
        realm.close()
        AuthRepository().saveTokens(AuthTokens("access-token", "refresh-token"))

        val activity = Robolectric.buildActivity(CalveNoActivity::class.java).setup().get()
        val navController = (activity.supportFragmentManager.findFragmentById(R.id.bottom_bar) as NavHostFragment).navController
        assertEquals(R.id.communitiesFragment, navController.currentDestination?.id)

        activity.findViewById<View>(R.id.tab_arcade).performClick()
        assertEquals(R.id.rewardsScreenFragment, navController.currentDestination?.id)

        activity.findViewById<View>(R.id.tab_stats).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(R.id.soldaDorFragment, navController.currentDestination?.id)

        activity.findViewById<View>(R.id.tab_profile).performClick()
        assertEquals(R.id.userProfileFragment, navController.currentDestination?.id)
    }
}
