package app.video

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import app.background.RtdbKeys
import app.background.RtdbReferences
import app.call.invite.RemoteVideoSurface
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import com.veldaren.app.networking.OnRemoteSessionDetailsCaptured
import com.veldaren.app.networking.SessionParticipant
import com.veldaren.app.networking.SessionParticipantType
import com.veldaren.app.ui.activity.sessions.nextSessionServiceStart
import com.veldaren.app.ui.activity.sessions.startFromSessionsActivity
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SessionVideoTilesTest {

    private fun tiles(root: View): List<RemoteVideoSurface> =
        if (root is RemoteVideoSurface) listOf(root)
        else if (root is ViewGroup) (0 until root.childCount).flatMap { tiles(root.getChildAt(it)) }
        else emptyList()

    @Test
    fun aTileAppearsForEachJoiningParticipantAndGoesWhenTheyLeave() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        ProfileRealm.realm.use { realm ->
            realm.executeTransaction { it.getOrCreateUserProfile().apply { mongodbObjectId = "viewer"; username = "viewer" } }
        }
        val screen = startFromSessionsActivity(app, null).openSession()
        val activity = screen.get()
        val participants = RtdbReferences.getDatabaseReferenceForLiveSessions("viewer", RtdbKeys.participantsAltNode)
        participants.child("guest").setValue(
            SessionParticipant("guest", "guest", type = SessionParticipantType.PARTICIPANT.name, joinedAt = System.currentTimeMillis())
        )
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("guest"), tiles(activity.window.decorView).map { it.tag })

        participants.child("guest").removeValue()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<Any>(), tiles(activity.window.decorView).map { it.tag })
        screen.destroy()
    }

    @Test
    fun theTilesStayWhenTheFifthGuestLeaves() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        ProfileRealm.realm.use { realm ->
            realm.executeTransaction { it.getOrCreateUserProfile().apply { mongodbObjectId = "viewer"; username = "viewer" } }
        }
        val screen = startFromSessionsActivity(app, null).openSession()
        val participants = RtdbReferences.getDatabaseReferenceForLiveSessions("viewer", RtdbKeys.participantsAltNode)
        for (guest in 1..5) {
            participants.child("guest$guest").setValue(
                SessionParticipant("guest$guest", "guest$guest", type = SessionParticipantType.PARTICIPANT.name, joinedAt = System.currentTimeMillis())
            )
            shadowOf(Looper.getMainLooper()).idle()
        }

        participants.child("guest5").removeValue()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("guest1", "guest2", "guest3", "guest4"), tiles(screen.get().window.decorView).map { it.tag })
        screen.destroy()
    }

    @Test
    fun aJoinerSeesTheHostsTileWhicheverEntryComesFirst() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        ProfileRealm.realm.use { realm ->
            realm.executeTransaction { it.getOrCreateUserProfile().apply { mongodbObjectId = "joiner"; username = "joiner" } }
        }
        for (hostFirst in listOf(true, false)) {
            val host = "host-$hostFirst"
            val hostEntry = RtdbReferences.getDatabaseReferenceForLiveSessions(host, RtdbKeys.participantsAltNode).child(host)
            val hostParticipant = SessionParticipant(host, host, type = SessionParticipantType.HOST.name, joinedAt = System.currentTimeMillis())
            if (hostFirst) hostEntry.setValue(hostParticipant)
            val started = startFromSessionsActivity(app, null)
            val screen = started.openSession()
            EventBus.getDefault().post(OnRemoteSessionDetailsCaptured(true, host, host, "$host-call"))
            started.service.withIntent(nextSessionServiceStart(app)).startCommand(0, 2)
            shadowOf(Looper.getMainLooper()).idle()
            if (!hostFirst) hostEntry.setValue(hostParticipant)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf(host), tiles(screen.get().window.decorView).map { it.tag })
            screen.pause().stop().destroy()
            started.screen.pause().stop().destroy()
            started.service.destroy()
        }
    }
}
