package api

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.signIn
import backend.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CollagesTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app)

    @After
    fun stop() = server.close()

    @Test
    fun createdCollageTakesReactionsAndIsFoundByLinkAndAmongMine() {
        server.signIn(app, "+91", 9000000001)
        val collage = (CreateCollageCall().createCollage("https://video.example/watch?v=abc", app) as ApiResult.Success).data
        val (shortUrlId, _) = UploadReactionsCall().uploadReactions("reaction-1", "abc")!!

        assertTrue(AddCollageReactionCall().addReactionToCollage(collage.collageId, "reaction-1", shortUrlId!!))
        val byLink = (CollageByLinkRequest().fetchCollage(collage.modifiedUrl!!, app) as ApiResult.Success).data
        assertEquals(listOf("reaction-1"), byLink.reactions!!.map { it.reactionId })

        val mine = (SelfCollagesCall().getSelfCollages(true, false, app) as ApiResult.Success).data!!
        assertEquals(collage.collageId, mine.single().collage.collageId)
        assertEquals("abc", mine.single().reactionDocs!!.single().youtubeVideoId)
    }
}
