package com.veldaren.app.ui.auth

import android.app.Application
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.impl.WorkManagerImpl
import app.background.PresenceManager
import app.contacts2.getOrCreateUserProfile
import app.contacts2.getVerifiedProfileNumbers
import app.contactsync.SyncScheduler
import app.data.realm.ProfileRealm
import app.data.realm.wipeRealms
import backend.startBackend
import com.facebook.FacebookActivity
import com.veldaren.app.R
import com.veldaren.app.ui.calveno.CalveNoActivity
import com.veldaren.app.workers.UserCategorySyncWorker
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication

@RunWith(RobolectricTestRunner::class)
class SignUpWithPhoneTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app).also { wipeRealms() }
    private val workManager = app.packageName.let { process ->
        app.applicationInfo.processName = process
        ShadowApplication.setProcessName(process)
        WorkManagerImpl(app, (app as Configuration.Provider).workManagerConfiguration).also { WorkManagerImpl.setDelegate(it) }
    }

    @After
    fun stop() {
        WorkManagerImpl.setDelegate(null)
        server.close()
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
    }

    @Test
    fun newNumberGetsCodeThenUsernameThenCategory() {
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_auth_fragment_container) as NavHostFragment
        val navController = navHost.navController
        val signUp = navHost.childFragmentManager.primaryNavigationFragment as SignUpFragment

        signUp.binding!!.inputField.setText("6502530000")
        signUp.binding!!.supportText.performClick()
        waitFor { navController.currentDestination?.id == R.id.otpFragment }
        assertEquals(R.id.otpFragment, navController.currentDestination?.id)

        val countryCode = navController.currentBackStackEntry!!.arguments!!.getString("countryCode")!!
        val otp = server.lastOtp(countryCode, 6502530000)!!
        (navHost.childFragmentManager.primaryNavigationFragment as OtpFragment).binding!!.pinView.setText(otp.toString())
        waitFor { navController.currentDestination?.id == R.id.userNameFragment }
        assertEquals(R.id.userNameFragment, navController.currentDestination?.id)

        val nameFragment = navHost.childFragmentManager.primaryNavigationFragment as UserNameFragment
        nameFragment.binding!!.firstEditText.setText("Asha Rao")
        nameFragment.binding!!.secondEditText.setText("asha_rao")
        waitFor { nameFragment.viewModel?.verifyButtonState?.isActive == true }
        nameFragment.binding!!.actionText.performClick()
        waitFor { navController.currentDestination?.id == R.id.userCategoryFragment }
        assertEquals(R.id.userCategoryFragment, navController.currentDestination?.id)
        shadowOf(Looper.getMainLooper()).idle()

        val categorySyncs = { workManager.getWorkInfosByTag(UserCategorySyncWorker::class.java.name).get().size }
        val queuedBefore = categorySyncs()
        activity.findViewById<View>(R.id.user_category_creator).performClick()

        assertEquals(queuedBefore + 1, categorySyncs())
        val userId = ProfileRealm.realm.getOrCreateUserProfile().mongodbObjectId!!
        val loginSync = { workManager.getWorkInfosForUniqueWork(SyncScheduler.Workers.SYNC_USER_LOGIN_WORKER.name).get().single() }
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        waitFor {
            shadowOf(connectivity).networkCallbacks.toList().forEach {
                it.onCapabilitiesChanged(connectivity.activeNetwork!!, connectivity.getNetworkCapabilities(connectivity.activeNetwork)!!)
            }
            server.user(userId)!!.category != null && loginSync().state.isFinished
        }
        assertEquals("CREATOR", server.user(userId)!!.category)
        assertEquals(WorkInfo.State.SUCCEEDED, loginSync().state)
        assertTrue(PresenceManager.connected.get())
        ProfileRealm.realm.use { assertEquals("+1", it.getOrCreateUserProfile().getVerifiedProfileNumbers()!!.countryCode) }
        assertEquals(CalveNoActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    @Test
    fun otpResendTimerCountsDownAfterTheScreenIsRecreated() {
        val controller = Robolectric.buildActivity(AuthActivity::class.java).setup()
        var navHost = controller.get().supportFragmentManager.findFragmentById(R.id.nav_auth_fragment_container) as NavHostFragment
        val signUp = navHost.childFragmentManager.primaryNavigationFragment as SignUpFragment
        signUp.binding!!.inputField.setText("6502530000")
        signUp.binding!!.supportText.performClick()
        waitFor { navHost.navController.currentDestination?.id == R.id.otpFragment }

        controller.recreate()
        navHost = controller.get().supportFragmentManager.findFragmentById(R.id.nav_auth_fragment_container) as NavHostFragment
        val timer = (navHost.childFragmentManager.primaryNavigationFragment as OtpFragment).binding!!.timerText
        assertEquals("01:00", timer.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals("00:59", timer.text.toString())
    }

    @Test
    fun facebookButtonOpensTheFacebookSignIn() {
        shadowOf(Looper.getMainLooper()).idle()
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()

        val button = activity.findViewById<View>(R.id.facebook_login)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()

        assertEquals(FacebookActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }
}
