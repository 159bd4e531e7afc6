/*
 * Shows a call session's activity screen: a horizontal strip of realtime activity cards, a
 * vertical list of the session's active activities, recommended video sections loaded off the main
 * thread, and category tabs. Card and row taps become EventBus posts carrying the tapped position.
 * EventBus events coming back update the active list, reload recommendations or retry the
 * walkthrough. Two Spotlight walkthroughs highlight the first card and the first active row. Each
 * list's layout manager reports its first finished layout through the laid-out fields, and
 * maybeShowWalkthrough uses those fields and the feature flags to choose which walkthrough, if
 * any, to start.
 */
package com.veldaren.app.ui.fragments.sessions

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClevertapEventsManager
import app.analytics.UiElement
import app.calllog.isFlag76Enabled
import app.calllog.isFlag77Enabled
import app.calllog.isFlag80Enabled
import app.calllog.isFlag82Enabled
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import com.veldaren.app.R
import com.veldaren.app.networking.AddActiveSessionFragment
import com.veldaren.app.networking.AddRealtimeSessionFragment
import com.veldaren.app.networking.OnBackFromSessionActivityFragment
import com.veldaren.app.networking.OnFabWalkthroughCompleted
import com.veldaren.app.networking.OnProductExperienceValuesActivated
import com.veldaren.app.networking.OnSessionActivityAdded
import com.veldaren.app.networking.OnSessionActivityRefreshed
import com.veldaren.app.networking.OnSessionStarted
import com.veldaren.app.ui.activity.CallSessionActivity
import app.ui.adapters.RealtimeActivitiesAdapter
import app.ui.adapters.RecommendedSectionAdapter
import com.veldaren.app.ui.adapters.SessionActivitiesAdapter
import com.veldaren.app.ui.views.QSessionCategoriesView
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.dpToPx
import com.veldaren.app.utils.helpers.RecommendedActivitiesManager
import com.veldaren.app.utils.setViewVisibility
import com.takusemba.spotlight.OnSpotlightListener
import com.takusemba.spotlight.Spotlight
import com.takusemba.spotlight.Target
import com.takusemba.spotlight.shape.RoundedRectangle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Extends CallSessionFragment, whose sessionController, sessionHost and sessionCallback supply the
 * call details, padding and ready callback used here, and acts as the categories view's tab
 * listener.
 */
class SessionActivitiesFragment : CallSessionFragment<CallSessionFragment.CallSessionFragmentCallback>(), QSessionCategoriesView.OnTabClickListener {

    /**
     * Set in onAttach and used by the adapters and analytics, so those calls need the fragment
     * attached first.
     */
    private lateinit var mContext: Context
    /**
     * The SupervisorJob keeps one failed child from cancelling the others; onDetach cancels the
     * scope, ending any pending work.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Fetched on first use and closed in onDestroy; the walkthrough listeners write settings
     * through it.
     */
    private val realm by lazy { AuxiliaryRealm.realm }
    /**
     * Holds whichever walkthrough started last, so the overlay buttons and onDestroyView finish
     * the current one; it is checked with isInitialized because no walkthrough may have run.
     */
    private lateinit var spotLight: Spotlight

    /**
     * Both are fixed at zero; this fragment places its guidelines itself in onViewCreated.
     */
    override val topGuidePercent: Float get() = 0f
    override val bottomGuidePercent: Float get() = 0f

    /**
     * Set when the cards strip or the active list finishes a layout and reset in onDestroyView; a
     * walkthrough needs a laid-out child at position 0 to anchor on.
     */
    private var cardsLaidOut = false
    private var activeLaidOut = false
    /**
     * These make layout completion call maybeShowWalkthrough only once per fragment instance. They
     * are not reset with the view, so after the view is recreated only events and onHiddenChanged
     * retry the walkthrough.
     */
    private var cardsShown = false
    private var activeShown = false

    // Shows the activity cards walkthrough first, then the active activities one once the cards one is done.
    private fun maybeShowWalkthrough() {
        // With flags 76 and 77 on and 80 off, the cards walkthrough runs once the strip is laid
        // out. With 80 on and 82 off, the active walkthrough runs instead. With 80 and 82 on, or
        // with 76 or 77 off, nothing is shown.
        if (!isFlag76Enabled()) return
        if (!isFlag77Enabled()) return
        if (!isFlag80Enabled()) {
            if (cardsLaidOut) showCardsWalkthrough()
            return
        }
        if (isFlag82Enabled()) return
        if (activeLaidOut) {
            // callDetails is asserted non-null below, so a controller without call details throws
            // here.
            val controller = sessionController
            // showActiveWalkthrough needs the row at position 0, so it is only tried when
            // the active list has at least one item and has been laid out.
            if (controller != null && controller.callDetails!!.activities.isNotEmpty()) {
                showActiveWalkthrough()
            }
        }
    }

    private fun initRealtimeActivitiesView() {
        // onLayoutCompleted runs after each layout pass; only the first one marks the strip laid
        // out and tries the walkthrough. Predictive item animations are turned off.
        view?.findViewById<RecyclerView>(R.id.recyclerViewRealtimeActivities)?.layoutManager  = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
            override fun onLayoutCompleted(state: RecyclerView.State?) {
                super.onLayoutCompleted(state)
                cardsLaidOut = true
                if (!cardsShown) {
                    cardsShown = true
                    maybeShowWalkthrough()
                }
            }

            override fun supportsPredictiveItemAnimations(): Boolean {
                return false
            }
        }
        // Launching on the main dispatcher attaches the adapter after the current main-thread work
        // instead of inline; if the view is gone by then, the view? lookup skips it.
        scope.launch {
            view?.findViewById<RecyclerView>(R.id.recyclerViewRealtimeActivities)?.adapter = RealtimeActivitiesAdapter(
                mContext,
                object : RealtimeActivitiesAdapter.RealtimeActivityClickListener {
                    override fun onActivityClick(position: Int) {
                        // A tap only posts the tapped position on EventBus.
                        EventBus.getDefault().post(AddRealtimeSessionFragment(position))
                    }
                },
            )
        }
    }

    private fun initRecommendedActivities() {
        // The fetch runs on the IO dispatcher; the nested launch moves the result back to the main
        // dispatcher before any view is touched.
        scope.launch(Dispatchers.IO) {
            val data = RecommendedActivitiesManager.getRecommendedActivitySections(requireContext())
            Log.d("SessionActivitiesFrag", "initRecommendedActivities: size: ${data.size}")
            scope.launch {
                // Only a non-empty fetch changes the views. From it, only the vertical and
                // horizontal YouTube list sections with at least one card are kept. For example,
                // three sections where one has another type and one has no cards leave one.
                if (data.isNotEmpty()) {
                    val newData = data.filter {
                        (
                            it.type == RecommendedActivitiesManager.YoutubeListLayout.LIST_YOUTUBE_VIDEOS_VERTICAL.label ||
                                it.type == RecommendedActivitiesManager.YoutubeListLayout.LIST_YOUTUBE_VIDEOS_HORIZONTAL.label
                            ) &&
                            it.cards.isNotEmpty()
                    }
                    Log.d("SessionActivitiesFrag", "initRecommendedActivities: inisde ${newData.size}")
                    // Each call shows the recycler and gives it a fresh layout manager and
                    // adapter, so a repeat call from the sticky event replaces the earlier list.
                    view?.findViewById<RecyclerView>(R.id.rvRecommendedActivities)?.setViewVisibility(true)
                    view?.findViewById<RecyclerView>(R.id.rvRecommendedActivities)?.layoutManager = LinearLayoutManager(context)
                    view?.findViewById<RecyclerView>(R.id.rvRecommendedActivities)?.adapter = RecommendedSectionAdapter(newData)
                }
            }
        }
    }

    private fun initSessionActivitiesView() {
        view?.findViewById<RecyclerView>(R.id.recyclerViewSessionActivities)?.layoutManager =
            object : LinearLayoutManager(context) {
                override fun onLayoutCompleted(state: RecyclerView.State?) {
                    super.onLayoutCompleted(state)
                    activeLaidOut = true
                    if (!activeShown) {
                        activeShown = true
                        maybeShowWalkthrough()
                    }
                }

                override fun supportsPredictiveItemAnimations(): Boolean {
                    return false
                }

                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        // Without an item animator, refreshItem and removeItemAt changes appear at once.
        view?.findViewById<RecyclerView>(R.id.recyclerViewSessionActivities)?.itemAnimator = null
        view?.findViewById<RecyclerView>(R.id.recyclerViewSessionActivities)?.adapter = SessionActivitiesAdapter(
            mContext,
            object : SessionActivitiesAdapter.OnSessionActivityClickListener {
                override fun onSessionActivityClick(position: Int) {
                    // A tap only posts the tapped row's position on EventBus.
                    EventBus.getDefault().post(AddActiveSessionFragment(position))
                }
            },
        )
        // This method also runs again on OnSessionStarted and replaces the layout manager. The new
        // layout sets activeLaidOut again, but activeShown blocks a second walkthrough attempt
        // from it.
        scope.launch {
            // The label's visibility takes the non-empty state of the session's activities; a
            // missing controller or missing call details count as empty.
            view?.findViewById<QTextView>(R.id.tvNoActiveActivities)?.setViewVisibility(sessionController?.callDetails?.activities?.isNotEmpty() == true)
            (view?.findViewById<RecyclerView>(R.id.recyclerViewSessionActivities)?.adapter as? SessionActivitiesAdapter)?.refresh()
        }
    }

    private fun initCategoryTabs() {
        view?.findViewById<QSessionCategoriesView>(R.id.sessionCategories)?.setOnTabClickListener(this)
    }

    /**
     * Highlights the first active row's background with a rounded rectangle of that view's size
     * and 12 dp corners. On ending it stores setting 82 as 1 and logs the step.
     */
    private fun showActiveWalkthrough() {
        val layoutInflater = this.layoutInflater
        // With a non-null root, inflate attaches the layout to the new FrameLayout and returns
        // that FrameLayout, which becomes the overlay; the close button lookup below searches
        // inside it.
        val overlayActiveActivity = layoutInflater.inflate(
            R.layout.layout_walkthrough_activity_screen_active,
            FrameLayout(requireContext()),
        )

        val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerViewSessionActivities) ?: return
        // Nothing is shown if no child exists at position 0. Callers check for items and a finished
        // layout first.
        val target = recyclerView.layoutManager
            ?.findViewByPosition(0)?.findViewById<View>(R.id.viewBg) ?: return
        // This local named view shadows the fragment's view property; from here on it is the
        // Spotlight target.
        val view = Target.Builder()
            .setAnchor(target)
            .setOverlay(overlayActiveActivity)
            .setShape(
                RoundedRectangle(
                    target.height.toFloat(),
                    target.width.toFloat(),
                    dpToPx(12f),
                ),
            )
            .build()
        // Built against the host activity, with a 500 ms accelerating animation over the
        // walkthrough background colour.
        spotLight = Spotlight.Builder(requireActivity())
            .setTargets(view)
            .setBackgroundColorRes(R.color.colorWalkthroughBackground)
            .setDuration(500L)
            .setAnimation(AccelerateInterpolator())
            .setOnSpotlightListener(object : OnSpotlightListener {
                override fun onStarted() {
                    (context as? CallSessionActivity)?.trackWalkthroughEvent("Walkthrough Shown", UiElement.ACTIVE_ACTIVITY_SECTION)
                }

                override fun onEnded() {
                    // Stores setting 82 as 1 in the realm before the step is logged.
                    setIntSetting(realm, 82, 1)
                    (context as? CallSessionActivity)?.trackWalkthroughEvent("Walkthrough Next Clicked", UiElement.ACTIVE_ACTIVITY_SECTION)
                }
            })
            .build()

        // A clickable overlay takes the taps, so the screen underneath gets none of them. The
        // close button finishes the Spotlight, which ends in onEnded.
        overlayActiveActivity.isClickable = true
        overlayActiveActivity.findViewById<View>(R.id.buttonWTClose).setOnClickListener { spotLight.finish() }
        spotLight.start()
    }

    /**
     * Built the same way as showActiveWalkthrough, but anchored on the first card's icon. Ending
     * it stores setting 80 as 1 and can chain into the active walkthrough.
     */
    private fun showCardsWalkthrough() {
        val layoutInflater = this.layoutInflater
        val overlayActivityCard = layoutInflater.inflate(
            R.layout.layout_walkthrough_activity_screen_card,
            FrameLayout(requireContext()),
        )

        val recyclerView = view?.findViewById<RecyclerView>(R.id.recyclerViewRealtimeActivities) ?: return
        val target = recyclerView.layoutManager
            ?.findViewByPosition(0)?.findViewById<View>(R.id.ivActivityIcon) ?: return
        val view = Target.Builder()
            .setAnchor(target)
            .setOverlay(overlayActivityCard)
            .setShape(
                RoundedRectangle(
                    target.height.toFloat(),
                    target.width.toFloat(),
                    dpToPx(12f),
                ),
            )
            .build()
        spotLight = Spotlight.Builder(requireActivity())
            .setTargets(view)
            .setBackgroundColorRes(R.color.colorWalkthroughBackground)
            .setDuration(500L)
            .setAnimation(AccelerateInterpolator())
            .setOnSpotlightListener(object : OnSpotlightListener {
                override fun onStarted() {
                    (context as? CallSessionActivity)?.trackWalkthroughEvent("Walkthrough Shown", UiElement.ACTIVITY_CARDS)
                }

                override fun onEnded() {
                    setIntSetting(realm, 80, 1)
                    sessionController?.let {
                        // The chain runs only when the active list has items and has been laid
                        // out. Unlike maybeShowWalkthrough it checks no flags, and it asserts
                        // callDetails non-null.
                        if (it.callDetails!!.activities.isNotEmpty() && activeLaidOut) {
                            showActiveWalkthrough()
                        }
                    }
                    (context as? CallSessionActivity)?.trackWalkthroughEvent("Walkthrough Next Clicked", UiElement.ACTIVITY_CARDS)
                }
            })
            .build()

        overlayActivityCard.isClickable = true
        // The Next button finishes this walkthrough, and that ending triggers the chained step in
        // onEnded.
        overlayActivityCard.findViewById<View>(R.id.buttonWTNext).setOnClickListener { spotLight.finish() }
        spotLight.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The guidelines are offset in pixels by the host's top and bottom padding, or 0 when
        // there is no host.
        view.findViewById<Guideline>(R.id.guidelineTop).apply {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.guideBegin = sessionHost?.topPadding ?: 0
            layoutParams = params
        }
        view.findViewById<Guideline>(R.id.guidelineBottom).apply {
            val params = layoutParams as ConstraintLayout.LayoutParams
            params.guideEnd = sessionHost?.bottomPadding ?: 0
            layoutParams = params
        }

        // The lists get their layout managers here, so their first layouts, and the walkthrough
        // attempts those layouts trigger, come after this point.
        initRealtimeActivitiesView()
        initSessionActivitiesView()
        initRecommendedActivities()
        initCategoryTabs()
        // The callback is told the screen is ready only after every view is set up.
        sessionCallback?.onChatReady()
        trackScreenView()
    }

    /**
     * Does nothing without call details; otherwise it sends the session id and the call id. It
     * runs on view creation and each time the fragment is unhidden.
     */
    fun trackScreenView() {
        sessionController?.callDetails?.let { callModel ->
            val properties = mapOf(
                "Session ID" to callModel.sessionId,
                "Call Id" to callModel.sessionCallId,
            )
            ClevertapEventsManager.pushCustomEvent(mContext, "Activity Screen Viewed", properties)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events can arrive while the view is
        // null; handlers reach views only through view? lookups.
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_session_activity, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Unregistering first stops the event handlers, and the walkthroughs they start, before
        // the realm is closed.
        realm.close()
    }

    override fun onDestroyView() {
        // The laid-out flags go back to false so no walkthrough anchors on views of the destroyed
        // layout.
        cardsLaidOut = false
        activeLaidOut = false
        // A running Spotlight is finished so its overlay does not outlive the view.
        if (this::spotLight.isInitialized) {
            spotLight.finish()
        }

        super.onDestroyView()
    }


    override fun onDetach() {
        super.onDetach()
        // Cancels the scope's job, ending pending adapter setup and recommendation loading.
        scope.coroutineContext.cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBackFromSessionActivityFragment(fromSessionActivityFragment: OnBackFromSessionActivityFragment) {
        // Returning from a session activity screen retries the walkthrough under the same flag
        // rules.
        maybeShowWalkthrough()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFabWalkthroughCompleted(onFabWalkthroughCompleted: OnFabWalkthroughCompleted) {
        // The end of the FAB walkthrough retries this screen's walkthrough under the same flag
        // rules.
        maybeShowWalkthrough()
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onProductExperienceValuesActivated(onProductExperienceValuesActivated: OnProductExperienceValuesActivated) {
        // Being sticky, an event posted before registration in onCreate is delivered at once. The
        // view may not exist yet, and the main-thread view? lookups then do nothing.
        initRecommendedActivities()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSessionActivityAdded(onSessionActivityAdded: OnSessionActivityAdded) {
        val adapter = view?.findViewById<RecyclerView>(R.id.recyclerViewSessionActivities)?.adapter
        // The label is updated before the row at the event's index is refreshed.
        view?.findViewById<QTextView>(R.id.tvNoActiveActivities)?.setViewVisibility(sessionController?.callDetails?.activities?.isNotEmpty() == true)
        (adapter as? SessionActivitiesAdapter)?.refreshItem(onSessionActivityAdded.index)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSessionActivityRefreshed(onSessionActivityRefreshed: OnSessionActivityRefreshed) {
        val adapter = view?.findViewById<RecyclerView>(R.id.recyclerViewSessionActivities)?.adapter
        // The refreshed event removes the row at the event's index, after the label is updated.
        view?.findViewById<QTextView>(R.id.tvNoActiveActivities)?.setViewVisibility(sessionController?.callDetails?.activities?.isNotEmpty() == true)
        (adapter as? SessionActivitiesAdapter)?.removeItemAt(onSessionActivityRefreshed.index)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSessionStarted(onSessionStarted: OnSessionStarted) {
        // A started session rebuilds the active list with a fresh layout manager and adapter.
        initSessionActivitiesView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each time the fragment is shown again, it logs the screen view and retries the
        // walkthrough.
        if (!hidden) {
            trackScreenView()
            maybeShowWalkthrough()
        }
    }
}
