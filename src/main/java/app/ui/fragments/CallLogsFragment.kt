/*
 * Shows the Realm call log in a scaled, snapping list, lets the user filter it by call type and
 * search it by number or notes, and animates each visible row's call indicators while a row is
 * dragged sideways. onViewCreated pads the container and picks the permission or list views, then
 * setupRecyclerView builds the adapter, the ScaleHelper decoration and every listener. The radio
 * group, the end of a fling and a search all end in applyFilter or searchCalls. These share the
 * filter and searchQuery fields and pass new results to the adapter through updateData. The
 * fragment registers with EventBus in onAttach and unregisters in onDetach, and closes both Realms
 * in onDestroy.
 */
package app.ui.fragments

import app.ui.adapters.CallLogAdapter
import app.ui.adapters.ScaleHelper
import app.analytics.ClevertapEventsManager
import app.analytics.DragAction
import app.analytics.EventSource
import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ScaleDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.veldaren.app.R
import com.veldaren.app.data.db.CallLogs.CallType
import com.veldaren.app.networking.NewIncomingOrOutgoingCall
import com.veldaren.app.ui.views.ElasticRecyclerView
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.ui.views.XSnapYScrollRecyclerView
import com.veldaren.app.utils.hideKeyboard
import com.veldaren.app.utils.setViewVisibility
import com.qtalk.recyclerviewfastscroller.RecyclerViewFastScroller
import app.data.realm.CallsRealm
import app.data.realm.ContactsRealm
import app.calllog.queryCallLogsForDisplay
import app.calllog.querySyncedCallLogs
import io.realm.Case
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import io.realm.kotlin.oneOf
import app.contacts2.searchFormattedNumbers
import app.calllog.hasDeclaredPermissions
import app.calllog.joinColumns
import app.contacts2.toWildcardPattern
import app.calllog.hasPermissions
import app.contacts.ContactSettings

/**
 * SnapListener supplies the selection, editing and fling callbacks below; only onFlingEnded does
 * any work.
 */
class CallLogsFragment : AbstractDetailsFragment(), SnapListener {

    /**
     * Null until setupRecyclerView runs, so the safe calls on it do nothing before the view is
     * built.
     */
    private var callLogsAdapter: CallLogAdapter? = null
    /**
     * Item decoration that draws rows at the scale the list reports during its snap animation.
     */
    private var scaleHelper: ScaleHelper? = null

    /**
     * Last trimmed search text; while it is non-empty, applyFilter reruns searchCalls with it, so
     * the type filter and the search act together.
     */
    private var searchQuery: String? = null
    /**
     * Current call type filter, where NONE means all types; searchCalls and applyFilter both
     * choose their query branch from it.
     */
    private var filter = CallType.NONE
    private var fastScroller: RecyclerViewFastScroller? = null

    /**
     * Realm instances taken from the holders: refreshed in onResume and closed in onDestroy.
     */
    private val callsRealm = CallsRealm.realm
    private val contactsRealm = ContactsRealm.realm

    // Set once the indicators were animated out, cleared when they are reset
    private var snapPending = false

    // Scale past which the call indicators animate
    private var snapThreshold = 0f

    /**
     * Registration here is paired with unregister in onDetach, so events can arrive while there is
     * no view; onNewIncomingOrOutgoingCall checks for that.
     */
    public override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        // Brings the calls Realm to its latest data, so results show calls written while the
        // fragment was paused.
        this.callsRealm.refresh()
    }

    override fun onSelectionChanged(isSelectionInitiated: Boolean) {
    }

    override fun onEditingChanged(editing: Boolean) {
    }

    /**
     * Clears the adapter's highlight query and reloads with the current filter; searchCalls also
     * uses this for an empty query.
     */
    override fun onFlingEnded() {
        this.callLogsAdapter?.query = ""
        applyFilter(filter)
    }

    /**
     * For every visible row, animates the two ScaleDrawable layers in the start compound drawable
     * of its callType text. Moving out, layer 1 goes from level 10000 to 0 and layer 0 from 5000
     * to 10000; a reset plays both in reverse. Drawable levels run from 0 to 10000, so for a
     * ScaleDrawable 0 hides the layer and 10000 draws it at full size.
     */
    private fun animateIndicators(isReset: Boolean) {
        val firstVisibleItem = (this.view?.findViewById<XSnapYScrollRecyclerView>(R.id.callLogsRecyclerView)!!.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition()
        val lastVisibleItem = (this.view?.findViewById<XSnapYScrollRecyclerView>(R.id.callLogsRecyclerView)!!.layoutManager as LinearLayoutManager?)?.findLastVisibleItemPosition()
        // NO_POSITION means no row is laid out, for example in an empty list, so there is nothing
        // to animate.
        if (firstVisibleItem == RecyclerView.NO_POSITION || lastVisibleItem == RecyclerView.NO_POSITION) return
        // The null fallbacks apply only when there is no layout manager; then only position 0 is
        // walked, and findViewByPosition through the null manager gives no row.
        val first = firstVisibleItem?: 0
        val last = lastVisibleItem?: 0
        (first..last).forEach {
            val rcView = this.view?.findViewById<XSnapYScrollRecyclerView>(R.id.callLogsRecyclerView)!!.layoutManager?.findViewByPosition(it)
            val textView = rcView?.findViewById<QTextView>(R.id.callType)
            // Rows with no callType view are skipped. The casts below need the start drawable to
            // be a LayerDrawable whose first two layers are ScaleDrawables, or they throw
            // ClassCastException.
            if (textView != null) {
                val drawable = textView.compoundDrawables[0] as LayerDrawable
                val dwlOne = drawable.getDrawable(1) as ScaleDrawable
                val dwlTwo = drawable.getDrawable(0) as ScaleDrawable

                // Circle indicator
                val valAnimOne = ObjectAnimator
                        .ofInt(dwlOne, "level", if (!isReset) 10000 else 0, if (!isReset) 0 else 10000)
                        .setDuration(200)

                // Arrow indicator
                val valAnimTwo = ObjectAnimator
                        .ofInt(dwlTwo, "level", if (!isReset) 5000 else 10000, if (!isReset) 10000 else 5000)
                        .setDuration(200)

                // Both layers animate together for 200 ms.
                AnimatorSet().apply {
                    play(valAnimOne).with(valAnimTwo)
                }.also { it.start() }
            }
        }
    }


    /**
     * The list's snap reset value, or 0 once the view is gone.
     */
    private fun getSnapResetValue(): Float {
        return view?.findViewById<XSnapYScrollRecyclerView>(R.id.callLogsRecyclerView)?.snapResetValue ?: 0f
    }

    /**
     * Setup layout manager / adapter / misc
     */
    private fun setupRecyclerView() {
        val fragmentActivity = requireActivity()
        // With contact permissions granted, every displayable call log is loaded; otherwise only
        // synced ones are. findAllAsync returns at once and fills the results later.
        val queryRealm = if (context?.let { it.hasPermissions(ContactSettings.contactPermissions) } == true) {
            callsRealm.queryCallLogsForDisplay().findAllAsync()
        } else callsRealm.querySyncedCallLogs().findAllAsync()
        callLogsAdapter = CallLogAdapter(fragmentActivity, queryRealm)

        val yScrollRecyclerView = view?.findViewById<XSnapYScrollRecyclerView>(R.id.callLogsRecyclerView)
        // The layout manager is set before the decoration and adapter are attached.
        yScrollRecyclerView?.layoutManager = LinearLayoutManager(this.activity)

        // Needs the adapter created just above, or the !! throws; it also captures the reset value
        // as read now.
        scaleHelper = ScaleHelper(view?.findViewById<RecyclerView>(R.id.callLogsRecyclerView), this.callLogsAdapter!!, getSnapResetValue(), false, 0)

        view?.findViewById<XSnapYScrollRecyclerView>(R.id.callLogsRecyclerView)?.addItemDecoration(scaleHelper!!)

        // Passes the same list view to the parent class.
        this.setRecyclerView(view?.findViewById<ElasticRecyclerView>(R.id.callLogsRecyclerView))

        view?.findViewById<XSnapYScrollRecyclerView>(R.id.callLogsRecyclerView)?.observeAppBar(activity?.findViewById<AppBarLayout>(R.id.appBarLayout))

        view?.findViewById<XSnapYScrollRecyclerView>(R.id.callLogsRecyclerView)?.adapter = this.callLogsAdapter

        // Maps the checked button to a CallType, with unknown ids falling back to NONE. It then
        // logs the choice and reloads through applyFilter, which keeps any active search.
        view?.findViewById<RadioGroup>(R.id.filterRadioGroup)?.setOnCheckedChangeListener { group, checkedId ->
            val filter = when (checkedId) {
                R.id.incoming_rad_btn -> CallType.INCOMING
                R.id.outgoing_rad_btn -> CallType.OUTGOING
                R.id.missed_rad_btn -> CallType.MISSED
                R.id.all_rad_btn -> CallType.NONE
                else -> CallType.NONE
            }
            // Track user choice
            val keyValuePairs = listOfNotNull(
                ClevertapEventsManager.buildSourcePair(EventSource.CALL_LOGS),
                if (filter.name.isNotEmpty()) "Filter Name" to filter.name else null
            )
            ClevertapEventsManager.pushCustomEvent(group.context, "Filters Applied", keyValuePairs.toMap())
            applyFilter(filter)
        }

        // On each snap animation frame, sets the decoration's scale and invalidates the
        // decorations so rows redraw. The host activity is also told when it implements
        // LocalXSnapChangeListener.
        view?.findViewById<XSnapYScrollRecyclerView>(R.id.callLogsRecyclerView)?.setXSnapItemAnimationChangeListener {
            this.scaleHelper?.setScale(it)

            view?.findViewById<XSnapYScrollRecyclerView>(R.id.callLogsRecyclerView)?.invalidateItemDecorations()

            if (activity is LocalXSnapChangeListener) {
                (activity as LocalXSnapChangeListener).onXSnapChanged(true, it, getSnapResetValue())
            }
        }

        // Threshold just below the reset value: a reset value of 210 gives 210 / 1.05 = 200.
        snapThreshold = getSnapResetValue() / 1.05f

        // Animate the call indicators while an item is scaled
        view?.findViewById<XSnapYScrollRecyclerView>(R.id.callLogsRecyclerView)?.setXSnapScaleChangeListener { dX, initialDx ->
            val defaultSpeed = view?.findViewById<XSnapYScrollRecyclerView>(R.id.callLogsRecyclerView)?.defaultAnimationSpeed
            // A callback counts as a reset when its initial offset equals the list's default
            // animation speed. When the speed is unavailable, no callback counts as a reset.
            val isReset = defaultSpeed != null && initialDx == defaultSpeed

            if (isReset && isAdded) {
                // A reset that neither passed the threshold nor has a pending animation returns
                // here and leaves the indicators alone.
                if (dX >= snapThreshold || snapPending) {
                    // Logging needs 70% of the reset value: with 210 that is dX >= 147, checked
                    // only when past the threshold or while pending.
                    if (dX >= getSnapResetValue() * 0.7f) {
                        val currentActivity = activity ?: return@setXSnapScaleChangeListener
                        // Track the snap action
                        ClevertapEventsManager.logSnapEngaged(currentActivity, EventSource.CALL_LOGS)
                    }
                } else return@setXSnapScaleChangeListener

                // Cleared before the check below, so a reset past the threshold animates the
                // indicators back in. Trace with threshold 200: a drag to 205 animates out and
                // sets pending; later drags skip; a reset at 205 logs, clears pending, then
                // animates back and leaves pending false.
                snapPending = false
            }
            // A drag and a reset are both compared with their positive offset.
            // While snapPending is true, further drags do not restart the outward animation.
            if (!snapPending && (dX > snapThreshold)) {
                animateIndicators(isReset)
                snapPending = !isReset
            }
        }

        // Hides the keyboard as soon as the user starts dragging the list; activity!! throws if
        // the fragment is detached by then.
        this.view?.findViewById<XSnapYScrollRecyclerView>(R.id.callLogsRecyclerView)?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard(activity!!)
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })

        fastScroller = view?.findViewById(R.id.call_logs_fast_scroller)
        // Engaging the handle hides the keyboard and logs the drag; dragging and releasing do
        // nothing.
        fastScroller?.setHandleStateListener(object : RecyclerViewFastScroller.HandleStateListener {
            override fun onEngaged() {
                hideKeyboard(activity!!)
                ClevertapEventsManager.logFastscrollerEngaged(activity!!,EventSource.CALL_LOGS,DragAction.DRAG)
            }

            override fun onDragged(offset: Float, position: Int) {}

            override fun onReleased() {
            }
        })

        // The layout must contain allowPermissions, or the !! throws while the list is being set
        // up.
        view?.findViewById<LinearLayout>(R.id.allowPermissions)!!.setOnClickListener {
            onAllowPermissionsClick(it)
        }
    }

    /**
     * Delivered on the main thread. If the fast scroller was hidden, it shows the list and hides
     * the permission-less view. The view != null check comes first so the !! calls do not run
     * without a view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewIncomingOrOutgoingCall(newIncomingOrOutgoingCall: NewIncomingOrOutgoingCall) {
        if (view != null && view?.findViewById<RecyclerViewFastScroller>(R.id.call_logs_fast_scroller)!!.visibility != View.VISIBLE) {
            view?.findViewById<View>(R.id.call_logs_fast_scroller)!!.setViewVisibility(true)
            view?.findViewById<View>(R.id.permissionLessView)!!.setViewVisibility(false)
        }
        // Scroll to top whenever a call is made or incoming
        view?.findViewById<XSnapYScrollRecyclerView>(R.id.callLogsRecyclerView)?.post { scrollToTopAfterNewCall() }
    }

    private fun scrollToTopAfterPost() {
        view?.findViewById<XSnapYScrollRecyclerView>(R.id.callLogsRecyclerView)?.layoutManager?.scrollToPosition(0)
    }

    /**
     * Scrolls the list back to the top.
     */
    private fun scrollToTopAfterNewCall() {
        view?.findViewById<XSnapYScrollRecyclerView>(R.id.callLogsRecyclerView)?.layoutManager?.scrollToPosition(0)
    }

    /**
     * Rows match when their number is among the contact numbers that match the wildcard pattern,
     * or when the joined notes and body columns match it, ignoring case. Each branch then keeps
     * the filter's type code and one row per coalitionId, and loads the rows with a synchronous
     * findAll.
     */
    private fun searchCalls(query: CharSequence) {
        // Trims leading and trailing characters whose code is at most that of a space, which
        // covers spaces and control characters.
        val trimmedQuery = query.toString().trim { it <= ' ' }
        searchQuery = trimmedQuery
        if (!TextUtils.isEmpty(trimmedQuery)) {
            val regexp = trimmedQuery.toWildcardPattern()
            // Contact numbers matching the pattern are looked up first, so a query on a contact's
            // number can find their calls.
            val phoneNumberList = searchFormattedNumbers(regexp, contactsRealm)
            val results = when (filter) {
                CallType.INCOMING -> {
                    callsRealm.queryCallLogsForDisplay()
                            .beginGroup()
                            .oneOf("number", phoneNumberList)
                            .or()
                            .like(joinColumns("notes", "body"), regexp, Case.INSENSITIVE)
                            .endGroup()
                            .equalTo("type", CallType.INCOMING.code)
                            .distinct("coalitionId")
                            .findAll()
                }
                CallType.OUTGOING -> {
                    callsRealm.queryCallLogsForDisplay()
                            .beginGroup()
                            .oneOf("number", phoneNumberList)
                            .or()
                            .like(joinColumns("notes", "body"), regexp, Case.INSENSITIVE)
                            .endGroup()
                            .equalTo("type", CallType.OUTGOING.code)
                            .distinct("coalitionId")
                            .findAll()
                }
                CallType.MISSED -> {
                    callsRealm.queryCallLogsForDisplay()
                            .beginGroup()
                            .oneOf("number", phoneNumberList)
                            .or()
                            .like(joinColumns("notes", "body"), regexp, Case.INSENSITIVE)
                            .endGroup()
                            .equalTo("type", CallType.MISSED.code)
                            .distinct("coalitionId")
                            .findAll()
                }
                CallType.NONE -> {
                    callsRealm.queryCallLogsForDisplay()
                            .beginGroup()
                            .oneOf("number", phoneNumberList)
                            .or()
                            .like(joinColumns("notes", "body"), regexp, Case.INSENSITIVE)
                            .endGroup()
                            .distinct("coalitionId")
                            .findAll()
                }
                else -> null
            }

            // The query is set on the adapter before the data so rows bind with the new text.
            callLogsAdapter?.query = trimmedQuery
            callLogsAdapter?.updateData(results)
        } else {
            // searchQuery is already empty here, so the applyFilter reached through onFlingEnded
            // takes its plain branch and does not call back into this method.
            onFlingEnded()
        }
    }

    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned view.
        return inflater.inflate(R.layout.fragment_call_logs, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Extra top padding passed in through the arguments
        if (arguments!=null && arguments!!.containsKey("padding_initial")){
            (this.view?.findViewById<View>(R.id.callLogsContainer) as LinearLayoutCompat).apply {
                val pad= arguments?.run {
                    if(arguments?.containsKey("padding_initial") == true){
                        getInt("padding_initial")
                    }else{
                        0
                    }
                }?: 0
                setPaddingRelative(this.paddingStart, this.paddingTop+pad, this.paddingEnd, this.paddingBottom)
            }
        }
        // Both calls look up views, so they run here after inflation; the permission views are set
        // before the list is built.
        updatePermissionViews()
        setupRecyclerView()
    }

    override fun loadData() = resetList()

    /**
     * Reloads the unfiltered display query asynchronously, leaving filter and searchQuery
     * unchanged, then rechecks which views to show.
     */
    override fun resetList() {
        this.callLogsAdapter?.updateData(callsRealm.queryCallLogsForDisplay().findAllAsync())
        updatePermissionViews()
    }

    override  fun onShowChanged(showing: Boolean) {
        // Rebinds every row with the adapter's current data.
        this.callLogsAdapter?.notifyDataSetChanged()
    }

    override fun onUserVisibilityChanged(isVisible: Boolean) {
        // Acts only once the adapter and layout manager exist. Shown: rebinds all rows. Hidden:
        // the scroll to the top is queued with post.
        if (callLogsAdapter != null &&
                view?.findViewById<XSnapYScrollRecyclerView>(R.id.callLogsRecyclerView)!!.layoutManager != null) {
            // Refresh the list when shown, otherwise scroll it back to the top
            if (isVisible) {
                this.callLogsAdapter?.notifyDataSetChanged()
            } else view?.findViewById<XSnapYScrollRecyclerView>(R.id.callLogsRecyclerView)?.post { scrollToTopAfterPost() }
        }

    }

    private fun onAllowPermissionsClick(view: View) {
        val context = requireActivity()
        // Asks for read and write call log access only when READ_CALL_LOG is declared. The request
        // goes through the activity, so the result reaches the activity's permission callback with
        // this request code.
        if (context.hasDeclaredPermissions(Manifest.permission.READ_CALL_LOG)) {
            ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(
                            Manifest.permission.READ_CALL_LOG,
                            Manifest.permission.WRITE_CALL_LOG),
                    1091)
        }
    }

    override fun onDestroy() {
        // Both Realms are closed before the base class tears down; this Realm work is not repeated
        // on later callbacks.
        callsRealm.close()
        contactsRealm.close()
        super.onDestroy()
    }

    override fun onDetach() {
        // Matches the register call in onAttach, so no events are delivered after detaching.
        EventBus.getDefault().unregister(this)

        super.onDetach()
    }

    /**
     * Applies the call type filter, re-running the search when a query is set.
     */
    private fun applyFilter(filter: CallType) {
        // Stored first, because searchCalls reads this field and not the argument.
        this.filter = filter
        if (TextUtils.isEmpty(searchQuery)) {
            callLogsAdapter?.let { adapter ->
                val queryRealm = when (filter) {
                    // The type filters keep one row per coalitionId and load synchronously with
                    // findAll.
                    CallType.INCOMING -> {
                        callsRealm.queryCallLogsForDisplay().equalTo("type", CallType.INCOMING.code)
                                .distinct("coalitionId")
                                .findAll()
                    }
                    CallType.OUTGOING -> {
                        callsRealm.queryCallLogsForDisplay().equalTo("type", CallType.OUTGOING.code)
                                .distinct("coalitionId")
                                .findAll()
                    }
                    CallType.MISSED -> {
                        callsRealm.queryCallLogsForDisplay().equalTo("type", CallType.MISSED.code)
                                .distinct("coalitionId")
                                .findAll()
                    }
                    // NONE loads the display query as it is, with no distinct step.
                    CallType.NONE -> {
                        callsRealm.queryCallLogsForDisplay().findAll()
                    }
                    else -> {
                        null
                    }
                }
                adapter.updateData(queryRealm)
            }
        } else searchCalls(searchQuery!!)
    }

    /**
     * Shows the list when contact permissions are granted or synced call logs exist, and the
     * permission-less view otherwise. If READ_CALL_LOG is declared, that view shows the allow
     * button and the permission texts. If not, it hides the button and shows the no-calls texts. A
     * null activity counts as not granted and not declared.
     */
    private fun updatePermissionViews() {
        val isContactPermissions = activity?.run {
            hasPermissions(ContactSettings.contactPermissions)
        }

        // count() runs synchronously on the synced query each time this is called.
        if (isContactPermissions == true || callsRealm.querySyncedCallLogs().count() > 0) {
            view?.findViewById<View>(R.id.call_logs_fast_scroller)!!.setViewVisibility(true)
            view?.findViewById<View>(R.id.permissionLessView)!!.setViewVisibility(false)
        } else {
            view?.findViewById<View>(R.id.call_logs_fast_scroller)!!.setViewVisibility(false)
            view?.findViewById<View>(R.id.permissionLessView)!!.setViewVisibility(true)

            val isCallLogPermissions = activity?.run {
                hasDeclaredPermissions(Manifest.permission.READ_CALL_LOG)
            }

            val next = isCallLogPermissions?: false
            view?.findViewById<View>(R.id.allowPermissions)!!.setViewVisibility(next)
            view?.findViewById<QTextView>(R.id.permissionTitle)!!.setText(getString(if (next) R.string.titleCallPermissions else R.string.titleNoCallsPermissions))
            view?.findViewById<QTextView>(R.id.permissionDescription)!!.setText(getString(if (next) R.string.descCallPermissions else R.string.descNoCallsPermissions))
        }
    }

}
