package api

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import backend.BackendServer
import backend.signIn
import backend.startBackend
import com.veldaren.app.networking.CustomisedLinkAvailabilityRequest
import com.veldaren.app.networking.SetCustomisedLinkRequest
import com.veldaren.app.networking.SwitchCustomisedLinkRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomisedLinksTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app)

    @After
    fun stop() = server.close()

    private fun available(name: String) =
        (CustomisedLinkCall().checkCustomisedLinkAvailability(CustomisedLinkAvailabilityRequest(name), app) as ApiResult.Success).data.available

    @Test
    fun customNameIsCheckedSetAndSwitchedWhenTheFlagsAllow() {
        server.registerUser("+91", 9000000003).flags.apply {
            put("lkCustF", BackendServer.FLAG_ENABLED)
            put("swthCstLkF", BackendServer.FLAG_ENABLED)
        }
        server.signIn(app, "+91", 9000000003)
        val first = (CreateCollageCall().createCollage("https://site.example/one", app) as ApiResult.Success).data
        val second = (CreateCollageCall().createCollage("https://site.example/two", app) as ApiResult.Success).data

        assertTrue(available("my-picks"))
        val set = (SetCustomisedLinkApiCall().setCustomisedLink(SetCustomisedLinkRequest("my-picks", first.modifiedUrl!!), app) as ApiResult.Success).data
        assertTrue(set.isLinked)
        assertFalse(available("my-picks"))

        val switched = (SwitchCustomisedLinkApiCall().switchCustomisedLink(SwitchCustomisedLinkRequest("my-picks", second.modifiedUrl!!), app) as ApiResult.Success).data
        assertEquals(first.collageId, switched.oldLinkCollageId)
        assertEquals(second.collageId, (CollageByLinkRequest().fetchCollage(set.linkDetails!!.customisedLink, app) as ApiResult.Success).data.collageId)
    }
}
