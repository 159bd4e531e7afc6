package app.sharescreen

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.ui.state.UploadState
import backend.signIn
import backend.startBackend
import com.veldaren.app.ui.calveno.sharescreen.ShareScreenActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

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

    @Test
    fun aSharedLinkThatCarriesAnotherLinkIsConvertedWhole() {
        server.signIn(app, "+91", 9000000008)
        val link = "https://news.example.com/out?to=https://example.org/a"
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "Read this $link")
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(ShareScreenActivity::class.java, share).setup().get()
        val viewModel = ViewModelProvider(activity)[ShareScreenViewModel::class.java]
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.linkConversionStateLive.value?.state == UploadState.CONVERTING && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }

        assertEquals(UploadState.SUCCESS, viewModel.linkConversionStateLive.value!!.state)
        assertEquals(link, viewModel.linkConversionStateLive.value!!.originalUrl)
    }
}
