package com.veldaren.app.services.calls

import android.app.NotificationManager
import android.content.Intent
import android.os.Looper
import app.analytics.EventSource
import app.background.RtdbKeys
import app.background.RtdbReferences
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.veldaren.app.networking.JoinRequestResponseType
import com.veldaren.app.networking.RealTimeActivity
import com.veldaren.app.networking.SessionJoinRequest
import com.veldaren.app.networking.SessionMessageType
import com.veldaren.app.networking.SessionParticipant
import com.veldaren.app.networking.SessionParticipantType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GroupVideoSessionTest {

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
    fun aHostedSessionTakesParticipantsJoinRequestsMessagesActivitiesAndInviteCodes() {
        ProfileRealm.realm.use { realm ->
            realm.executeTransaction { it.getOrCreateUserProfile().apply { mongodbObjectId = "session-host"; username = "host" } }
        }
        val service = Robolectric.buildService(
            SessionsForegroundService::class.java,
            Intent().putExtra("sessionId", "session-host").putExtra("sessionName", "Movie night")
                .putExtra("sessionCallId", "call-9").putExtra("isHost", true)
        ).create().startCommand(0, 1).get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(shadowOf(service.getSystemService(NotificationManager::class.java)).getNotification(SessionsForegroundService.SERVICE_NOTIFICATION_ID))
        val session = RtdbReferences.getDatabaseReferenceForLiveSessions("session-host", null)
        assertEquals("Movie night", read(session.child("name")).getValue(String::class.java))
        assertEquals(SessionParticipantType.HOST.name, read(session.child(RtdbKeys.participantsAltNode).child("session-host/typ")).getValue(String::class.java))

        session.child(RtdbKeys.participantsAltNode).child("guest").setValue(
            SessionParticipant("guest", "guest", type = SessionParticipantType.PARTICIPANT.name, joinedAt = System.currentTimeMillis())
        )
        session.child(RtdbKeys.joinRequestsNode).child("knocker").setValue(SessionJoinRequest("knocker", "knocker"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, service.participantCount)
        assertTrue(service.callDetails.joinRequests.containsKey("knocker"))
        assertTrue(service.callDetails.messages.any { it.type == SessionMessageType.JOIN_REQUEST.name && it.sender == "knocker" })

        assertTrue(service.respondToJoinRequest("knocker", JoinRequestResponseType.ACCEPTED, EventSource.VIDEO_SCREEN))
        service.setCallId("hello")
        service.setRoomName("ABC123")
        val activityId = service.getActivityName(RealTimeActivity().apply { name = "chess"; gameUrl = "https://games.example/chess" })!!
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(JoinRequestResponseType.ACCEPTED.code, read(session.child(RtdbKeys.joinRequestsNode).child("knocker/resp")).getValue(Int::class.java))
        assertTrue(service.callDetails.joinRequests.isEmpty())
        assertEquals(
            setOf(SessionMessageType.PARTICIPANT_JOINED_ACK.name, SessionMessageType.CHAT_MESSAGE.name),
            service.callDetails.messages.map { it.type }.toSet()
        )
        assertEquals("hello", service.callDetails.messages.first { it.type == SessionMessageType.CHAT_MESSAGE.name }.text)
        assertTrue(read(session.child(RtdbKeys.inviteCodesNode).child("ABC123")).exists())
        assertEquals("session-host", read(session.child(RtdbKeys.activitiesNode).child(activityId).child(RtdbKeys.participantsAltNode).child("session-host")).getValue(String::class.java))
    }
}
