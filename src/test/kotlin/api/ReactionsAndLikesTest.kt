package api

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.signIn
import backend.startBackend
import com.veldaren.app.networking.LikeOrUnlikeReactionRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReactionsAndLikesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app)

    @After
    fun stop() = server.close()

    @Test
    fun uploadedReactionIsFoundLikedAndUnliked() {
        val creator = server.signIn(app, "+91", 9000000002)
        val (shortUrlId, _) = UploadReactionsCall().uploadReactions("reaction-7", "vid-7")!!

        assertEquals("reaction-7", ReactionRequest().findReactionByShortUrl(shortUrlId!!)!!.reactionId)
        assertEquals(listOf(shortUrlId), ReactionRequest().findReactions("vid-7")!!.map { it.shortUrlId })

        val like = LikeOrUnlikeReactionRequest(creator, shortUrlId, "vid-7")
        LikeReactionRequest().likeReaction(like)
        LikeReactionRequest().likeReaction(like)
        assertEquals(1, server.likeCount(shortUrlId))
        UnlikeReactionApiCall().unlikeReaction(like)
        assertEquals(0, server.likeCount(shortUrlId))
    }
}
