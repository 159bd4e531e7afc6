package app.sharescreen

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.ui.state.UploadState
import backend.BackendServer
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
import ui.allNodes
import ui.composeRoot
import ui.texts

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
        val screen = Robolectric.buildActivity(ShareScreenActivity::class.java, share).setup()
        val viewModel = ViewModelProvider(screen.get())[ShareScreenViewModel::class.java]
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.linkConversionStateLive.value?.state == UploadState.CONVERTING && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }

        assertEquals(UploadState.SUCCESS, viewModel.linkConversionStateLive.value!!.state)
        assertEquals(link, viewModel.linkConversionStateLive.value!!.originalUrl)
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    @Test
    fun aTapOnTheConvertedLinkOpensTheEditableBoxForAUserWhoMayCustomise() {
        server.registerUser("+91", 9000000009).flags["lkCustF"] = BackendServer.FLAG_ENABLED
        server.signIn(app, "+91", 9000000009)
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "https://news.example.com/story/7")
        ShadowChoreographer.setPaused(true)
        val screen = Robolectric.buildActivity(ShareScreenActivity::class.java, share).setup()
        val activity = screen.get()
        val viewModel = ViewModelProvider(activity)[ShareScreenViewModel::class.java]
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.linkConversionStateLive.value?.state == UploadState.CONVERTING && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        val state = viewModel.linkConversionStateLive.value!!
        val root = activity.window.decorView.composeRoot()

        root.allNodes().first { node ->
            node.config.getOrNull(SemanticsActions.OnClick) != null && state.modifiedUrlAuthority + state.modifiedUrlCustomisablePath in node.texts()
        }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

        assertTrue(root.allNodes().any { it.config.getOrNull(SemanticsActions.SetText) != null })
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
