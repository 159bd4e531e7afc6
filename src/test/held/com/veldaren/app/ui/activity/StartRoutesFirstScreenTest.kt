package com.veldaren.app.ui.activity

import app.auth2.AuthRepository
import app.background.AppConfig
import app.contacts2.getIntSetting
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import com.veldaren.app.networking.AuthTokens
import com.veldaren.app.ui.auth.AuthActivity
import com.veldaren.app.ui.calveno.CalveNoActivity
import com.veldaren.app.ui.calveno.useronboarding.ui.UserOnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartRoutesFirstScreenTest {

    private fun onboarded() {
        val realm = AuxiliaryRealm.realm
        setIntSetting(realm, 37, 1)
        setIntSetting(realm, 66, AppConfig.latestVersion())
        realm.close()
    }

    private fun launchedScreen(): String? {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test
    fun firstRunOpensOnboardingAndMarksTheLaunch() {
        assertEquals(UserOnBoardingActivity::class.java.name, launchedScreen())
        assertEquals(1, getIntSetting(34))
        assertEquals(0, getIntSetting(86, -1))
    }

    @Test
    fun onboardedUserWithoutTokensOpensSignIn() {
        onboarded()
        assertEquals(AuthActivity::class.java.name, launchedScreen())
    }

    @Test
    fun signedInUserOpensHome() {
        onboarded()
        AuthRepository().saveTokens(AuthTokens("access-token", "refresh-token"))
        assertEquals(CalveNoActivity::class.java.name, launchedScreen())
    }
}
