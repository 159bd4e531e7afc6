package com.veldaren.app.ui.activity

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.analytics.EventSource
import api.ApiResult
import app.auth2.AuthRepository
import app.auth2.LoginRepository
import app.contacts2.getOrCreateUserProfile
import app.contacts2.getVerifiedProfileNumbers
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
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class PhoneVerificationTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app).also { wipeRealms() }

    @After
    fun stop() = server.close()

    private fun open(source: EventSource): PhoneVerificationActivity {
        val intent = Intent(app, PhoneVerificationActivity::class.java).putExtra("source", source)
        return Robolectric.buildActivity(PhoneVerificationActivity::class.java, intent).setup().get()
    }

    private fun PhoneVerificationActivity.sendCodeTo(number: String) {
        findViewById<EditText>(R.id.numberEditText).setText(number)
        findViewById<View>(R.id.verify_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun PhoneVerificationActivity.typeCode(code: String) {
        findViewById<EditText>(R.id.otp_pin).setText(code)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun rightCodeVerifiesTheNumberWithTheBackend() {
        val activity = open(EventSource.SETTINGS)

        activity.sendCodeTo("+1 650-555-1234")
        activity.typeCode(PhoneAuthProvider.getInstance().lastCodeSentTo("+16505551234")!!)
        waitFor { activity.findViewById<TextView>(R.id.hintTitleTextView).text == app.getString(R.string.label_verified) }

        assertEquals(app.getString(R.string.label_verified), activity.findViewById<TextView>(R.id.hintTitleTextView).text)
        val profile = ProfileRealm.realm.getOrCreateUserProfile()
        assertEquals(server.userByNumber("+1", 6505551234)!!.id, profile.mongodbObjectId)
        assertEquals("6505551234", profile.getVerifiedProfileNumbers()!!.formattedNumber)
        assertTrue(AuthRepository().hasAuthTokens())
    }

    @Test
    fun aSignedInUserKeepsTheirAccountAndTheNumberIsAddedToIt() {
        val claims = Base64.getUrlEncoder().withoutPadding().encodeToString("""{"sub":"g-7","name":"Asha"}""".toByteArray())
        val google = (LoginRepository().verifyGoogleToken(app, "e30.$claims.") as ApiResult.Success).data
        ProfileRealm.realm.executeTransaction {
            it.getOrCreateUserProfile().apply { mongodbObjectId = google.userObjectId; name = google.name; username = "asha"; userAvatarAssetId = "a7" }
        }
        server.registerUser("+1", 6505551234, "kofi")
        val activity = open(EventSource.SETTINGS)

        activity.sendCodeTo("+1 650-555-1234")
        activity.typeCode(PhoneAuthProvider.getInstance().lastCodeSentTo("+16505551234")!!)
        waitFor { activity.findViewById<TextView>(R.id.hintTitleTextView).text == app.getString(R.string.label_verified) }

        val profile = ProfileRealm.realm.getOrCreateUserProfile()
        assertEquals(listOf(google.userObjectId, "Asha", "asha", "a7"), listOf(profile.mongodbObjectId, profile.name, profile.username, profile.userAvatarAssetId))
        assertEquals("6505551234", profile.getVerifiedProfileNumbers()!!.formattedNumber)
        assertEquals(google.userObjectId, server.userByNumber("+1", 6505551234)!!.id)
    }

    @Test
    fun invalidNumberStartsNothing() {
        val activity = open(EventSource.SETTINGS)

        activity.sendCodeTo("+1 123")

        assertEquals("Please enter a valid number", activity.findViewById<EditText>(R.id.numberEditText).error)
        assertEquals(null, PhoneAuthProvider.getInstance().lastCodeSentTo("+1123"))
    }

    @Test
    fun wrongCodeAsksAgainAndOffersCancelWhichContinuesAnonymously() {
        val activity = open(EventSource.ON_BOARDING)
        val cancel = activity.findViewById<View>(R.id.verificationBottomSheetCancelButton)

        activity.sendCodeTo("+1 650-555-1234")
        val sent = PhoneAuthProvider.getInstance().lastCodeSentTo("+16505551234")!!
        activity.typeCode(if (sent == "000000") "111111" else "000000")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.otp_pin).visibility)
        assertEquals(View.VISIBLE, cancel.visibility)

        cancel.performClick()
        waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
        val userId = ProfileRealm.realm.getOrCreateUserProfile().mongodbObjectId
        assertNotNull(server.user(userId!!))
    }
}
