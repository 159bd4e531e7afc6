package com.veldaren.app.ui.fragments.sessions

import android.app.Application
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import app.background.RtdbKeys
import app.background.RtdbReferences
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import app.ui.fragments.InteractableWebViewFragment
import backend.signIn
import backend.startBackend
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.RemoteConfigBackend
import com.veldaren.app.R
import com.veldaren.app.networking.SessionParticipantType
import com.veldaren.app.ui.activity.sessions.nextSessionServiceStart
import com.veldaren.app.ui.activity.sessions.startFromSessionsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class JoinASessionByItsHostsNameTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = startBackend(app)

    @After
    fun stop() {
        backend.close()
        RemoteConfigBackend.clear()
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline)
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun read(reference: DatabaseReference): DataSnapshot {
        var snapshot: DataSnapshot? = null
        reference.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(data: DataSnapshot) { snapshot = data }
            override fun onCancelled(error: DatabaseError) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        return snapshot!!
    }

    private fun profile(id: String, name: String) =
        ProfileRealm.realm.use { realm -> realm.executeTransaction { it.getOrCreateUserProfile().apply { mongodbObjectId = id; username = name } } }

    @Test
    fun aUserAsksToJoinByTheHostsNameTheHostAcceptsAndTheJoinerChatsAndStartsAnActivityInTheHostsSessionAndBackReturnsToTheTabs() {
        RemoteConfigBackend.publish(mapOf("session_activities" to """[{"name":"Chess","gameUrl":"https://games.example/chess","type":"GAME"}]"""))
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        val kofi = backend.registerUser("+233", 200000001, "kofi").id
        profile(kofi, "kofi")
        val host = startFromSessionsActivity(app, null)
        val hostScreen = host.openSession()

        val ama = backend.signIn(app, "+233", 200000002)
        profile(ama, "ama")
        val joiner = startFromSessionsActivity(app, "kofi")
        val joinerController = joiner.openSession()
        val joinerScreen = joinerController.get()
        val wait = joinerScreen.supportFragmentManager.findFragmentById(R.id.sessionFragmentContainer)!!.requireView()
        waitUntil { wait.findViewById<View>(R.id.joinSessionTV).isEnabled }
        wait.findViewById<View>(R.id.joinSessionTV).performClick()

        val requests = hostScreen.get().findViewById<RecyclerView>(R.id.notificationList)
        waitUntil { requests.findViewById<View>(R.id.buttonAcceptUser) != null }
        requests.findViewById<View>(R.id.buttonAcceptUser).performClick()
        hostScreen.pause().stop().destroy()
        waitUntil { joinerScreen.findViewById<View>(R.id.sessionTabs).isShown }
        joiner.service.withIntent(nextSessionServiceStart(app)).startCommand(0, 2)
        shadowOf(Looper.getMainLooper()).idle()
        val participants = RtdbReferences.getDatabaseReferenceForLiveSessions(kofi, RtdbKeys.participantsAltNode)
        assertEquals(SessionParticipantType.PARTICIPANT.name, read(participants.child("$ama/typ")).getValue(String::class.java))
        assertTrue(host.service.get().callDetails.participants.containsKey(ama))

        val tabs = joinerScreen.findViewById<ViewPager>(R.id.sessionTabs)
        tabs.currentItem = 1
        shadowOf(Looper.getMainLooper()).idle()
        val chat = joinerScreen.supportFragmentManager.fragments.single { it is SessionChatFragment }.requireView()
        chat.findViewById<EditText>(R.id.messageInput).setText("hi kofi")
        chat.findViewById<View>(R.id.sendButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.service.get().callDetails.messages.any { it.text == "hi kofi" && it.sender == ama })

        tabs.currentItem = 2
        val cards = joinerScreen.supportFragmentManager.fragments.single { it is SessionActivitiesFragment }.requireView().findViewById<RecyclerView>(R.id.recyclerViewRealtimeActivities)
        waitUntil { cards.findViewHolderForAdapterPosition(0) != null }
        cards.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(joinerScreen.supportFragmentManager.findFragmentById(R.id.sessionFragmentContainer) is InteractableWebViewFragment<*, *>)
        assertTrue(host.service.get().callDetails.getActivityList().any { it.name == "Chess" })

        joinerScreen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        joinerScreen.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!joinerScreen.isFinishing && joinerScreen.supportFragmentManager.findFragmentById(R.id.sessionFragmentContainer) == null && tabs.isShown)
        joinerController.destroy()
    }
}
