package com.veldaren.app.ui.activity

import app.auth2.AuthRepository
import app.background.AppConfig
import app.contacts2.getIntSetting
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import app.data.realm.wipeRealms
import com.veldaren.app.VeldaRenApplication
import com.veldaren.app.networking.AuthTokens
import com.veldaren.app.ui.BannedUserActivity
import com.veldaren.app.ui.auth.AuthActivity
import com.veldaren.app.ui.calveno.CalveNoActivity
import com.veldaren.app.ui.calveno.useronboarding.ui.UserOnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashScreenRoutesTest {

    @Before
    fun emptyDatabases() {
        wipeRealms()
    }

    private fun onboarded() {
        val realm = AuxiliaryRealm.realm
        setIntSetting(realm, 37, 1)
        setIntSetting(realm, 66, AppConfig.latestVersion())
        realm.close()
    }

    private fun launchAndGetRoutes(): List<String> {
        val application = RuntimeEnvironment.getApplication()
        val launch = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        assertEquals(SplashScreenActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java, launch).setup().get()
        assertTrue(splash.isFinishing)
        return generateSequence { shadowOf(splash).nextStartedActivity }.map { it.component!!.className }.toList()
    }

    @Test
    fun firstRunOpensOnboardingAndMarksTheLaunch() {
        assertTrue(RuntimeEnvironment.getApplication() is VeldaRenApplication)
        assertEquals(UserOnBoardingActivity::class.java.name, launchAndGetRoutes().single())
        assertEquals(1, getIntSetting(34))
        assertEquals(0, getIntSetting(86, -1))
    }

    @Test
    fun onboardedUserWithoutTokensOpensSignIn() {
        onboarded()
        assertEquals(AuthActivity::class.java.name, launchAndGetRoutes().single())
    }

    @Test
    fun signedInUserOpensHome() {
        onboarded()
        AuthRepository().saveTokens(AuthTokens("access-token", "refresh-token"))
        assertEquals(CalveNoActivity::class.java.name, launchAndGetRoutes().single())
    }

    @Test
    fun bannedUserIsLoggedOutAndShownTheBannedScreen() {
        onboarded()
        AuthRepository().saveTokens(AuthTokens("access-token", "refresh-token"))
        val realm = AuxiliaryRealm.realm
        setIntSetting(realm, 95, 1)
        realm.close()
        assertTrue(BannedUserActivity::class.java.name in launchAndGetRoutes())
    }
}
