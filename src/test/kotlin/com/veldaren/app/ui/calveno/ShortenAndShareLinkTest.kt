package com.veldaren.app.ui.calveno

import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import backend.signIn
import backend.startBackend
import com.veldaren.app.ui.calveno.copyviasupershare.ClipboardFacadeActivity
import com.veldaren.app.ui.calveno.copyviasupershare.LinkConversionService
import com.veldaren.app.ui.calveno.sharescreen.ShareScreenActivity
import com.veldaren.app.ui.sessions.youtube.ApplinkHandlingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShortenAndShareLinkTest {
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
    fun copiedShortLinkOpensTheOriginalPage() {
        server.signIn(app, "+91", 9000000041)
        val share = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "Read this https://news.example.com/story/7?via=https://feed.example.org")
        val facade = Robolectric.buildActivity(ClipboardFacadeActivity::class.java, share).create().get()
        assertTrue(facade.isFinishing)
        val conversion = generateSequence { shadowOf(facade).nextStartedService }
            .first { it.component?.className == LinkConversionService::class.java.name }

        val service = Robolectric.buildService(LinkConversionService::class.java, conversion).create().startCommand(0, 1).get()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        waitFor { clipboard.primaryClip != null && shadowOf(service).isStoppedBySelf }
        val shortLink = clipboard.primaryClip!!.getItemAt(0).text.toString()
        assertTrue(shortLink, shortLink.startsWith("https://${server.linkAuthority}/"))
        assertEquals(1, shadowOf(service).stopSelfId)

        val open = Intent(Intent.ACTION_VIEW, Uri.parse(shortLink)).addCategory(Intent.CATEGORY_BROWSABLE)
        assertEquals(ApplinkHandlingActivity::class.java.name, app.packageManager.resolveActivity(open, 0)?.activityInfo?.name)
        val handler = Robolectric.buildActivity(ApplinkHandlingActivity::class.java, open).setup().get()
        waitFor { handler.isFinishing }

        val opened = shadowOf(handler).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://news.example.com/story/7?via=https://feed.example.org", opened.dataString)
    }

    @Test
    fun convertLinkHandsThePageToTheShareScreenAsWritten() {
        server.signIn(app, "+91", 9000000042)
        val page = "https://news.example.com/search?q=red%20shoes"
        val open = Intent(Intent.ACTION_VIEW, Uri.parse("https://chat.example/convert?url=" + Uri.encode(page)))
        val handler = Robolectric.buildActivity(ApplinkHandlingActivity::class.java, open).setup().get()

        val share = shadowOf(handler).nextStartedActivity
        assertEquals(ShareScreenActivity::class.java.name, share.component?.className)
        assertEquals(page, share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
