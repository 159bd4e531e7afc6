/*
 * Shows one live event: onCreate themes the system bars, inflates the layout and wires the click
 * listeners, then loadEvent takes the first event from LiveEventsRepository and binds the header.
 * It shows EventDetailsFragment while the event runs, or EventEndFragment once the current time
 * reaches the end timestamp. Fragments talk back through the callback interfaces that
 * onAttachFragment registers: they read the event and its sample submissions and ask the activity
 * to swap in ParticipantWorkDetailsFragment. The liveEvents field is the shared state, and every
 * reader handles it being null. The header views are hidden and shown by several methods and
 * restored in onBackPressed, and the entry button starts PreviewCallingService with a call URL
 * keyed to this device.
 */
package com.veldaren.app.ui.activity

import app.analytics.ClevertapEventsManager
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.background.InviteShare
import app.background.LiveEventsRepository
import app.background.RtdbReferences
import app.background.CampaignName
import com.veldaren.app.R
import com.veldaren.app.networking.LiveEvents
import com.veldaren.app.networking.Submissions
import com.veldaren.app.services.calls.PreviewCallingService
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.ui.views.RoundedCornersTextView
import com.veldaren.app.utils.formatDuration
import com.veldaren.app.utils.setStatusBarColorAdaptive
import com.veldaren.app.utils.setViewVisibility
import com.squareup.picasso.Picasso
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import app.ui.fragments.EventDetailsFragment
import app.ui.fragments.EventEndFragment
import app.ui.fragments.ParticipantWorkDetailsFragment

import java.util.UUID

class EventsActivity : AbstractQActivity(), EventDetailsFragment.EventDetailsCallbacks,
        ParticipantWorkDetailsFragment.WorkDetailsCallback, EventEndFragment.Callback {

    /**
     * Stays null until loadEvent gets a non-null list from the repository, so every read uses safe
     * calls and the screen stays unbound when no events exist.
     */
    private var liveEvents: LiveEvents? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The same dark color goes to both the navigation bar and the status bar, so the frame
        // around the event screen matches.
        val newCol = Color.parseColor("#1a1f24")
        window.navigationBarColor = newCol
        setStatusBarColorAdaptive(this, newCol)

        setContentView(R.layout.activity_events)
        setupClickListeners()
        // loadEvent must come before the analytics push below, because the event id it logs is
        // read from the field loadEvent sets. The click listeners can be wired first because their
        // lambdas only read the field when clicked.
        loadEvent()

        // Track page seen after eventId is loaded
        liveEvents?.eventId?.let { eventId ->
            ClevertapEventsManager.pushCustomEvent(
                this,
                "Event Page Seen",
                mapOf("Event Id" to eventId)
            )
        }
    }

    private fun showEventFragment() {
        // The first fragment also goes on the back stack, so the stack holds one entry here.
        // onBackPressed relies on that count.
        supportFragmentManager.beginTransaction()
            .replace(R.id.eventFragmentContainer, EventDetailsFragment())
            .addToBackStack(null)
            .commit()
    }

    private fun loadEvent() {
        val liveEvents = LiveEventsRepository.getLiveEvents()
        liveEvents?.let {
            // Only the first event of the returned list is used. Any others are ignored.
            this.liveEvents = it[0]
            bindEventViews()
        }
    }

    private fun isEventOver(): Boolean {
        val events = liveEvents ?: return false
        val currentTimeMs = System.currentTimeMillis()
        // Reaching the end time counts as over. For example, end = 5_000 and now = 5_000 gives
        // true. With no event loaded this returns false, so callers treat the event as running.
        return currentTimeMs >= events.endUnixTimeStamp
    }

    private fun bindEventViews() {
        liveEvents?.let {
            findViewById<QTextView>(R.id.textEventName).text = it.eventName
            Picasso.get()
                .load(it.eventIconUrl)
                .into(findViewById<ImageView>(R.id.imageEventIcon))

            // Check if event is over and show appropriate view
            if (isEventOver()) {
                showDoodleFragment()
            } else {
                showEventFragment()
            }

            // The remaining time is end minus now in milliseconds: an event ending ten minutes
            // from now passes 600_000 to formatDuration. When the event is over,
            // showDoodleFragment has already hidden this view.
            findViewById<QTextView>(R.id.textEventEndTime).text = "EVENT ENDS IN ${formatDuration(it.endUnixTimeStamp - System.currentTimeMillis())}"
        }
    }

    private fun setupClickListeners() {
        val onBackClicked: (View) -> Unit = {
            onBackPressed()
        }

        // launchPreview runs first. The "Event Entry Initiated" push still happens when
        // launchPreview starts nothing, such as when there is no device id or website URL.
        val onEntryClicked: (View) -> Unit = {
            launchPreview()
            liveEvents?.eventId?.let { eventId ->
                ClevertapEventsManager.pushCustomEvent(
                    this,
                    "Event Entry Initiated",
                    mapOf("Event Id" to eventId)
                )
            }
        }

        val onTransparentBgClicked: (View) -> Unit = {
            // Swallows clicks on the overlay
        }

        // Sharing happens only when an event id exists, and that id names the invite campaign. A
        // missing share copy becomes empty extra text.
        val onShareClicked: (View) -> Unit = {
            liveEvents?.eventId?.let { eventId ->
                InviteShare.shareAppInvite(
                    this,
                    campaign = CampaignName(eventId),
                    extraShareText = liveEvents?.eventShareCopy ?: ""
                )
                // Track event share sent
                liveEvents?.eventId?.let { eventId ->
                    ClevertapEventsManager.pushCustomEvent(
                        this,
                        "Event Entry Sent",
                        mapOf("Event Id" to eventId)
                    )
                }
            }
        }

        findViewById<ImageView>(R.id.imageBack).setOnClickListener(onBackClicked)
        findViewById<RoundedCornersTextView>(R.id.textDoodle).setOnClickListener(onEntryClicked)
        findViewById<View>(R.id.viewTransparentBg).setOnClickListener(onTransparentBgClicked)
        findViewById<QTextView>(R.id.textTellFriend).setOnClickListener(onShareClicked)
    }

    /**
     * Shows the event end fragment once the event is over
     */
    private fun showDoodleFragment() {
        // Name and icon use INVISIBLE so they keep their layout space. The other views use the
        // helper's default hidden state.
        findViewById<QTextView>(R.id.textEventName).setViewVisibility(false, View.INVISIBLE)
        // Hide the event icon
        findViewById<ImageView>(R.id.imageEventIcon).setViewVisibility(false, View.INVISIBLE)
        // Hide the "EVENT ENDS IN" text
        findViewById<QTextView>(R.id.textEventEndTime).setViewVisibility(false)
        // Hide the share button
        findViewById<QTextView>(R.id.textTellFriend).setViewVisibility(false)
        // Hide the entry button
        findViewById<RoundedCornersTextView>(R.id.textDoodle).setViewVisibility(false)
        // Hide transparent background overlay
        findViewById<View>(R.id.viewTransparentBg).setViewVisibility(false)

        // The end fragment replaces the container and is stacked like the details fragment, so
        // later screens push the count to two.
        supportFragmentManager.beginTransaction()
            .replace(R.id.eventFragmentContainer, EventEndFragment())
            .addToBackStack(null)
            .commit()
    }

    private fun launchPreview() {
        // The realm is closed at the end of this method whether or not a preview was started.
        val realm = ProfileRealm.realm
        val userProfile= realm.getOrCreateUserProfile()

        val ownDeviceId = userProfile.deviceObjectId
        if (ownDeviceId != null) {
            // A fresh random caller id per launch means each preview gets its own call key,
            // derived from the device id and this id.
            val callerUserId = UUID.randomUUID().toString()
            val rtdbCallId = RtdbReferences.hashedDeviceCallKey(ownDeviceId, callerUserId)

            // No preview is launched when the event has no website URL.
            val baseUrl = liveEvents?.eventWebSiteUrl
            val eventId = liveEvents?.eventId
            if (eventId != null && baseUrl != null) {
                // The URL carries the call id plus an extra "event" parameter set to the event id.
                val gameUrl = RtdbReferences.buildCallUrl(
                    baseUrl = baseUrl,
                    callId = rtdbCallId,
                    extraParamaters = "event" to eventId
                )

                val i = Intent(this, PreviewCallingService::class.java)
                // PreviewCallingService reads these extras by these key strings, so the keys must
                // match on both sides.
                i.putExtra("game_url", gameUrl)
                i.putExtra("game_name", liveEvents?.eventName)
                i.putExtra(
                    "rtdb_call_id",
                    rtdbCallId
                )
                i.putExtra(
                    "game_share_msg",
                    liveEvents?.webShareText ?: getString(R.string.generic_game_share_text)
                )
                i.putExtra("is_event_triggered", true)
                i.putExtra("event_id", liveEvents?.eventId)

                startService(i)
            }
        }
        realm.close()
    }

    /**
     * Each fragment gets this activity as its callback on attach, including fragments that are
     * re-created, so they never need to look the activity up themselves.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        when(fragment) {
            is EventDetailsFragment -> {
                fragment.setCallbacks(this)
            }

            is ParticipantWorkDetailsFragment -> {
                fragment.attachCallback(this)
            }

            is EventEndFragment -> {
                fragment.setEventEndCallback(this)
            }
        }
    }

    override fun getLiveEvents(): LiveEvents? {
        return liveEvents
    }

    /**
     * Opens the participant's own work: "is_local_data" is true and the clicked position is fixed
     * at 0.
     */
    override fun onParticipateClicked() {
        findViewById<QTextView>(R.id.textEventName).visibility = View.INVISIBLE
        findViewById<QTextView>(R.id.textInspiration).setViewVisibility(true)
        findViewById<QTextView>(R.id.textInspiration).text = "Your doodlelove creation"
        findViewById<ImageView>(R.id.imageEventIcon).setViewVisibility(false, View.INVISIBLE)
        // Share and entry reappear only while the event is still running.
        findViewById<QTextView>(R.id.textTellFriend).setViewVisibility(!isEventOver())
        findViewById<RoundedCornersTextView>(R.id.textDoodle).setViewVisibility(!isEventOver())
        val participantWorkDetailsFragment = ParticipantWorkDetailsFragment()
        val args = Bundle()
        args.putBoolean("is_local_data", true)
        args.putInt("com.veldaren.app.extra.CLICKED_POSITION", 0)
        participantWorkDetailsFragment.arguments = args
        supportFragmentManager.beginTransaction()
            .replace(R.id.eventFragmentContainer, participantWorkDetailsFragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Sample positions come from the details fragment's list. The header line changes once the
     * event is over, because this also serves the end screen through onEventEnded.
     */
    override fun onSampleSelected(position: Int) {
        findViewById<QTextView>(R.id.textEventName).visibility = View.INVISIBLE
        findViewById<QTextView>(R.id.textInspiration).setViewVisibility(true)
        findViewById<QTextView>(R.id.textInspiration).text = if (isEventOver()) {
            "Your doodlelove creation"
        } else {
            "Here's a little inspiration to get started"
        }
        findViewById<ImageView>(R.id.imageEventIcon).setViewVisibility(false, View.INVISIBLE)
        val participantWorkDetailsFragment = ParticipantWorkDetailsFragment()
        val args = Bundle()
        // Unlike onParticipateClicked, no local-data flag is set, so only the clicked position is
        // passed.
        args.putInt("com.veldaren.app.extra.CLICKED_POSITION", position)
        participantWorkDetailsFragment.arguments = args
        supportFragmentManager.beginTransaction()
            .replace(R.id.eventFragmentContainer, participantWorkDetailsFragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * Returns null when no event is loaded.
     */
    override fun getSubmissions(): List<Submissions>? {
        return liveEvents?.submissionSamples
    }

    override fun onBackPressed() {
        // When the back stack holds 2 entries, this pops it instead of finishing. It then restores
        // the header views to match isEventOver. Any other value finishes the activity.
        if (supportFragmentManager.backStackEntryCount == 2) {
            // Trace: a details or end fragment makes one entry, and a sample or participation
            // screen makes two. Back pops to one and re-shows the header. From one entry, back
            // finishes the activity instead of leaving an empty container.
            supportFragmentManager.popBackStack()
            findViewById<QTextView>(R.id.textEventName).setViewVisibility(!isEventOver(), View.INVISIBLE)
            findViewById<QTextView>(R.id.textInspiration).setViewVisibility(false, View.INVISIBLE)
            findViewById<ImageView>(R.id.imageEventIcon).setViewVisibility(!isEventOver(), View.INVISIBLE)
            findViewById<QTextView>(R.id.textTellFriend).setViewVisibility(!isEventOver())
            findViewById<RoundedCornersTextView>(R.id.textDoodle).setViewVisibility(!isEventOver())
        } else {
            finish()
        }
    }

    companion object {
    }

    override fun onEventEnded() {
        // When the event ends, the first sample opens, so the header reads "Your doodlelove
        // creation".
        onSampleSelected(0)
    }
}
