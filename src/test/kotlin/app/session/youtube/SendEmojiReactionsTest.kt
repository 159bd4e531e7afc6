package app.session.youtube

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.background.RtdbReferences
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import app.data.realm.wipeRealms
import backend.signIn
import backend.startBackend
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SendEmojiReactionsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app).also { wipeRealms() }

    @After
    fun stop() = server.close()

    @Test
    fun everyEmojiSentToANewReactionIsKeptInTheRealtimeDatabase() {
        val userId = server.signIn(app, "+91", 9000000053)
        ProfileRealm.realm.use { realm -> realm.executeTransaction { it.getOrCreateUserProfile().mongodbObjectId = userId } }
        val viewModel = SessionYoutubeViewModel(app, null)
        listOf("1F600", "1F60D", "1F602").forEachIndexed { i, emoji ->
            viewModel.pushEmojiReaction("vid53", "reaction-53", emoji, i * 1_000)
            shadowOf(Looper.getMainLooper()).idle()
        }

        var kept = -1L
        RtdbReferences.getReactionUserReference("reaction-53", userId).addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) { kept = snapshot.childrenCount }
            override fun onCancelled(error: DatabaseError) {}
        })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, kept)
    }
}
