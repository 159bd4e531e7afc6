package com.veldaren.app.ui.calveno

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.useronboarding.VideoOnBoardingFragment
import backend.BackendServer
import backend.signIn
import backend.startBackend
import app.background.AppConfig
import app.contacts2.getIntSetting
import app.data.realm.wipeRealms
import com.veldaren.app.R
import com.veldaren.app.ui.auth.AuthActivity
import com.veldaren.app.ui.calveno.useronboarding.ui.UserOnBoardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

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

    private fun openWithBackend(prepare: (BackendServer) -> Unit): UserOnBoardingActivity {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val server = startBackend(app).also { wipeRealms() }
        servers += server
        prepare(server)
        val activity = Robolectric.buildActivity(UserOnBoardingActivity::class.java).setup().also { controller = it }.get()
        val deadline = System.currentTimeMillis() + 10_000
        while (activity.findViewById<View>(R.id.progress_api).visibility == View.VISIBLE && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return activity
    }

    private val servers = mutableListOf<BackendServer>()
    private lateinit var controller: ActivityController<UserOnBoardingActivity>

    @After
    fun stopBackend() = servers.forEach { it.close() }

    @Test
    fun firstRunPlaysThePublishedOnboardingVideo() {
        val activity = openWithBackend { it.addOnboardingVideo(1080, 1920, it.url + "/s3/onboarding.mp4") }

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.onboarding_fragment_container) is VideoOnBoardingFragment)

        val turned = controller.recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, turned.supportFragmentManager.fragments.count { it is VideoOnBoardingFragment })
    }

    @Test
    fun signedInUserWithNothingPublishedGetsTheDefaultScreen() {
        val activity = openWithBackend { it.signIn(ApplicationProvider.getApplicationContext(), "+1", 6505550177) }

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_continue).visibility)
    }
}
