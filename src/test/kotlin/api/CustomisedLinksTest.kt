package api

import android.app.Application
import android.os.Looper
import androidx.compose.ui.text.input.TextFieldValue
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import app.data.realm.wipeRealms
import app.sharescreen.ShareScreenViewModel
import app.ui.state.UploadState
import backend.BackendServer
import backend.signIn
import backend.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CustomisedLinksTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app).also { wipeRealms() }
    private val workManager = WorkManagerImpl(app, (app as Configuration.Provider).workManagerConfiguration).also { WorkManagerImpl.setDelegate(it) }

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
    fun aShortLinkIsCustomisedThenItsNameSwitchedToAnotherLink() {
        server.registerUser("+91", 9000000003).flags.apply {
            put("lkCustF", BackendServer.FLAG_ENABLED)
            put("swthCstLkF", BackendServer.FLAG_ENABLED)
        }
        server.signIn(app, "+91", 9000000003)
        val viewModel = ShareScreenViewModel(app)
        fun convert(url: String): String {
            viewModel.onUrlProvided(url)
            waitFor { viewModel.linkConversionStateLive.value!!.state != UploadState.CONVERTING }
            return viewModel.linkConversionStateLive.value!!.modifiedUrl
        }

        val first = convert("https://site.example/one")
        viewModel.onCustomisedNameSubmit(TextFieldValue("my-picks"))
        waitFor { viewModel.linkConversionStateLive.value!!.customisedLink.isNotEmpty() }
        assertEquals("https://${server.linkAuthority}/my-picks", viewModel.linkConversionStateLive.value!!.customisedLink)

        val second = convert("https://site.example/two")
        viewModel.onCustomisedNameSubmit(TextFieldValue("my-picks"))
        waitFor { viewModel.switchDialogStateLive.value?.isVisible == true }
        viewModel.onLinkSwitchDialogButtonClick(true, TextFieldValue("my-picks"))
        waitFor { viewModel.linkConversionStateLive.value!!.customisedLink.isNotEmpty() }
        val shared = viewModel.linkConversionStateLive.value!!.run { customisedLink.ifBlank { modifiedUrl } }
        assertEquals("https://${server.linkAuthority}/my-picks", shared)

        val holder = (CollageByLinkRequest().fetchCollage("https://${server.linkAuthority}/my-picks", app) as ApiResult.Success).data
        assertEquals(second, holder.modifiedUrl)
        assertEquals(first, (CollageByLinkRequest().fetchCollage(first, app) as ApiResult.Success).data.modifiedUrl)
        assertEquals(null, (CollageByLinkRequest().fetchCollage(first, app) as ApiResult.Success).data.customisedModifiedUrl)
    }
}
