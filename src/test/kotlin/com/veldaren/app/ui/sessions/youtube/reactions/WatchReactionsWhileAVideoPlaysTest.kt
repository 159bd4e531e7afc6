package com.veldaren.app.ui.sessions.youtube.reactions

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.background.ApiClientFactory
import app.session.youtube.SessionYoutubeFragment
import app.youtube.reactions.ReactionsSharedViewModel
import app.youtube.reactions.ReactionsVideosViewModel
import backend.signIn
import backend.startBackend
import com.veldaren.app.R
import com.veldaren.app.networking.ReactionModel
import com.veldaren.app.networking.UserReaction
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
    fun theFeedListsTheVideosReactionsAndTappingLikeRegistersIt() {
        val userId = server.signIn(app, "+91", 9000000019)
        ApiClientFactory.createApi()!!.uploadReactions(
            listOf(
                ReactionModel(
                    reactionId = "reaction-19",
                    youtubeVideoId = "vid19",
                    reactions = listOf(
                        UserReaction(userId = userId, width = 720, height = 1280, fromTimeMillis = 1_000, durationMillis = 2_000, videoUrl = "${server.url}/s3/reactions/r19-1.mp4", status = "UPLOADED"),
                        UserReaction(userId = userId, width = 720, height = 1280, fromTimeMillis = 5_000, durationMillis = 2_000, videoUrl = "${server.url}/s3/reactions/r19-2.mp4", status = "UPLOADED")
                    )
                )
            )
        ).execute()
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
