package com.veldaren.app.services.calls

import android.content.Intent
import android.os.Looper
import app.background.RtdbKeys
import app.background.RtdbReferences
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.veldaren.app.networking.RTCCallState
import com.veldaren.app.networking.RtcCallParticipant
import com.veldaren.app.ui.activity.PreviewCallingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebGamePreviewCallTest {

    private fun read(reference: DatabaseReference): DataSnapshot {
        var read: DataSnapshot? = null
        reference.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                read = snapshot
            }

            override fun onCancelled(error: DatabaseError) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        return read!!
    }

    @Test
    fun aStartedGameCallJoinsItsParticipantsAndLeavesOnHangUp() {
        ProfileRealm.realm.use { realm -> realm.executeTransaction { it.getOrCreateUserProfile().mongodbObjectId = "preview-host" } }
        val callId = "device-1_preview-call"
        val controller = startGameCall(callId)
        val service = controller.get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(PreviewCallingActivity::class.java.name, shadowOf(service).nextStartedActivity.component!!.className)
        val call = RtdbReferences.getCallReference(callId, null)
        assertEquals(callId, read(call.child(RtdbKeys.clientDetailsNode)).child("rtcClId").getValue(String::class.java))
        assertEquals("AVAILABLE", read(call.child(RtdbKeys.participantsNode).child("preview-host/stat/prsnc")).getValue(String::class.java))

        call.child(RtdbKeys.participantsNode).child("friend").setValue(RtcCallParticipant(firebaseId = "friend", state = RTCCallState()))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(setOf("preview-host", "friend"), service.getCallMembers()[callId]!!.participants.keys)

        controller.withIntent(Intent().putExtra("hang_up", true)).startCommand(0, 2)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(read(call.child(RtdbKeys.clientDetailsNode)).child("clEdAt").value)
        assertEquals("EXITED", read(call.child(RtdbKeys.participantsNode).child("preview-host/stat/prsnc")).getValue(String::class.java))
        assertTrue(shadowOf(service).isStoppedBySelf)
    }

    @Test
    fun hangingUpWithoutAProfileIdStillEndsTheCall() {
        ProfileRealm.realm.use { realm -> realm.executeTransaction { it.getOrCreateUserProfile().mongodbObjectId = null } }
        val callId = "device-1_anonymous-call"
        val controller = startGameCall(callId)
        shadowOf(Looper.getMainLooper()).idle()

        controller.withIntent(Intent().putExtra("hang_up", true)).startCommand(0, 2)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(controller.get()).isStoppedBySelf)
    }

    private fun startGameCall(callId: String) = Robolectric.buildService(
        PreviewCallingService::class.java,
        Intent().putExtra("game_url", "https://games.example/chess?id=$callId")
            .putExtra("game_name", "Chess")
            .putExtra("rtdb_call_id", callId)
            .putExtra("game_share_msg", "Play chess with me")
    ).create().startCommand(0, 1)
}
