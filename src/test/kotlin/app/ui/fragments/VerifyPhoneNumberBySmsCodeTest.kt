package app.ui.fragments

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.analytics.EventSource
import app.ui.fragments.PhoneVerificationFragment2.VerificationState
import com.google.firebase.auth.PhoneAuthProvider
import com.veldaren.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class VerifyPhoneNumberBySmsCodeTest {

    class Host : FragmentActivity(), PhoneVerificationFragment2.PhoneVerificationCallbacks {
        val changes = mutableListOf<Pair<VerificationState, VerificationState>>()

        override fun onVerificationStateChanged(from: VerificationState, to: VerificationState) {
            changes += from to to
        }
    }

    private lateinit var host: Host
    private lateinit var fragment: PhoneVerificationFragment

    @Before
    fun openSheet() {
        val controller = Robolectric.buildActivity(Host::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        host = controller.setup().get()
        Settings.Secure.putString(host.contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
        val connectivity = host.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        listOf(
            NetworkCapabilities.NET_CAPABILITY_INTERNET,
            NetworkCapabilities.NET_CAPABILITY_VALIDATED,
            NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED,
            NetworkCapabilities.NET_CAPABILITY_FOREGROUND,
            NetworkCapabilities.NET_CAPABILITY_NOT_SUSPENDED
        ).forEach { shadowOf(capabilities).addCapability(it) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
        fragment = PhoneVerificationFragment().also { it.setCallbacks(host, EventSource.NONE) }
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    private fun enterNumberAndVerify(number: String) {
        fragment.requireView().findViewById<EditText>(R.id.numberEditText).setText(number)
        fragment.requireView().findViewById<View>(R.id.verify_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun typeOtp(code: String) {
        fragment.requireView().findViewById<EditText>(R.id.otp_pin).setText(code)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun validNumberAndSentCodeSignIn() {
        enterNumberAndVerify("+1 650-555-1234")

        assertEquals(VerificationState.IDLE to VerificationState.PHONE_AUTH_STARTED, host.changes.single())
        assertFalse(fragment.requireView().findViewById<View>(R.id.verify_button).isEnabled)

        typeOtp(PhoneAuthProvider.getInstance().lastCodeSentTo("+16505551234")!!)

        assertEquals(VerificationState.PHONE_AUTH_STARTED to VerificationState.SERVER_VERIFICATION_STARTED, host.changes.last())
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.progress_bar).visibility)
    }

    @Test
    fun wrongCodeAsksForTheCodeAgain() {
        enterNumberAndVerify("+1 650-555-1234")
        val sent = PhoneAuthProvider.getInstance().lastCodeSentTo("+16505551234")!!

        typeOtp(if (sent == "000000") "111111" else "000000")

        assertEquals(VerificationState.PHONE_AUTH_FAILED_WITH_INVALID_CRED, host.changes.last().second)
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.otp_pin).visibility)
    }

    @Test
    fun invalidNumberStartsNothing() {
        enterNumberAndVerify("+1 123")

        assertEquals(emptyList<Pair<VerificationState, VerificationState>>(), host.changes)
        assertEquals("Please enter a valid number", fragment.requireView().findViewById<EditText>(R.id.numberEditText).error)
    }
}
