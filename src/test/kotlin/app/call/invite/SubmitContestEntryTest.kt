package app.call.invite

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import api.UploadReactionsCall
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import app.data.realm.ReactionsRealm
import app.youtube.reactions.ReactionsSharedViewModel
import backend.signIn
import backend.startBackend
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.RemoteConfigBackend
import com.veldaren.app.R
import com.veldaren.app.data.db.Reactions
import com.veldaren.app.data.db.VideoReactions
import com.veldaren.app.networking.YoutubeVideoDetails
import com.veldaren.app.utils.CompetitionManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubmitContestEntryTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = startBackend(app)

    @Before
    fun fetchWithoutThrottle() {
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build())
    }

    @After
    fun stop() {
        server.close()
        RemoteConfigBackend.clear()
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun View.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    @Test
    fun theEmailTypedIntoTheCompletionFormIsStoredAsTheReactionsEntry() {
        val userId = server.signIn(app, "+91", 9000000016)
        val reactionObjectId = UploadReactionsCall().uploadReactions("reaction-16", "vid16")!!.second!!
        ProfileRealm.realm.use { realm -> realm.executeTransaction { it.getOrCreateUserProfile().mongodbObjectId = userId } }
        ReactionsRealm.realm.use { realm ->
            realm.executeTransaction {
                it.copyToRealm(Reactions().apply {
                    reactionId = "reaction-16"
                    videoId = "vid16"
                    mongoObjectId = reactionObjectId
                    videoReactionsList.add(VideoReactions().apply { recordingStartTime = 1_000; recordingEndTime = 4_000 })
                })
            }
        }
        RemoteConfigBackend.publish(
            mapOf(
                "competition_list" to """[{"id":"contest-16"}]""",
                "contest-16" to """{"endTime":${System.currentTimeMillis() + 86_400_000},"videos":[{"id":"vid16"}],""" +
                    """"completionScreen":[{"type":"FORM","fields":[{"type":"EMAIL","name":"email"}]}]}"""
            )
        )
        FirebaseRemoteConfig.getInstance().fetchAndActivate()

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[ReactionsSharedViewModel::class.java]
        waitFor { viewModel.competitionMap != null }
        viewModel.currentVideo = YoutubeVideoDetails("vid16")
        viewModel.callId = "reaction-16"
        ContestEntrySubmissionBottomSheet.newInstance(CompetitionManager.fetchCompetition("contest-16")!!.completionScreen)
            .show(activity.supportFragmentManager, "contest_entry_submission_bottomsheet")
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = activity.supportFragmentManager.findFragmentByTag("contest_entry_submission_bottomsheet")!!
        val screens = sheet.requireView().findViewById<RecyclerView>(R.id.rv_contest_entry).apply { layOut() }
        val form = screens.findViewHolderForAdapterPosition(0)!!.itemView
        form.findViewById<RecyclerView>(R.id.recyclerFormFields).layOut()
        form.findViewById<EditText>(R.id.etEmail).setText("fan@example.com")
        form.findViewById<View>(R.id.buttonSubmit).performClick()

        waitFor { server.user(userId)!!.competitionEntries.isNotEmpty() }
        val entry = server.user(userId)!!.competitionEntries.single()
        assertEquals("contest-16", entry.get("competitionId").asString)
        assertEquals(reactionObjectId, entry.get("reactionDocId").asString)
        assertEquals("fan@example.com", entry.getAsJsonObject("extra").get("email").asString)
    }
}
