package com.veldaren.app.ui.sessions.youtube.reactions

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import app.data.realm.wipeRealms
import app.session.youtube.SessionYoutubeFragment
import app.youtube.reactions.ReactionRecordingViewModel
import app.youtube.reactions.ReactionsSharedViewModel
import app.youtube.reactions.ReactionsVideosViewModel
import app.youtube.reactions.awaitReactionUploads
import app.youtube.reactions.recordReaction
import app.youtube.reactions.startWorkManager
import backend.signIn
import backend.startBackend
import com.veldaren.app.R
import com.veldaren.app.networking.YoutubeVideoDetails
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun theFeedListsTheVideosReactionsAndTappingLikeRegistersIt() {
        val userId = server.signIn(app, "+91", 9000000019)
        ProfileRealm.realm.use { realm -> realm.executeTransaction { it.getOrCreateUserProfile().mongodbObjectId = userId } }
        val recorder = ReactionRecordingViewModel(app, null)
        recordReaction(app, recorder, "reaction-19", "vid19", 1_000, 4_000)
        recordReaction(app, recorder, "reaction-19", "vid19", 5_000, 8_000)
        awaitReactionUploads(app)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val feed = ReactionVideosFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, feed).commitNow()
        val shared = ViewModelProvider(activity)[ReactionsSharedViewModel::class.java]

        shared.currentState.value = SessionYoutubeFragment.Mode.NORMAL
        shared.currentVideo = YoutubeVideoDetails("vid19")
        shared.updateVideoInfo(shared.currentVideo!!)
        val list = feed.requireView().findViewById<RecyclerView>(R.id.rv_reactions_videos)
        waitFor {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.adapter?.itemCount == 2 && list.findViewHolderForAdapterPosition(0) != null
        }
        assertEquals(2, list.adapter!!.itemCount)

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.image_item_like_or_unlike).performClick()
        val shortUrlId = ViewModelProvider(feed)[ReactionsVideosViewModel::class.java].userReactions.value!!.first().shortUrlId!!
        waitFor { server.likeCount(shortUrlId) == 1 }
        assertEquals(1, server.likeCount(shortUrlId))
    }
}
