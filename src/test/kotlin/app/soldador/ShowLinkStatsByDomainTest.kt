package app.soldador

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.data.realm.wipeRealms
import app.sharescreen.ShareScreenViewModel
import app.ui.state.UploadState
import backend.signIn
import backend.startBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShowLinkStatsByDomainTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app).also { wipeRealms() }

    @After
    fun stop() = server.close()

    @Test
    fun domainTabsCountEachSitesLinksMostSharedFirst() {
        server.signIn(app, "+91", 9000000020)
        val share = ShareScreenViewModel(app)
        for (url in listOf("https://news.example.com/a", "https://video.example.org/1", "https://www.video.example.org/2")) {
            share.onUrlProvided(url)
            val deadline = System.currentTimeMillis() + 10_000
            while (share.linkConversionStateLive.value!!.state == UploadState.CONVERTING && System.currentTimeMillis() < deadline) {
                Thread.sleep(50)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }

        val viewModel = SoldaDorViewModel(app)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(3, viewModel.getCollages().value!!.size)
        assertEquals(
            listOf("Video.example.org" to 2, "News.example.com" to 1),
            viewModel.getDomainTabs().value!!.map { it.domainName to it.frequencyCount }
        )
        assertEquals(listOf("org", "com"), viewModel.getDomainTabs().value!!.map { it.tld })
    }
}
