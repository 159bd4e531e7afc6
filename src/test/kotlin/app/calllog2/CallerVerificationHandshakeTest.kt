package app.calllog2

import android.app.Application
import android.os.Looper
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import app.background.RtdbKeys
import app.background.RtdbReferences
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.veldaren.app.data.db.ProfileNumbers
import com.veldaren.app.networking.HandshakeDetails
import io.realm.Realm
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CallerVerificationHandshakeTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun outgoingCallsWriteAHandshakeAndIncomingOnesConsumeIt() {
        Realm.init(app)
        ProfileRealm.realm.use { realm ->
            realm.executeTransaction {
                it.getOrCreateUserProfile().apply {
                    mongodbObjectId = "me"
                    deviceObjectId = "d1"
                    isVerified = true
                    profileNumbersList.add(ProfileNumbers(formattedNumber = "4155550101", countryCode = "+1", verified = true))
                }
            }
        }
        RTDBHandshakeManager.init(app)
        RtdbReferences.getNodeReference("users", "me", RtdbKeys.securityHandshakesNode, "friend").setValue(
            HandshakeDetails("friend", arrayListOf("+14155550199"), "call-7", System.currentTimeMillis())
        )
        shadowOf(Looper.getMainLooper()).idle()

        runBlocking { HandshakeManager.updateCallState(TelephonyManager.EXTRA_STATE_RINGING, app, "+1 415-555-0199") }
        val (callId, callerId) = HandshakeManager.getCallIdAndMongoId("+14155550199")
        assertEquals("call-7", callId!!.id)
        assertEquals("friend", callerId)

        runBlocking {
            HandshakeManager.updateCallState(TelephonyManager.EXTRA_STATE_IDLE, app, "+1 415-555-0199")
            HandshakeManager.updateCallState(TelephonyManager.EXTRA_STATE_RINGING, app, "+14155550188")
            HandshakeManager.updateCallState(TelephonyManager.EXTRA_STATE_IDLE, app, "+14155550188")
        }
        HandshakeManager.registerHandshake("+14155550123", null, "callee")
        runBlocking { HandshakeManager.updateCallState(TelephonyManager.EXTRA_STATE_OFFHOOK, app, "+14155550123") }
        shadowOf(Looper.getMainLooper()).idle()
        var written: HandshakeDetails? = null
        RtdbReferences.getNodeReference("users", "callee", RtdbKeys.securityHandshakesNode, "me")
            .addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    written = snapshot.getValue(HandshakeDetails::class.java)
                }

                override fun onCancelled(error: DatabaseError) {}
            })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("+14155550101"), written!!.verifiedNumbers)
        assertEquals(HandshakeManager.getCallIdAndMongoId("+14155550123").first!!.id, written!!.rtdbCallId)
    }
}
