/*
 * Shows a two-tab screen: tab 0 holds a reactions list and tab 1 a collage gallery, and both are
 * swapped into one child container. selectedTab and pendingTab are the shared state. selectCollage
 * and selectReactions set them. updateTabs applies them at once when the fragment is added;
 * otherwise onViewCreated applies them later. Every tab change also sends an analytics event
 * through the view model.
 */
package app.reactions2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import app.analytics.ContentType
import app.ui.fragments.BaseFragment
import app.databinding.TabsBaseBinding
import app.youtube.reactions.ReactionsSharedViewModel
import com.google.android.material.tabs.TabLayout
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.R

class ReactionsGalleryFragment :
	BaseFragment<ReactionsViewModel, TabsBaseBinding>(
		ReactionsViewModel::class.java,
		R.layout.fragment_reactions_gallery
	) {

	private val sharedViewModel: ReactionsSharedViewModel by activityViewModels()
	private var reactionsFragment: ReactionsListFragment? = null
	private var galleryFragment: CollageGalleryFragment? = null
	/**
	 * Only 0 (reactions) and 1 (collage) are assigned here. replaceTabFragment treats any non-zero
	 * value as collage.
	 */
	private var selectedTab: Int = 0
	/**
	 * Reaction id passed to the collage gallery for scrolling. selectReactions clears it.
	 */
	private var pendingTab: String? = null

	companion object

	private fun updateTabs() {
		replaceTabFragment(selectedTab)
		viewModel?.trackGalleryOpened(
			if (selectedTab == 1) ContentType.Collage.label else ContentType.Reaction.label,
		)
		// Listeners are installed before the select() calls below. So a select() that changes the
		// current tab also runs onTabSelected, which replaces the fragment again and logs a
		// switch.
		setupListeners()

		if (selectedTab == 1) {
			pendingTab?.let { galleryFragment?.scrollToCollage(it) }
			binding?.tabLayout?.getTabAt(1)?.select()
		} else {
			binding?.tabLayout?.getTabAt(0)?.select()
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// Fresh child instances on each view creation. Before this point both are null, so
		// replaceTabFragment returns without committing.
		reactionsFragment = ReactionsListFragment()
		galleryFragment = CollageGalleryFragment()
		updateTabs()
	}

	private fun replaceTabFragment(position: Int) {
		try {
			// Returns without a transaction when the fragment has no activity or no binding. Any
			// exception goes to Crashlytics instead of being thrown.
			val transaction =
				activity?.let { childFragmentManager.beginTransaction() } ?: return
			val containerId = binding?.fragmentContainer?.id ?: return
			if (position == 0) {
				// replace() returns the transaction, so the elvis only returns when the child
				// fragment is null.
				reactionsFragment?.let { transaction.replace(containerId, it) } ?: return
			} else {
				galleryFragment?.let { transaction.replace(containerId, it) } ?: return
			}
			transaction.commit()
		} catch (e: Exception) {
			FirebaseCrashlytics.getInstance().recordException(e)
		}
	}

	private fun setupListeners() {
		binding?.tvBack?.setOnClickListener(::onHeaderClick)

		// Clearing first stops repeated updateTabs calls from stacking listeners, which would each
		// replace and report on one selection.
		binding?.tabLayout?.clearOnTabSelectedListeners()
		binding?.tabLayout?.addOnTabSelectedListener(
			object : TabLayout.OnTabSelectedListener {
				override fun onTabSelected(tab: TabLayout.Tab?) {
					val position = tab?.position ?: return
					replaceTabFragment(position)
					reportTabSwitched(position)
				}

				override fun onTabUnselected(tab: TabLayout.Tab?) {}
				override fun onTabReselected(tab: TabLayout.Tab?) {}
			},
		)
	}

	private fun onHeaderClick(v: View) {
		// A header tap only resets the shared loading flag.
		sharedViewModel.isLoading.value = false
	}

	/**
	 * Public entry point to show the collage tab and pass [paramReactionID] to the collage gallery.
	 */
	fun selectCollage(paramReactionID: String?) {
		selectedTab = 1
		pendingTab = paramReactionID
		// When not added, the values wait for onViewCreated, whose updateTabs reads them.
		if (isAdded) updateTabs()
	}

	/**
	 * Public entry point to switch back to reactions tab.
	 */
	fun selectReactions() {
		selectedTab = 0
		pendingTab = null
		if (isAdded) updateTabs()
	}

	override fun clearBindings() {
	}

	private fun reportTabSwitched(position: Int) {
		// Position 1 is logged as reaction to collage, and any other position as collage to
		// reaction. For example, tapping tab 0 logs From=Collage, To=Reaction.
		if (position == 1) {
			viewModel?.trackTabSwitched(
				ContentType.Reaction.label,
				ContentType.Collage.label,
			)
		} else {
			viewModel?.trackTabSwitched(
				ContentType.Collage.label,
				ContentType.Reaction.label,
			)
		}
	}
}
