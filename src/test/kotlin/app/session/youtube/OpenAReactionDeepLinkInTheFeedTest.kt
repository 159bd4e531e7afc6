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
import com.veldaren.app.R
import com.veldaren.app.networking.ReactionModel
import com.veldaren.app.networking.UserReaction
import com.veldaren.app.ui.activity.DebugOnlyFragmentHolderActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OpenAReactionDeepLinkInTheFeedTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app)

    @After
    fun stop() = server.close()

    @Test
    fun aReactionLinkPlaysItsVideoFromTheRecordedClip() {
        server.signIn(app, "+91", 9000000011)
        val shortUrlId = ApiClientFactory.createApi()!!.uploadReactions(
            listOf(
                ReactionModel(
                    reactionId = "reaction-11",
                    youtubeVideoId = "vid11",
                    reactions = listOf(UserReaction(videoUrl = "file:///reaction-11.mp4", width = 720, height = 1280, fromTimeMillis = 12_500, durationMillis = 4_000, status = "UPLOADED"))
                )
            )
        ).execute().body()!!.single().shortUrlId
        AuxiliaryRealm.realm.use { setLongSetting(it, 92, 1L) }

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://chat.example/r/$shortUrlId"))
        val activity = Robolectric.buildActivity(DebugOnlyFragmentHolderActivity::class.java, intent).setup().get()
        val feed = activity.findViewById<RecyclerView>(R.id.rv_youtube_feed)
        val deadline = System.currentTimeMillis() + 10_000
        while (feed.adapter == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val video = (feed.adapter as YoutubePlayerAdapter).currentVideo
        assertEquals(1, feed.adapter!!.itemCount)
        assertEquals(Triple("vid11", 12L, 16L), Triple(video.id, video.start, video.end))
    }
}
