package com.veldaren.app.ui.fragments.sessions

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.background.RtdbKeys
import app.background.RtdbReferences
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import app.data.realm.wipeRealms
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.veldaren.app.R
import com.veldaren.app.networking.SessionParticipantType
import com.veldaren.app.ui.activity.sessions.startFromSessionsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HostSessionAndMuteFromVideoCallTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun read(reference: DatabaseReference): DataSnapshot {
        var snapshot: DataSnapshot? = null
        reference.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(data: DataSnapshot) {
                snapshot = data
            }

            override fun onCancelled(error: DatabaseError) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        return snapshot!!
    }

    @Test
    fun aSessionHostedFromTheSessionsScreenOpensTheVideoCallAndMutingReachesIt() {
        wipeRealms()
        ProfileRealm.realm.use { realm -> realm.executeTransaction { it.getOrCreateUserProfile().apply { mongodbObjectId = "host-9"; username = "host9" } } }
        val screen = startFromSessionsActivity(app, null).openSession()
        val activity = screen.get()
        val videoCall = activity.supportFragmentManager.fragments.single { it is VideoCallFragment }

        videoCall.requireView().findViewById<View>(R.id.muteButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val me = RtdbReferences.getDatabaseReferenceForLiveSessions("host-9", RtdbKeys.participantsAltNode).child("host-9")
        assertEquals(SessionParticipantType.HOST.name, read(me.child("typ")).getValue(String::class.java))
        assertEquals(1L, read(me.child("mut")).getValue(Long::class.java))
        screen.destroy()
    }
}
