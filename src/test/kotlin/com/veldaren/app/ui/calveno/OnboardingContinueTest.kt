package com.veldaren.app.ui.calveno

import android.view.View
import app.background.AppConfig
import app.contacts2.getIntSetting
import app.data.realm.wipeRealms
import com.veldaren.app.R
import com.veldaren.app.ui.auth.AuthActivity
import com.veldaren.app.ui.calveno.useronboarding.ui.UserOnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingContinueTest {

    @Before
    fun emptyDatabases() {
        wipeRealms()
    }

    @Test
    fun continueMarksOnboardingDoneAndOpensSignIn() {
        val activity = Robolectric.buildActivity(UserOnBoardingActivity::class.java).setup().get()

        activity.findViewById<View>(R.id.btn_continue).performClick()

        assertEquals(1, getIntSetting(37))
        assertEquals(AppConfig.Screen.PHONESCREEN_HOME.level.value, getIntSetting(66))
        assertEquals(AuthActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertTrue(activity.isFinishing)
    }
}
