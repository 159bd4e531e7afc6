package com.veldaren.app.services.calls

import android.app.Application
import android.app.NotificationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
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
import com.veldaren.app.ui.activity.sessions.startFromSessionsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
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
    fun aSessionHostedFromTheSessionsScreenTakesParticipantsMessagesActivitiesInviteCodesAndJoinRequests() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ProfileRealm.realm.use { realm ->
            realm.executeTransaction { it.getOrCreateUserProfile().apply { mongodbObjectId = "me"; username = "meera" } }
        }
        val started = startFromSessionsActivity(app, null)
        val service = started.service.get()
        assertNotNull(shadowOf(service.getSystemService(NotificationManager::class.java)).getNotification(SessionsForegroundService.SERVICE_NOTIFICATION_ID))
        val hosted = RtdbReferences.getDatabaseReferenceForLiveSessions("me", null)
        assertEquals("meera", read(hosted.child("name")).getValue(String::class.java))
        assertEquals(SessionParticipantType.HOST.name, read(hosted.child(RtdbKeys.participantsAltNode).child("me/typ")).getValue(String::class.java))

        hosted.child(RtdbKeys.participantsAltNode).child("guest").setValue(
            SessionParticipant("guest", "guest", type = SessionParticipantType.PARTICIPANT.name, joinedAt = System.currentTimeMillis())
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, service.participantCount)
        service.sendChatMessage("hello")
        service.saveInviteCode("ABC123")
        val activityId = service.startRealTimeActivity(RealTimeActivity().apply { name = "chess"; gameUrl = "https://games.example/chess" })!!
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("hello", service.callDetails.messages.single { it.type == SessionMessageType.CHAT_MESSAGE.name }.text)
        assertTrue(read(hosted.child(RtdbKeys.inviteCodesNode).child("ABC123")).exists())
        assertEquals("me", read(hosted.child(RtdbKeys.activitiesNode).child(activityId).child(RtdbKeys.participantsAltNode).child("me")).getValue(String::class.java))
        hosted.child(RtdbKeys.joinRequestsNode).child("knocker").setValue(SessionJoinRequest("knocker", "knocker"))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(service.callDetails.messages.any { it.type == SessionMessageType.PARTICIPANT_JOINED_ACK.name })
        assertTrue(service.callDetails.joinRequests.containsKey("knocker"))
        assertTrue(service.callDetails.messages.any { it.type == SessionMessageType.JOIN_REQUEST.name && it.sender == "knocker" })
        assertTrue(service.respondToJoinRequest("knocker", JoinRequestResponseType.ACCEPTED, EventSource.VIDEO_SCREEN))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(JoinRequestResponseType.ACCEPTED.code, read(hosted.child(RtdbKeys.joinRequestsNode).child("knocker/resp")).getValue(Int::class.java))
        assertTrue(service.callDetails.joinRequests.isEmpty())
    }

    @Test
    fun endSessionOnTheSessionNotificationClosesTheOpenSessionScreensAndEndsTheSession() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ProfileRealm.realm.use { realm ->
            realm.executeTransaction { it.getOrCreateUserProfile().apply { mongodbObjectId = "me"; username = "meera" } }
        }
        val started = startFromSessionsActivity(app, null)
        val sessionScreen = started.openSession()
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(SessionsForegroundService.SERVICE_NOTIFICATION_ID)
        started.service.withIntent(shadowOf(notification.actions.single().actionIntent).savedIntent).startCommand(0, 2)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(started.screen.get().isFinishing && sessionScreen.get().isFinishing)
        sessionScreen.pause().stop().destroy()
        started.screen.pause().stop().destroy()
        assertTrue(shadowOf(app).boundServiceConnections.isEmpty())
        started.service.unbind()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(started.service.get()).isStoppedBySelf)
        assertFalse(read(RtdbReferences.getDatabaseReferenceForLiveSessions("me", null)).exists())
        started.service.destroy()
    }
}
