package com.veldaren.app.ui.activity

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import app.analytics.EventSource
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import app.data.realm.wipeRealms
import backend.startBackend
import com.google.firebase.auth.PhoneAuthProvider
import com.veldaren.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhoneVerificationTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app).also { wipeRealms() }

    @After
    fun stop() = server.close()

    @Test
    fun wrongCodeOffersCancelWhichContinuesAnonymously() {
        val intent = Intent(app, PhoneVerificationActivity::class.java).putExtra("source", EventSource.ON_BOARDING)
        val activity = Robolectric.buildActivity(PhoneVerificationActivity::class.java, intent).setup().get()
        val cancel = activity.findViewById<View>(R.id.verificationBottomSheetCancelButton)

        activity.findViewById<EditText>(R.id.numberEditText).setText("+1 650-555-1234")
        activity.findViewById<View>(R.id.verify_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sent = PhoneAuthProvider.getInstance().lastCodeSentTo("+16505551234")!!
        activity.findViewById<EditText>(R.id.otp_pin).setText(if (sent == "000000") "111111" else "000000")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, cancel.visibility)

        cancel.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertTrue(activity.isFinishing)
        val userId = ProfileRealm.realm.getOrCreateUserProfile().mongodbObjectId
        assertNotNull(server.user(userId!!))
    }
}
