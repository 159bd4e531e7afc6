package app.youtube.reactions

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.signIn
import backend.startBackend
import app.background.ApiClientFactory
import com.veldaren.app.networking.ReactionModel
import com.veldaren.app.networking.UserReaction
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WatchAndLikeOthersReactionsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app)

    @After
    fun stop() = server.close()

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun onlyUploadedClipsAreListedAndALikeThenUnlikeIsRegistered() {
        val userId = server.signIn(app, "+91", 9000000009)
        ApiClientFactory.createApi()!!.uploadReactions(
            listOf(
                ReactionModel(
                    reactionId = "reaction-9",
                    youtubeVideoId = "vid9",
                    reactions = listOf(
                        UserReaction(width = 720, height = 1280, fromTimeMillis = 4_000, durationMillis = 3_000, status = "UPLOADED"),
                        UserReaction(width = 720, height = 1280, fromTimeMillis = 1_000, durationMillis = 2_000, status = "UPLOADED"),
                        UserReaction(width = 720, height = 1280, fromTimeMillis = 9_000, durationMillis = 2_000, status = "UPLOADING")
                    )
                )
            )
        ).execute()
        val viewModel = ReactionsVideosViewModel(app)

        viewModel.fetchReactions("vid9")
        waitFor { viewModel.userReactions.value != null }
        val clips = viewModel.userReactions.value!!
        assertEquals(listOf(1_000, 4_000), clips.map { it.fromTimeMillis })
        val shortUrlId = clips.first().shortUrlId!!
        assertEquals("reaction-9", clips.first().reactionId)

        viewModel.likeReaction(userId, shortUrlId, "vid9")
        waitFor { server.likeCount(shortUrlId) == 1 }
        assertEquals(1, server.likeCount(shortUrlId))
        viewModel.unLikeReaction(userId, shortUrlId, "vid9")
        waitFor { server.likeCount(shortUrlId) == 0 }
        assertEquals(0, server.likeCount(shortUrlId))
    }
}
