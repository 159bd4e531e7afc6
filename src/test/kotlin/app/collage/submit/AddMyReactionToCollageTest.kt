package app.collage.submit

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.core.view.allViews
import app.background.ReactionRepository
import app.data.realm.ReactionsRealm
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.VideoResult
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import android.net.ConnectivityManager
import android.webkit.WebView
import java.io.File
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import api.ApiResult
import api.CollageByLinkRequest
import app.background.ApiClientFactory
import app.contacts2.getOrCreateUserProfile
import app.contacts2.setLongSetting
import app.data.realm.AuxiliaryRealm
import app.data.realm.ProfileRealm
import app.data.realm.wipeRealms
import app.youtube.reactions.ReactionsSharedViewModel
import app.youtube.reactions.awaitReactionUploads
import app.youtube.reactions.videoResultStub
import app.youtube.reactions.startWorkManager
import backend.signIn
import backend.startBackend
import com.veldaren.app.R
import com.veldaren.app.networking.Requests
import com.veldaren.app.ui.activity.DebugOnlyFragmentHolderActivity
import com.veldaren.app.ui.sessions.youtube.reactions.ReactionRecordingFragment
import app.session.youtube.YoutubePlayerAdapter
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.RemoteConfigBackend
import org.junit.After
import org.junit.Before
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AddMyReactionToCollageTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app).also { wipeRealms() }
    private val workManager = startWorkManager(app)

    @Before
    fun fetchWithoutThrottle() {
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build())
    }

    @After
    fun stop() {
        WorkManagerImpl.setDelegate(null)
        server.close()
        RemoteConfigBackend.clear()
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    private fun openFeed(link: String, userNumber: Long): DebugOnlyFragmentHolderActivity {
        val userId = server.signIn(app, "+91", userNumber)
        ProfileRealm.realm.use { realm -> realm.executeTransaction { it.getOrCreateUserProfile().mongodbObjectId = userId } }
        AuxiliaryRealm.realm.use { setLongSetting(it, 92, 1L) }
        return Robolectric.buildActivity(DebugOnlyFragmentHolderActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get()
    }

    private fun recordInTheFeed(activity: DebugOnlyFragmentHolderActivity, reactionId: String, videoId: String) {
        val host = activity.supportFragmentManager.findFragmentById(R.id.container)!!
        val recording = host.childFragmentManager.findFragmentById(R.id.fragment_reaction_recording) as ReactionRecordingFragment
        val shared = ViewModelProvider(activity)[ReactionsSharedViewModel::class.java]
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        fun bridge() = activity.window.decorView.allViews.filterIsInstance<WebView>().firstNotNullOfOrNull { shadowOf(it).getJavascriptInterface("YouTubePlayerBridge") }
        waitFor { shadowOf(connectivity).networkCallbacks.toList().forEach { it.onAvailable(connectivity.activeNetwork!!) }; bridge() != null }
        val youtube = bridge() as YouTubePlayerBridge
        youtube.sendYouTubeIFrameAPIReady()
        youtube.sendReady()
        youtube.sendStateChange("PLAYING")
        youtube.sendVideoCurrentTime("2.0")
        shadowOf(Looper.getMainLooper()).idle()
        shared.callId = reactionId
        recording.viewModel!!.prepareVideoRecording(reactionId, videoId, shared.getProgressMillis())
        recording.viewModel!!.startTime = System.currentTimeMillis() - 4_000
        shared.shareEnabled = true
        youtube.sendVideoCurrentTime("6.0")
        youtube.sendStateChange("PAUSED")
        shadowOf(Looper.getMainLooper()).idle()
        val camera = recording.requireView().allViews.filterIsInstance<CameraView>().single()
        val callbacks = CameraView::class.java.getDeclaredField("mCameraCallbacks").apply { isAccessible = true }.get(camera)
        callbacks.javaClass.getMethod("dispatchOnVideoRecordingEnd").apply { isAccessible = true }.invoke(callbacks)
        val file = File(app.filesDir, "$reactionId.mp4").apply { writeBytes(ByteArray(4096) { it.toByte() }) }
        callbacks.javaClass.getMethod("dispatchOnVideoTaken", VideoResult.Stub::class.java).apply { isAccessible = true }.invoke(callbacks, videoResultStub(file))
        shadowOf(Looper.getMainLooper()).idle()
        awaitReactionUploads(app)
        val clip = ReactionsRealm.realm.use { ReactionRepository.findReactionById(it, reactionId)!!.videoReactionsList.last()!!.let { listOf(it.recordingStartTime, it.recordingEndTime) } }
        assertEquals(listOf(2_000, 6_000), clip)
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun aReactionRecordedOverACollagesVideoIsSubmittedToThatCollage() {
        server.signIn(app, "+91", 9000000018)
        val collage = ApiClientFactory.createApi()!!.createCollage(Requests.CreateCollageRequest(youtubeId = "vid7")).execute().body()!!
        val activity = openFeed("https://chat.example/g/${collage.collageId}", 9000000008)
        waitFor { activity.findViewById<RecyclerView>(R.id.rv_youtube_feed)!!.adapter != null }
        recordInTheFeed(activity, "reaction-7", "vid7")
        waitFor { activity.supportFragmentManager.findFragmentByTag("submit_collage_bottomsheet") != null }
        val sheet = activity.supportFragmentManager.findFragmentByTag("submit_collage_bottomsheet") as Fragment
        sheet.requireView().findViewById<View>(R.id.button_submit_reaction).performClick()

        fun reactionsOnTheCollage() = (CollageByLinkRequest().fetchCollage(collage.modifiedUrl!!, app) as ApiResult.Success).data.reactions.orEmpty().map { it.reactionId }
        waitFor { reactionsOnTheCollage().isNotEmpty() && !sheet.isAdded }
        assertEquals(listOf("reaction-7"), reactionsOnTheCollage())
        assertEquals(false, sheet.isAdded)
    }

    @Test
    fun aReactionRecordedOnAChosenContestVideoOpensThatContestsEntrySheet() {
        RemoteConfigBackend.publish(
            mapOf(
                "competition_list" to """[{"id":"contest-18"},{"id":"contest-17"}]""",
                "contest-18" to """{"endTime":${System.currentTimeMillis() + 86_400_000},"cta":{"ctaText":"Enter"}}""",
                "contest-17" to """{"endTime":${System.currentTimeMillis() + 86_400_000},"videos":[{"id":"vid17"}],"cta":{"ctaText":"Enter"},"competitionScreen":[],""" +
                    """"completionScreen":[{"type":"FORM","fields":[{"type":"EMAIL","name":"email"}]}]}"""
            )
        )
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
        val activity = openFeed("https://chat.example/c/contest-17", 9000000017)
        fun contestDialog() = ShadowDialog.getShownDialogs().lastOrNull { it.findViewById<View>(R.id.textEnterCompetition) != null }
        waitFor { contestDialog() != null }
        contestDialog()!!.findViewById<View>(R.id.textEnterCompetition).performClick()
        waitFor { activity.findViewById<RecyclerView>(R.id.rv_youtube_feed)!!.adapter?.let { (it as YoutubePlayerAdapter).currentVideo.id } == "vid17" }

        recordInTheFeed(activity, "reaction-17", "vid17")
        waitFor { activity.supportFragmentManager.findFragmentByTag("contest_entry_submission_bottomsheet") != null }
        assertEquals(true, activity.supportFragmentManager.findFragmentByTag("contest_entry_submission_bottomsheet")?.isAdded)
        assertEquals(mapOf("vid17" to "contest-17"), ViewModelProvider(activity)[ReactionsSharedViewModel::class.java].competitionMap)
    }
}
