package app.youtube.reactions

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import app.data.realm.wipeRealms
import backend.signIn
import backend.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WatchAndLikeOthersReactionsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app).also { wipeRealms() }
    private val workManager = startWorkManager(app)

    @After
    fun stop() {
        WorkManagerImpl.setDelegate(null)
        server.close()
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun recordedClipsReachOthersOnceUploadedAndALikeThenUnlikeIsRegistered() {
        val creatorId = server.signIn(app, "+91", 9000000009)
        ProfileRealm.realm.use { realm -> realm.executeTransaction { it.getOrCreateUserProfile().mongodbObjectId = creatorId } }
        val recorder = ReactionRecordingViewModel(app, null)
        recordReaction(app, recorder, "reaction-9", "vid9", 4_000, 7_000)
        recordReaction(app, recorder, "reaction-9", "vid9", 1_000, 4_000)
        recordReaction(app, recorder, "reaction-9", "vid9", 9_000, 12_000, keepFile = false)
        awaitReactionUploads(app)

        server.signIn(app, "+91", 9000000010)
        val viewModel = ReactionsVideosViewModel(app)
        viewModel.fetchReactions("vid9")
        waitFor { viewModel.userReactions.value != null }
        val clips = viewModel.userReactions.value!!
        assertEquals(listOf(1_000, 4_000), clips.map { it.fromTimeMillis })
        assertEquals(creatorId, clips.first().userId)
        val shortUrlId = clips.first().shortUrlId!!
        assertEquals("reaction-9", clips.first().reactionId)

        viewModel.likeReaction(creatorId, shortUrlId, "vid9")
        waitFor { server.likeCount(shortUrlId) == 1 }
        assertEquals(1, server.likeCount(shortUrlId))
        viewModel.unLikeReaction(creatorId, shortUrlId, "vid9")
        waitFor { server.likeCount(shortUrlId) == 0 }
        assertEquals(0, server.likeCount(shortUrlId))
    }
}
