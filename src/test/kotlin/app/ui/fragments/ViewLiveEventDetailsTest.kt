package app.ui.fragments

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.realm.ContactsRealm
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.RemoteConfigBackend
import com.squareup.picasso.PicassoProvider
import com.veldaren.app.R
import com.veldaren.app.data.db.SavedDoodles
import com.veldaren.app.ui.activity.EventsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewLiveEventDetailsTest {

    @Before
    fun publishEvent() {
        ContactsRealm.realm.use { realm -> realm.executeTransaction { it.delete(SavedDoodles::class.java) } }
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(0).build())
        RemoteConfigBackend.publish(
            mapOf(
                "live_events" to """[{"eventId":"e1","eventName":"Doodle Week","endUnixTimeStamp":${System.currentTimeMillis() + 86_400_000L},
                    "eventDescription":"Draw your pet","evenRewardTitle":"Weekly prize","eventRewardDescription":"A sketchbook",
                    "submissionSamples":[{"submissionId":1,"submissionTitle":"Cat"},{"submissionId":2,"submissionTitle":"Dog"}]}]"""
            )
        )
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    @After
    fun clear() {
        RemoteConfigBackend.clear()
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    private fun open(): EventsActivity {
        val activity = Robolectric.buildActivity(EventsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    @Test
    fun theEventsScreenShowsTheEventAndItsSamplesAndASampleOpensItsWork() {
        val activity = open()
        val details = activity.supportFragmentManager.findFragmentById(R.id.eventFragmentContainer)!!.requireView()

        assertEquals("Draw your pet", details.findViewById<TextView>(R.id.event_description).text.toString())
        assertEquals("Weekly prize", details.findViewById<TextView>(R.id.event_rewards_title).text.toString())
        assertEquals("A sketchbook", details.findViewById<TextView>(R.id.event_rewards_text).text.toString())
        assertEquals(View.GONE, details.findViewById<View>(R.id.groupBanner).visibility)
        val samples = details.findViewById<RecyclerView>(R.id.participation_examples)
        samples.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        samples.layout(0, 0, 1080, 400)
        assertEquals(2, samples.childCount)

        samples.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.imageParticipantWork).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val work = activity.supportFragmentManager.findFragmentById(R.id.eventFragmentContainer)
        assertEquals(ParticipantWorkDetailsFragment::class.java, work!!.javaClass)
        assertEquals("Dog", work.requireView().findViewById<TextView>(R.id.caption).text.toString())
    }

    @Test
    fun aSavedDoodleShowsTheBannerAndJoiningOpensTheSavedDoodles() {
        ContactsRealm.realm.use { realm -> realm.executeTransaction { it.createObject(SavedDoodles::class.java, 1L).caption = "My cat" } }
        val activity = open()
        val details = activity.supportFragmentManager.findFragmentById(R.id.eventFragmentContainer)!!.requireView()

        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.groupBanner).visibility)
        details.findViewById<View>(R.id.join_event_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val doodles = activity.supportFragmentManager.findFragmentById(R.id.eventFragmentContainer)!!.requireView()
        assertEquals("My cat", doodles.findViewById<TextView>(R.id.caption).text.toString())
    }
}
