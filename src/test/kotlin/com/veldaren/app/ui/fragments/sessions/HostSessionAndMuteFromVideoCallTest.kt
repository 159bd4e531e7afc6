package com.veldaren.app.ui.fragments.sessions

import android.app.ActivityManager
import android.app.Application
import android.content.ComponentName
import android.content.Intent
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
import com.veldaren.app.services.calls.SessionsForegroundService
import com.veldaren.app.ui.activity.CallSessionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
    fun theHostOpensTheVideoCallAndMutingReachesTheSession() {
        wipeRealms()
        ProfileRealm.realm.use { realm -> realm.executeTransaction { it.getOrCreateUserProfile().apply { mongodbObjectId = "host-9"; username = "host9" } } }
        val start = Intent(app, SessionsForegroundService::class.java)
            .putExtra("sessionId", "s9")
            .putExtra("sessionName", "Friday hangout")
            .putExtra("sessionCallId", "c9")
            .putExtra("isHost", true)
        val service = Robolectric.buildService(SessionsForegroundService::class.java, start).create().startCommand(0, 1).get()
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(listOf(ActivityManager.RunningServiceInfo().apply {
            this.service = ComponentName(app, SessionsForegroundService::class.java)
        }))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, SessionsForegroundService::class.java), service.onBind(start))

        val activity = Robolectric.buildActivity(CallSessionActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val videoCall = activity.supportFragmentManager.findFragmentById(R.id.sessionFragmentContainer)
        assertTrue(videoCall is VideoCallFragment)

        videoCall!!.requireView().findViewById<View>(R.id.muteButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val me = RtdbReferences.getDatabaseReferenceForLiveSessions("s9", RtdbKeys.participantsAltNode).child("host-9")
        assertEquals(1L, read(me.child("mut")).getValue(Long::class.java))
    }
}
