package com.veldaren.app.ui.calveno

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import app.data.realm.wipeRealms
import app.sharescreen.ShareScreenViewModel
import app.ui.state.UploadState
import app.youtube.reactions.startWorkManager
import backend.signIn
import backend.startBackend
import com.veldaren.app.R
import com.veldaren.app.ui.calveno.linkdetailscreen.ui.LinkDetailsActivity
import com.veldaren.app.workers.SharedLinksUpdateWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LinkDetailsTitleTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app).also { wipeRealms() }
    private val workManager = startWorkManager(app)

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
    fun linkDetailsShowTheSharedPageTitle() {
        server.signIn(app, "+91", 9000000052)
        val page = server.publishPage("holiday", """<html><head><meta property="og:title" content="Holiday photos"></head></html>""")
        val share = ShareScreenViewModel(app)
        share.onUrlProvided(page)
        waitFor { share.linkConversionStateLive.value!!.state != UploadState.CONVERTING }
        val collageId = share.linkConversionStateLive.value!!.apiResponse!!.data!!.collageId

        SharedLinksUpdateWorker.enqueue(app)
        waitFor { workManager.getWorkInfosByTag("SHARED_LINKS_UPDATE_WORKER").get().let { it.isNotEmpty() && it.all { w -> w.state.isFinished } } }

        val intent = Intent(app, LinkDetailsActivity::class.java).putExtra(LinkDetailsActivity.EXTRA_COLLAGE_ID, collageId)
        val activity = Robolectric.buildActivity(LinkDetailsActivity::class.java, intent).setup().get()
        val title = activity.findViewById<TextView>(R.id.text_link_title)
        waitFor { title.text.isNotEmpty() }
        assertEquals("Holiday photos", title.text.toString())
    }
}
