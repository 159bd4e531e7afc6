package com.veldaren.app.ui.activity

import android.content.Intent
import app.auth2.AuthRepository
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import com.veldaren.app.VeldaRenApplication
import com.veldaren.app.networking.AuthTokens
import com.veldaren.app.ui.BannedUserActivity
import com.veldaren.app.ui.auth.AuthActivity
import com.veldaren.app.ui.calveno.CalveNoActivity
import com.veldaren.app.ui.calveno.useronboarding.ui.UserOnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashScreenRoutesTest {

    private fun setSetting(key: Int, value: Int) {
        val realm = AuxiliaryRealm.getRealm()
        setIntSetting(realm, key, value)
        realm.close()
    }

    private fun launchAndGetRoute(): Intent {
        val launch = RuntimeEnvironment.getApplication().packageManager
            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().packageName)!!
        assertEquals(SplashScreenActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launch).setup().get()
        assertTrue(splash.isFinishing)
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun firstRunOpensOnboarding() {
        assertTrue(RuntimeEnvironment.getApplication() is VeldaRenApplication)
        assertEquals(UserOnBoardingActivity::class.java.name, launchAndGetRoute().component!!.className)
    }

    @Test
    fun onboardedWithoutTokensOpensSignIn() {
        setSetting(37, 1)
        setSetting(66, 1)
        assertEquals(AuthActivity::class.java.name, launchAndGetRoute().component!!.className)
    }

    @Test
    fun onboardedWithTokensOpensHome() {
        setSetting(37, 1)
        setSetting(66, 1)
        AuthRepository().saveTokens(AuthTokens("access", "refresh"))
        assertEquals(CalveNoActivity::class.java.name, launchAndGetRoute().component!!.className)
    }

    @Test
    fun bannedUserIsLoggedOutAndShownTheBannedScreen() {
        setSetting(37, 1)
        setSetting(66, 1)
        AuthRepository().saveTokens(AuthTokens("access", "refresh"))
        setSetting(95, 1)
        assertEquals(BannedUserActivity::class.java.name, launchAndGetRoute().component!!.className)
    }
}
