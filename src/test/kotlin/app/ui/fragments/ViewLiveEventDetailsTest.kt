package app.ui.fragments

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.data.realm.ContactsRealm
import com.veldaren.app.R
import com.veldaren.app.data.db.SavedDoodles
import com.veldaren.app.networking.LiveEvents
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewLiveEventDetailsTest {

    private val event = LiveEvents(
        eventId = "e1",
        eventDescription = "Draw your pet",
        evenRewardTitle = "Weekly prize",
        eventRewardDescription = "A sketchbook"
    )
    private var participateClicks = 0

    private val callbacks = object : EventDetailsFragment.EventDetailsCallbacks {
        override fun onParticipateClicked() {
            participateClicks++
        }

        override fun onSampleSelected(index: Int) {}

        override fun getLiveEvents() = event
    }

    @Before
    fun clearDoodles() {
        ContactsRealm.realm.use { realm -> realm.executeTransaction { it.delete(SavedDoodles::class.java) } }
    }

    private fun open(): View {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = EventDetailsFragment().apply { setCallbacks(callbacks) }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView()
    }

    @Test
    fun showsTheEventAndJoinReachesTheHost() {
        val view = open()

        assertEquals("Draw your pet", view.findViewById<TextView>(R.id.event_description).text.toString())
        assertEquals("Weekly prize", view.findViewById<TextView>(R.id.event_rewards_title).text.toString())
        assertEquals("A sketchbook", view.findViewById<TextView>(R.id.event_rewards_text).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.groupBanner).visibility)

        view.findViewById<View>(R.id.join_event_btn).performClick()

        assertEquals(1, participateClicks)
    }

    @Test
    fun savedDoodleShowsTheBanner() {
        ContactsRealm.realm.use { realm -> realm.executeTransaction { it.createObject(SavedDoodles::class.java, 1L) } }

        assertEquals(View.VISIBLE, open().findViewById<View>(R.id.groupBanner).visibility)
    }
}
