package com.veldaren.app.ui.auth

import android.app.Application
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import backend.startBackend
import com.veldaren.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignUpSendsCodeAndOpensOtpTest {
    private val server = startBackend(ApplicationProvider.getApplicationContext<Application>())

    @After
    fun stop() = server.close()

    @Test
    fun validNumberSendsTheCodeAndOpensOtpEntry() {
        val activity = Robolectric.buildActivity(AuthActivity::class.java).setup().get()
        val navHost = activity.supportFragmentManager.findFragmentById(R.id.nav_auth_fragment_container) as NavHostFragment
        val navController = navHost.navController
        assertEquals(R.id.signUpFragment, navController.currentDestination?.id)
        val signUp = navHost.childFragmentManager.primaryNavigationFragment as SignUpFragment

        signUp.binding!!.inputField.setText("9876543210")
        signUp.binding!!.supportText.performClick()
        repeat(20) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(R.id.otpFragment, navController.currentDestination?.id)
    }
}
