package app.collage.submit

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import api.ApiResult
import api.CollageByLinkRequest
import api.CreateCollageCall
import api.UploadReactionsCall
import backend.signIn
import backend.startBackend
import com.veldaren.app.networking.CollageReactionEntries
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddMyReactionToCollageTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app)

    @After
    fun stop() = server.close()

    @Test
    fun submittedReactionJoinsTheCollageAndReportsSuccess() {
        server.signIn(app, "+91", 9000000008)
        val collage = (CreateCollageCall().createCollage("https://video.example/watch?v=xyz", app) as ApiResult.Success).data
        val (shortUrlId, _) = UploadReactionsCall().uploadReactions("reaction-7", "xyz")!!
        val viewModel = SubmitCollageViewModel()
        var added: Boolean? = null
        viewModel.getSuccessLiveData().observeForever { added = it }

        viewModel.addReactionToCollage(collage.collageId, listOf(CollageReactionEntries("reaction-7", shortUrlId!!)))
        val deadline = System.currentTimeMillis() + 10_000
        while (added == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(true, added)
        val byLink = (CollageByLinkRequest().fetchCollage(collage.modifiedUrl!!, app) as ApiResult.Success).data
        assertEquals(listOf("reaction-7"), byLink.reactions!!.map { it.reactionId })
    }
}
