package com.veldaren.app.ui.calveno

import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ScrollView
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.veldaren.app.R
import com.veldaren.app.ui.calveno.guide.CalveNoGuideActivity
import com.veldaren.app.ui.calveno.guide.GuideScreenOneFragment
import com.veldaren.app.ui.calveno.guide.GuideScreenThreeFragment
import com.veldaren.app.ui.calveno.guide.GuideScreenTwoFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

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

    @Test
    fun theRevealedSheetStillShowsAfterComingBackFromTheNextStep() {
        ShadowChoreographer.setPaused(true)
        val (activity, navHost) = openGuide()
        (navHost.childFragmentManager.primaryNavigationFragment as GuideScreenOneFragment).binding!!.primaryText.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val two = navHost.childFragmentManager.primaryNavigationFragment as GuideScreenTwoFragment
        two.onMoreSelected()
        two.onCalvenoSelected()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(R.id.fragment_guide_screen_three, navHost.navController.currentDestination?.id)

        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(R.id.fragment_guide_screen_two, navHost.navController.currentDestination?.id)
        val secondSheet = activity.findViewById<View>(R.id.image_copy_icon).parent as View
        assertTrue(BottomSheetBehavior.from(secondSheet).peekHeight > 0)
    }

    @Test
    fun theTopIndicatorShowsOnlyOnceTheLastStepIsScrolledToItsBottom() {
        val (activity, navHost) = openGuide()
        (navHost.childFragmentManager.primaryNavigationFragment as GuideScreenOneFragment).binding!!.primaryText.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val two = navHost.childFragmentManager.primaryNavigationFragment as GuideScreenTwoFragment
        two.onMoreSelected()
        two.onCalvenoSelected()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (navHost.childFragmentManager.primaryNavigationFragment as GuideScreenThreeFragment).binding!!.titleText.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(R.id.fragment_guide_screen_four, navHost.navController.currentDestination?.id)

        val scrollView = activity.findViewById<ScrollView>(R.id.scroll_view)
        scrollView.scrollTo(0, 24)
        ViewTreeObserver::class.java.getDeclaredMethod("dispatchOnScrollChanged").apply { isAccessible = true }.invoke(scrollView.viewTreeObserver)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(0f, activity.findViewById<View>(R.id.scroll_indicator_top).alpha)

        scrollView.scrollTo(0, scrollView.getChildAt(0).height)
        ViewTreeObserver::class.java.getDeclaredMethod("dispatchOnScrollChanged").apply { isAccessible = true }.invoke(scrollView.viewTreeObserver)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(1f, activity.findViewById<View>(R.id.scroll_indicator_top).alpha)
    }
}
