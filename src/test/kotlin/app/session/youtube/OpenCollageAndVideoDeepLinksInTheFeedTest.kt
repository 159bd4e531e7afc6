package app.session.youtube

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.background.ApiClientFactory
import app.contacts2.setLongSetting
import app.data.realm.AuxiliaryRealm
import backend.signIn
import backend.startBackend
import com.clevertap.android.sdk.CleverTapAPI
import com.veldaren.app.R
import com.veldaren.app.networking.Requests
import com.veldaren.app.ui.activity.DebugOnlyFragmentHolderActivity
import com.veldaren.app.ui.views.YoutubeVideoCategoriesBottomSheet
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OpenCollageAndVideoDeepLinksInTheFeedTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app)

    @After
    fun stop() {
        CleverTapAPI.getDefaultInstance(app)!!.productConfig().reset()
        server.close()
    }

    private fun openFeed(link: String): YoutubePlayerAdapter {
        AuxiliaryRealm.realm.use { setLongSetting(it, 92, 1L) }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        val activity = Robolectric.buildActivity(DebugOnlyFragmentHolderActivity::class.java, intent).setup().get()
        val feed = activity.findViewById<RecyclerView>(R.id.rv_youtube_feed)
        val deadline = System.currentTimeMillis() + 10_000
        while (feed.adapter == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(1, feed.adapter!!.itemCount)
        return feed.adapter as YoutubePlayerAdapter
    }

    @Test
    fun aCollageLinkPlaysTheCollagesVideo() {
        server.signIn(app, "+91", 9000000012)
        val collage = ApiClientFactory.createApi()!!.createCollage(Requests.CreateCollageRequest(youtubeId = "vid12")).execute().body()!!

        assertEquals("vid12", openFeed("https://chat.example/g/${collage.collageId}").currentVideo.id)
    }

    @Test
    fun aVideoLinkPlaysItsVideoBetweenItsMarks() {
        val video = openFeed("https://chat.example/youtube/vid13?s=5&e=9").currentVideo

        assertEquals(Triple("vid13", 5L, 9L), Triple(video.id, video.start, video.end))
    }

    @Test
    fun theCategoriesSheetStillListsTheCategoriesWhenTheScreenIsRecreated() {
        val feed = """{"id":"feed14","videos":[{"order":1,"label":"Music","videosInfo":[{"id":"vid14"}]},{"order":2,"label":"Sport","videosInfo":[{"id":"vid15"}]}]}"""
        val config = CleverTapAPI.getDefaultInstance(app)!!.productConfig()
        config.setDefaults(hashMapOf<String, Any>("Activity Feed" to feed))
        val deadline = System.currentTimeMillis() + 10_000
        while (config.getString("Activity Feed").isEmpty() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        val screen = Robolectric.buildActivity(DebugOnlyFragmentHolderActivity::class.java, Intent()).setup()
        while (screen.get().supportFragmentManager.findFragmentByTag("youtube_video_categories_bottomsheet") == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNotNull(screen.get().supportFragmentManager.findFragmentByTag("youtube_video_categories_bottomsheet"))

        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val sheets = screen.get().supportFragmentManager.fragments.filterIsInstance<YoutubeVideoCategoriesBottomSheet>()
        assertEquals(setOf(2), sheets.map { it.requireView().findViewById<RecyclerView>(R.id.rv_youtube_video_categories).adapter?.itemCount }.toSet())
        screen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
