/*
 * Shows one live event's details: description, reward title and text, a horizontal list of sample
 * submissions, a terms link and a join button. A banner also appears when any saved doodle exists.
 * The event comes from EventDetailsCallbacks.getLiveEvents, read once in setCallbacks, so
 * setCallbacks must run before the view is created; with no event, nothing is bound. Clicks on
 * samples and on the join button go back through the same callbacks.
 */
package app.ui.fragments

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.browser.customtabs.CustomTabsIntent
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.data.realm.ContactsRealm
import app.ui.adapters.LastItemRightSpaceDecoration
import app.ui.adapters.ParticipantsWorkAdapter
import com.veldaren.app.R
import com.veldaren.app.data.db.SavedDoodles
import com.veldaren.app.networking.LiveEvents
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.ui.views.RoundedCornersView
import com.veldaren.app.ui.views.UnderLineTextView
import com.veldaren.app.utils.dpToPx
import com.veldaren.app.utils.setViewVisibility

class EventDetailsFragment : Fragment() {

    /**
     * Host listener. Until setCallbacks runs it is null, and join and sample clicks do nothing.
     */
    private var callbacks: EventDetailsCallbacks? = null
    /**
     * Index of the last sample tapped in the list.
     */
    private var selectedIndex: Int = 0
    private var liveEvents: LiveEvents? = null

    /**
     * Opened on first use and closed in onDestroy.
     */
    private val realm by lazy { ContactsRealm.realm }

    /**
     * Opens the event's terms URL in a Custom Tab with the default builder settings.
     */
    private fun openEventTerms(context: Context, mEvent: LiveEvents, view: View?) {
        val customTabsIntent = CustomTabsIntent.Builder().build()
        customTabsIntent.launchUrl(context, Uri.parse(mEvent.eventTermsUrl))
    }

    private fun onJoinClicked(view: View?) {
        callbacks?.onParticipateClicked()
    }

    private fun showBanner() {
        val card = view?.findViewById<View>(R.id.groupBanner)
        card!!.setViewVisibility(true)
    }

    /**
     * Binding is split: the sample list and terms link need a context, while the text fields, join
     * button and banner do not.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mEvent = liveEvents ?: return
        this.view?.findViewById<QTextView>(R.id.event_description)!!.text = mEvent.eventDescription
        this.view?.findViewById<QTextView>(R.id.event_rewards_title)!!.text =
                        mEvent.evenRewardTitle
        this.view?.findViewById<QTextView>(R.id.event_rewards_text)!!.text =
                        mEvent.eventRewardDescription
        val context = context

        if (context != null) {
            if (!mEvent.submissionSamples.isNullOrEmpty()) {
                // Adds 16 dp of right spacing, converted to pixels, after the last sample.
                this.view?.findViewById<RecyclerView>(R.id.participation_examples)!!
                        .addItemDecoration(
                            LastItemRightSpaceDecoration(spacing = dpToPx(16f).toInt())
                        )
                val adapter =
                        ParticipantsWorkAdapter(
                                context,
                                mEvent.submissionSamples,
                                callback = { pos -> selectedIndex = pos
                                callbacks?.onSampleSelected(pos)
                                }
                        )
                this.view?.findViewById<RecyclerView>(R.id.participation_examples)!!.adapter = adapter
            }

            this.view?.findViewById<UnderLineTextView>(R.id.terms_and_conditions_link)!!.setOnClickListener {
                openEventTerms(context, mEvent, it)
            }
        }
        this.view?.findViewById<RoundedCornersView>(R.id.join_event_btn)!!.setOnClickListener {
            onJoinClicked(it)
        }
        // Any saved doodle at all shows the banner; the banner is never hidden here.
        if (realm.where(SavedDoodles::class.java).findAll().size > 0) {
            showBanner()
        }
    }

    /**
     * Captures the event at call time, so later changes in what getLiveEvents returns are not
     * seen.
     */
    fun setCallbacks(
            eventDetailsFragmentCallback: EventDetailsCallbacks,
    ) {
        callbacks = eventDetailsFragmentCallback
        liveEvents = eventDetailsFragmentCallback.getLiveEvents()
    }

    interface EventDetailsCallbacks {

        fun onParticipateClicked()

        fun onSampleSelected(index: Int)

        fun getLiveEvents(): LiveEvents?
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_event_details, container, false)
    }

    override fun onDestroy() {
        realm.close()
        super.onDestroy()
    }
}
