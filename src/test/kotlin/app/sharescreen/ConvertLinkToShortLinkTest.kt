package app.sharescreen

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.signIn
import backend.startBackend
import app.ui.state.UploadState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConvertLinkToShortLinkTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app)

    @After
    fun stop() = server.close()

    @Test
    fun aPastedLinkComesBackAsAShortLinkWithACustomisablePath() {
        server.signIn(app, "+91", 9000000007)
        val viewModel = ShareScreenViewModel(app)

        viewModel.onUrlProvided("https://news.example.com/story/42")
        assertEquals(UploadState.CONVERTING, viewModel.linkConversionStateLive.value!!.state)
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.linkConversionStateLive.value!!.state == UploadState.CONVERTING &&
            System.currentTimeMillis() < deadline
        ) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val state = viewModel.linkConversionStateLive.value!!
        assertEquals(UploadState.SUCCESS, state.state)
        assertEquals("https://news.example.com/story/42", state.originalUrl)
        assertTrue(state.modifiedUrl, state.modifiedUrl.endsWith("/" + state.modifiedUrlCustomisablePath))
    }
}
