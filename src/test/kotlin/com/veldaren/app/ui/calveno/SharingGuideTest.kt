package com.veldaren.app.ui.calveno

import androidx.navigation.fragment.NavHostFragment
import com.veldaren.app.R
import com.veldaren.app.ui.calveno.guide.CalveNoGuideActivity
import com.veldaren.app.ui.calveno.guide.GuideScreenOneFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SharingGuideTest {

    private fun openGuide(): Pair<CalveNoGuideActivity, NavHostFragment> {
        val activity = Robolectric.buildActivity(CalveNoGuideActivity::class.java).setup().get()
        return activity to activity.supportFragmentManager.findFragmentById(R.id.nav_guide_fragment_container) as NavHostFragment
    }

    @Test
    fun startMovesToTheSecondStep() {
        val (_, navHost) = openGuide()
        assertEquals(R.id.fragment_guide_screen_one, navHost.navController.currentDestination?.id)

        (navHost.childFragmentManager.primaryNavigationFragment as GuideScreenOneFragment).binding!!.primaryText.performClick()

        assertEquals(R.id.fragment_guide_screen_two, navHost.navController.currentDestination?.id)
    }

    @Test
    fun skipOpensHomeAndClosesTheGuide() {
        val (activity, navHost) = openGuide()

        (navHost.childFragmentManager.primaryNavigationFragment as GuideScreenOneFragment).binding!!.secondaryText.performClick()

        assertEquals(CalveNoActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
        assertTrue(activity.isFinishing)
    }
}
