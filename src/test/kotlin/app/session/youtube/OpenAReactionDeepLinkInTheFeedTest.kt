package app.session.youtube

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import app.background.ReactionRepository
import app.contacts2.getOrCreateUserProfile
import app.contacts2.getLongSetting
import app.contacts2.setIntSetting
import app.background.AppConfig
import com.veldaren.app.ui.calveno.CalveNoActivity
import app.data.realm.AuxiliaryRealm
import app.data.realm.ProfileRealm
import app.data.realm.ReactionsRealm
import app.data.realm.wipeRealms
import app.youtube.reactions.ReactionRecordingViewModel
import app.youtube.reactions.awaitReactionUploads
import app.youtube.reactions.recordReaction
import app.youtube.reactions.startWorkManager
import backend.signIn
import backend.startBackend
import com.veldaren.app.R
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
    private val server = startBackend(app).also { wipeRealms() }
    private val workManager = startWorkManager(app)

    @After
    fun stop() {
        WorkManagerImpl.setDelegate(null)
        server.close()
    }

    @Test
    fun aReactionLinkPlaysItsVideoFromTheRecordedClip() {
        val userId = server.signIn(app, "+91", 9000000011)
        ProfileRealm.realm.use { realm -> realm.executeTransaction { it.getOrCreateUserProfile().mongodbObjectId = userId } }
        recordReaction(app, ReactionRecordingViewModel(app, null), "reaction-11", "vid11", 12_500, 16_500)
        awaitReactionUploads(app)
        val shortUrlId = ReactionsRealm.realm.use { ReactionRepository.findReactionById(it, "reaction-11")!!.shortenedUrlId }
        AuxiliaryRealm.realm.use { setIntSetting(it, 37, 1); setIntSetting(it, 66, AppConfig.latestVersion()) }
        Robolectric.buildActivity(CalveNoActivity::class.java).setup()

        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://chat.example/r/$shortUrlId"))
        val activity = Robolectric.buildActivity(DebugOnlyFragmentHolderActivity::class.java, intent).setup().get()
        val feed = activity.findViewById<RecyclerView>(R.id.rv_youtube_feed)
        val deadline = System.currentTimeMillis() + 10_000
        while (feed.adapter == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        val emojis = activity.findViewById<RecyclerView>(R.id.rv_emoji_buttons)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        while (emojis.adapter == null && System.currentTimeMillis() < deadline) {
            shadowOf(connectivity).networkCallbacks.toList().forEach { it.onAvailable(connectivity.activeNetwork!!) }
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(1L, AuxiliaryRealm.realm.use { getLongSetting(92, -1L, it) })
        assertEquals(3, emojis.adapter!!.itemCount)
        val video = (feed.adapter as YoutubePlayerAdapter).currentVideo
        assertEquals(1, feed.adapter!!.itemCount)
        assertEquals(Triple("vid11", 12L, 16L), Triple(video.id, video.start, video.end))
    }
}
