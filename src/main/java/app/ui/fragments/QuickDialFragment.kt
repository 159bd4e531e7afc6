/*
 * Shows the contact list for quick dialing, or a panel asking for permission when contacts cannot
 * be read. onCreateView opens a Realm, onViewCreated builds the adapter over an async display
 * query, and onDestroyView closes the Realm. refreshContacts re-queries that Realm and re-checks
 * the permission. The fragment is registered with EventBus from attach to detach and refreshes
 * frequent contacts on sync, login and banner events. Events that arrive while there is no view
 * find no adapter and are dropped.
 */
package app.ui.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.appbar.AppBarLayout
import com.veldaren.app.R
import com.veldaren.app.networking.AccountLoginChanged
import com.veldaren.app.networking.ContactForcedSync
import com.veldaren.app.networking.DynamicBannerChanged
import com.veldaren.app.ui.views.ElasticRecyclerView
import com.veldaren.app.utils.dpToPx
import com.veldaren.app.utils.setViewVisibility
import app.ui.adapters.QuickDialContactsAdapter
import app.data.realm.ContactsRealm
import app.contacts.ContactSettings
import io.realm.Realm
import kotlin.math.roundToInt
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.calllog.hasDeclaredPermissions
import app.calllog.hasReadContactsPermission
import app.contacts2.queryContactsForDisplay

class QuickDialFragment :
	AbstractDetailsFragment(),
	SnapListener
{
	private var contactsAdapter: QuickDialContactsAdapter? = null
	// Assigned in onCreateView and closed in onDestroyView, so it is usable only between those two
	// calls.
	private lateinit var contactsRealm: Realm

	private fun setupRecyclerView(activity: Activity) {
		// findAllAsync returns results that fill in later. The adapter is also given the Realm
		// that owns them.
		val contacts = contactsRealm.queryContactsForDisplay(false).findAllAsync()
		contactsAdapter = QuickDialContactsAdapter(contacts, activity, contactsRealm)

		view?.findViewById<ElasticRecyclerView>(R.id.contactsRecyclerView)?.run {
			layoutManager = LinearLayoutManager(activity
			)
			adapter = contactsAdapter
		}

		setRecyclerView(view?.findViewById(R.id.contactsRecyclerView))
		view?.findViewById<ElasticRecyclerView>(R.id.contactsRecyclerView)
			?.observeAppBar(activity.findViewById<AppBarLayout>(R.id.appbarLayout))
	}

	private fun updateViewVisibility() {
		// With permission, the list is shown and the panel hidden. Without it, the reverse
		// happens.
		if (activity?.let { it.hasReadContactsPermission() } == true) {
			view?.findViewById<ElasticRecyclerView>(R.id.contactsRecyclerView)?.setViewVisibility(true)
			view?.findViewById<ConstraintLayout>(R.id.noPermissionLayout)?.setViewVisibility(false)
		}
		else {
			view?.findViewById<ElasticRecyclerView>(R.id.contactsRecyclerView)?.setViewVisibility(false)
			view?.findViewById<ConstraintLayout>(R.id.noPermissionLayout)?.setViewVisibility(true)

			// The grant button is shown only when hasDeclaredPermissions reports READ_CONTACTS for
			// the activity.
			val canRequestPermission = activity?.let {
				it.hasDeclaredPermissions(android.Manifest.permission.READ_CONTACTS)
			} == true
			view?.findViewById<LinearLayout>(R.id.grantPermissionButton)?.setViewVisibility(canRequestPermission)
		}
	}

	private fun applyInitialPadding() {
		// The padding_initial argument sets the top padding. The sides and bottom get 8dp.
		if (arguments?.containsKey("padding_initial") == true) {
			val padding = arguments?.getInt("padding_initial")
			if (padding != null) {
				val sidePadding = dpToPx(8f).roundToInt()
				view?.findViewById<LinearLayout>(R.id.contentLayout)?.setPadding(sidePadding, padding, sidePadding, sidePadding)
			}
		}
	}

	override fun onViewCreated(
		view: View,
		savedInstanceState: Bundle?
	) {
		super.onViewCreated(view, savedInstanceState)

		applyInitialPadding()
		// Visibility is set before the activity check. Without an activity, the list and the grant
		// button's listener are not set up.
		updateViewVisibility()
		val activity = activity ?: return
		setupRecyclerView(activity)

		this.view!!.findViewById<LinearLayout>(R.id.grantPermissionButton).setOnClickListener { clickedView ->
			requestReadContactsPermission(this, clickedView)
		}
	}

	override fun loadData() = refreshContacts()

	// The frequent contacts are refreshed first, then the adapter gets a fresh query, then
	// visibility is re-checked in case the permission changed.
	override fun refreshContacts() {
		contactsAdapter?.updateFrequentContacts()
		contactsAdapter?.updateData(contactsRealm.queryContactsForDisplay(false).findAllAsync())

		updateViewVisibility()
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)

		// Registration spans attach to detach, which is longer than the view's life, so handlers
		// must cope with a null adapter.
		EventBus.getDefault().register(this)
	}

	// Without a thread mode, EventBus calls this on the posting thread, unlike the two MAIN
	// subscribers below.
	@Subscribe
	fun forcedSyncStarted(
		contactForcedSync: ContactForcedSync
	) {
		contactsAdapter?.refreshFrequentContacts()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		contactsRealm = ContactsRealm.realm
		return inflater.inflate(R.layout.fragment_quick_dial, container, false)
	}

	override fun onDestroyView() {
		// The adapter is cleared before the Realm is closed, so later events no longer reach
		// results from the closed Realm.
		contactsAdapter = null
		contactsRealm.close()
		super.onDestroyView()
	}

	override fun onDetach() {
		EventBus.getDefault().unregister(this)

		super.onDetach()
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onAccountLoginChanged(
		accountLoginChanged: AccountLoginChanged
	) {
		contactsAdapter?.refreshFrequentContacts()
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onDynamicBannerUpdated(
		dynamicBannerChanged: DynamicBannerChanged
	) {
		contactsAdapter?.refreshFrequentContacts()
	}

	override fun onContactsLoadingProgress(
		forced: Boolean
	) {
	}

	override fun onContactsLoadingFinished(
		forced: Boolean
	) {
	}

	override fun onFrequentContactSyncDone(isInitialSync: Boolean) {
		Log.d("QuickDialFragment", "onFrequentContactSyncDone() called with: isInitialSync = [" + isInitialSync + "]")
		// Runs for both the initial sync and later syncs.
		contactsAdapter?.refreshFrequentContacts()
	}

	override fun onFlingEnded() {
	}

	override fun onContactsSyncStateChanged(
		qt_pick_mode: Boolean
	) {
	}

	companion object {
		/**
		 * Requests the contact permissions from the host activity, which receives the result.
		 */
		private fun requestReadContactsPermission(
			fragment: QuickDialFragment,
			view: View
		) {
			val host = fragment.activity!!

			ActivityCompat.requestPermissions(
				host,
				ContactSettings.contactPermissions,
				9845
			)
		}
	}
}
