package com.veldaren.app.ui.sessions.youtube.reactions

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.core.view.allViews
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import app.data.realm.wipeRealms
import app.youtube.reactions.ReactionRecordingViewModel
import app.youtube.reactions.ReactionsVideosViewModel
import app.youtube.reactions.awaitReactionUploads
import app.youtube.reactions.recordReaction
import app.youtube.reactions.startWorkManager
import backend.signIn
import backend.startBackend
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import com.veldaren.app.R
import com.veldaren.app.ui.activity.DebugOnlyFragmentHolderActivity
import com.veldaren.app.ui.views.RoundedCornersPlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class WatchReactionsWhileAVideoPlaysTest {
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
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        }
    }

    @Test
    fun aFriendsClipPlaysInStepWithTheVideoAndTappingLikeRegistersIt() {
        val userId = server.signIn(app, "+91", 9000000019)
        ProfileRealm.realm.use { realm -> realm.executeTransaction { it.getOrCreateUserProfile().mongodbObjectId = userId } }
        val recorder = ReactionRecordingViewModel(app, null)
        recordReaction(app, recorder, "reaction-19", "vid19", 1_000, 4_000)
        recordReaction(app, recorder, "reaction-19", "vid19", 5_000, 8_000)
        awaitReactionUploads(app)
        val activity = Robolectric.buildActivity(DebugOnlyFragmentHolderActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://chat.example/youtube/vid19"))).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_reactions_videos)!!
        fun overlay(row: Int) = list.findViewHolderForAdapterPosition(row)?.itemView?.findViewById<View>(R.id.imageItemPlayerOverlay)
        waitFor { list.adapter?.itemCount == 2 && overlay(1)?.alpha == 1f }
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).networkCallbacks.toList().forEach { it.onAvailable(connectivity.activeNetwork!!) }
        val player = activity.window.decorView.allViews.filterIsInstance<WebView>().first { it.id != R.id.web_view_reactions }
        waitFor { shadowOf(player).getJavascriptInterface("YouTubePlayerBridge") != null }
        val youtube = shadowOf(player).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge
        youtube.sendYouTubeIFrameAPIReady()
        youtube.sendReady()
        youtube.sendStateChange("PLAYING")
        youtube.sendVideoCurrentTime("6.0")

        waitFor { overlay(1)?.alpha == 0f }
        assertEquals(listOf(1f, 0f), listOf(overlay(0)?.alpha, overlay(1)?.alpha))

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.image_item_like_or_unlike).performClick()
        val feed = activity.supportFragmentManager.findFragmentById(R.id.container)!!.childFragmentManager.findFragmentById(R.id.fragment_reaction_videos)!!
        val shortUrlId = ViewModelProvider(feed)[ReactionsVideosViewModel::class.java].userReactions.value!!.first().shortUrlId!!
        waitFor { server.likeCount(shortUrlId) == 1 }
        assertEquals(1, server.likeCount(shortUrlId))
    }

    @Test
    fun aFriendsClipLoadsInItsRow() {
        val userId = server.signIn(app, "+91", 9000000021)
        ProfileRealm.realm.use { realm -> realm.executeTransaction { it.getOrCreateUserProfile().mongodbObjectId = userId } }
        val samples = 8_000
        val clip = ByteBuffer.allocate(44 + 2 * samples).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + 2 * samples).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(8_000).putInt(16_000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(2 * samples).array()
        recordReaction(app, ReactionRecordingViewModel(app, null), "reaction-21", "vid21", 1_000, 4_000, clip = clip)
        awaitReactionUploads(app)
        val activity = Robolectric.buildActivity(DebugOnlyFragmentHolderActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://chat.example/youtube/vid21"))).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_reactions_videos)!!
        fun player() = list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<RoundedCornersPlayerView>(R.id.player_reaction_video)?.player

        waitFor { player()?.let { it.playbackState == Player.STATE_READY || it.playerError != null } == true }
        assertNull(player()!!.playerError)
        assertEquals(Player.STATE_READY, player()!!.playbackState)
    }

    @Test
    fun aClipScrolledOutOfViewIsReleasedWhenTheScreenCloses() {
        val userId = server.signIn(app, "+91", 9000000023)
        ProfileRealm.realm.use { realm -> realm.executeTransaction { it.getOrCreateUserProfile().mongodbObjectId = userId } }
        val recorder = ReactionRecordingViewModel(app, null)
        for (clip in 0 until 5) recordReaction(app, recorder, "reaction-23", "vid23", 1_000 + clip * 4_000, 4_000 + clip * 4_000)
        awaitReactionUploads(app)
        val screen = Robolectric.buildActivity(DebugOnlyFragmentHolderActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("https://chat.example/youtube/vid23"))).setup()
        val list = screen.get().findViewById<RecyclerView>(R.id.rv_reactions_videos)!!
        waitFor { list.adapter?.itemCount == 5 && list.findViewHolderForAdapterPosition(0) != null }
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RoundedCornersPlayerView>(R.id.player_reaction_video).player as ExoPlayer

        list.scrollToPosition(4)
        shadowOf(Looper.getMainLooper()).idle()
        screen.pause().stop().destroy()
        waitFor { !first.playbackLooper.thread.isAlive }
        assertFalse(first.playbackLooper.thread.isAlive)
    }
}
