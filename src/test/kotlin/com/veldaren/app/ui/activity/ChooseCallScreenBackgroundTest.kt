package com.veldaren.app.ui.activity

import android.app.Application
import android.app.DownloadManager
import android.os.Looper
import android.telecom.TelecomManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.contacts2.getLongSetting
import app.data.realm.ContactsRealm
import app.data.realm.wipeRealms
import backend.signIn
import backend.startBackend
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonObject
import com.squareup.picasso.PicassoProvider
import com.veldaren.app.R
import com.veldaren.app.data.db.SavedCallScreenBackgrounds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChooseCallScreenBackgroundTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app)

    @After
    fun stop() {
        server.close()
        FirebaseAuth.getInstance().signOut()
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun pickingAFetchedBackgroundDownloadsAndAppliesIt() {
        wipeRealms()
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        server.signIn(app, "+91", 9000000029)
        FirebaseAuth.getInstance().signInAnonymously()
        shadowOf(app.getSystemService(TelecomManager::class.java)).setDefaultDialerPackage(app.packageName)
        server.addCallScreenBackground(JsonObject().apply {
            addProperty("id", 42)
            addProperty("type", "IMAGE")
            addProperty("title", "Sunset")
            addProperty("position", 1)
            addProperty("mediaUrl", "${server.url}/s3/backgrounds/sunset.png")
        })
        val activity = Robolectric.buildActivity(CallScreenBackgroundChooserActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.chooserList)
        fun layOut() {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 400)
        }
        waitFor { layOut(); list.adapter?.itemCount == 2 && getLongSetting(68, -1L) == 10001L }
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(10001L, getLongSetting(68, -1L))

        list.findViewHolderForItemId(42L)!!.itemView.performClick()
        activity.findViewById<View>(R.id.nextButton).performClick()
        waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals(42L, getLongSetting(68, -1L))
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        val downloadId = ContactsRealm.realm.use { it.where(SavedCallScreenBackgrounds::class.java).equalTo("id", 42L).findFirst()!!.downloadId }
        assertEquals("${server.url}/s3/backgrounds/sunset.png", shadowOf(downloads.getRequest(downloadId)).uri.toString())
    }
}
