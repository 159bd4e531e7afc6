/*
 * Shows a list of reaction collages alongside domain filter tabs and, when the collage list comes
 * back null or empty, an empty-state carousel of three pages that advances by itself. The view
 * model supplies collages once at view creation and again through LiveData; domain tabs arrive
 * only through LiveData. Filter taps return through onFilterChanged, which requeries collages,
 * rewrites the view model's filter set and logs an event, while item taps start a share or open
 * link details. The carousel callback and a Handler runnable schedule each other, so onDestroyView
 * cancels the runnable and unregisters the callback.
 */
package com.veldaren.app.ui.calveno.soldaDor

import app.analytics.SelectionState
import app.analytics.StatsSource
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.fragments.BaseFragment
import com.veldaren.app.R
import com.veldaren.app.data.db.ReactionCollages
import com.veldaren.app.ui.calveno.linkdetailscreen.ui.LinkDetailsActivity
import com.veldaren.app.utils.setViewVisibility
import com.veldaren.app.utils.getTopPrivateDomain
import app.reactions2.DomainTabAdapter.DomainTabItem
import app.databinding.SharefyLinksFragmentBinding
import app.reactions2.DomainTabAdapter
import app.soldador.ReactionCollagesAdapter
import app.soldador.SoldaDorViewModel
import go.SessionPagerAdapter

class SoldaDorFragment : BaseFragment<SoldaDorViewModel, SharefyLinksFragmentBinding>(
    SoldaDorViewModel::class.java,
    R.layout.fragment_shared_links_gallery
),ReactionCollagesAdapter.ActionListener,
    DomainTabAdapter.ActionListener {

    /**
     * Indicator dots in page order, assigned in setupPager before the page callback is registered,
     * so the callback never reads this before it is initialised.
     */
    private lateinit var indicators: List<View?>
    /**
     * Shared by the runnable and the page callback; starting at -1 makes the first advance land on
     * (-1 + 1) % 3 = 0.
     */
    private var currentPage = -1
    private val handler = Handler()
    // Moves the empty-state carousel to the next of its three pages
    private val autoScrollRunnable = Runnable { advanceAutoScroll() }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding?.domainTabsList?.layoutManager = LinearLayoutManager(context)
        binding?.sharefyLinksList?.layoutManager = LinearLayoutManager(
            context, RecyclerView.HORIZONTAL, false)

        // sharefyLinksList holds the DomainTabAdapter and domainTabsList holds the collage
        // adapter; the casts in onFilterChanged, onItemsLoaded and onDomainsLoaded depend on this
        // pairing.
        binding?.sharefyLinksList?.apply {
            DomainTabAdapter().apply {
                setActionListener(this@SoldaDorFragment)
            }.also {
                adapter = it
            }
        }
        // Fills the collage list once with a direct query; later changes arrive through
        // onItemsLoaded or the updateData call in onFilterChanged.
        viewModel?.queryCollagesAsync()?.let { collages ->
            binding?.domainTabsList?.apply {
                ReactionCollagesAdapter(collages).apply {
                    setActionListener(this@SoldaDorFragment)
                }.also {
                    adapter = it
                }
            }
        }

        viewModel?.pushStatsScreenViewedEvent()
    }

    override fun observeViewModel() {
        viewModel?.getCollages()?.observe(viewLifecycleOwner, this::onItemsLoaded)
        viewModel?.getDomainTabs()?.observe(viewLifecycleOwner, this::onDomainsLoaded)
    }

    /**
     * A null or empty domain set reloads every collage and resets the filters to the single "ALL"
     * entry; any other set queries only those domains.
     */
    override fun onFilterChanged(
        domains: Set<String>?,
        lastTapped: String
    ) {

        (binding?.domainTabsList?.adapter as? ReactionCollagesAdapter)?.updateData(
            if(domains.isNullOrEmpty()) viewModel?.queryCollagesAsync()
            else viewModel?.queryCollagesByDomains(domains.toTypedArray())
        )

        if(domains.isNullOrEmpty()) {
            // With no domains left, the event counts as a selection only when "ALL" itself was the
            // tapped entry.
            val state = if(lastTapped == "ALL") SelectionState.SELECTED else SelectionState.UNSELECTED
            viewModel?.getAllDomainFilters()?.clear()
            viewModel?.getAllDomainFilters()?.add("ALL")
            viewModel?.pushLinksFilteredEvent("Domain", setOf("ALL"), lastTapped, state)

        } else {
            // Computed before the filter set is overwritten, because it compares the old set with
            // the new one: old {a, b, c} and new {a, b} gives 3 > 2, so UNSELECTED; an old set
            // holding "ALL" always gives SELECTED.
            val state = when {
                viewModel?.getAllDomainFilters()?.contains("ALL") == true -> SelectionState.SELECTED
                (viewModel?.getAllDomainFilters()?.size ?: 1) > (domains.size) -> SelectionState.UNSELECTED
                else -> SelectionState.SELECTED
            }
            viewModel?.getAllDomainFilters()?.clear()
            viewModel?.getAllDomainFilters()?.addAll(domains)
            viewModel?.pushLinksFilteredEvent("Domain", domains, lastTapped, state)
        }
    }


    override fun onActionClicked(
        collageId: String?,
        topReelId: String?,
        fileType: String?,
        url: String?,
        isShareClick: Boolean
    ) {
        val intent: Intent
        if(isShareClick) {
            // A share tap with a null url returns here, before any event is logged or an intent is
            // started.
            viewModel?.pushShareLinkTappedEvent(url ?: return, getTopPrivateDomain(url))
            // A null topReelId is reported as the text "Null".
            viewModel?.pushLinkSharedEvent(topReelId ?: "Null", url ?: "Null", fileType, getTopPrivateDomain(url))
            intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, url)
            }
        } else {
            intent = Intent(requireContext(), LinkDetailsActivity::class.java)
                .apply {
                    putExtra("extra_collage_id", collageId)
                    putExtra("extra_source", StatsSource.STATS_SCREEN)
                }
        }
        startActivity(intent)
    }

    override fun onDestroyView() {
        // Cancels the pending advance before the binding is torn down, so the runnable cannot move
        // a pager that no longer exists.
        handler.removeCallbacks(autoScrollRunnable)
        binding?.domainTabsList?.adapter = null
        binding?.carouselPager?.adapter = null
        binding?.carouselPager?.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if(!hidden)
            viewModel?.pushStatsScreenViewedEvent()
    }

    /**
     * Builds the three carousel pages from title and description strings and wires in the page
     * callback; it does nothing if the fragment has no context.
     */
    private fun setupPager() {
        val ctx = context ?: return
        indicators = listOf(
            binding?.indicatorDot0,
            binding?.indicatorDot1,
            binding?.indicatorDot2
        )
        binding?.carouselPager?.setSaveEnabled(false)
        binding?.carouselPager?.adapter = SessionPagerAdapter(
            pageInfo = mapOf(
                ctx.getString(R.string.title_links_gallery_empty_state_page1) to
                        ctx.getString(R.string.desc_links_gallery_empty_state_page1),
                ctx.getString(R.string.title_links_gallery_empty_state_page2) to
                        ctx.getString(R.string.desc_links_gallery_empty_state_page2),
                ctx.getString(R.string.title_links_gallery_empty_state_page3) to
                        ctx.getString(R.string.desc_links_gallery_empty_state_page3)
            ),
            fragmentManager = childFragmentManager,
            lifecycle = lifecycle
        )
        binding?.carouselPager?.registerOnPageChangeCallback(pageChangeCallback)
    }


    /**
     * A null or empty list switches to the empty state; otherwise the spinner and carousel are
     * hidden and the tab adapter receives the item count.
     */
    private fun onItemsLoaded(items: List<ReactionCollages>?) {
        if(items.isNullOrEmpty()) {
            showEmptyState()
            return
        }
        binding?.loadingProgress?.setViewVisibility(false)
        binding?.carouselGroup?.setViewVisibility(false)
        
        (binding?.sharefyLinksList?.adapter as? DomainTabAdapter)?.frequency = items.size
    }

    private fun onDomainsLoaded(domainItems: List<DomainTabItem>?) {
        // Null or empty tab lists are ignored, so the previously submitted tabs stay visible.
        if(domainItems.isNullOrEmpty()) return
        (binding?.sharefyLinksList?.adapter as? DomainTabAdapter)?.submitList(domainItems)
    }

    private fun advanceAutoScroll() {
        // Wraps after the third page: page 2 advances to (2 + 1) % 3 = 0.
        currentPage = (currentPage + 1) % 3
        binding?.carouselPager?.setCurrentItem(currentPage, true)
    }

    private fun showEmptyState() {
        binding?.loadingProgress?.setViewVisibility(false)
        binding?.carouselGroup?.setViewVisibility(true)

        setupPager()
    }


    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        private var lastPage = -1
        // Runs many times while a page moves, and each call restarts the 7-second timer, so the
        // auto-advance fires only once scrolling has been still for that long.
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            handler.removeCallbacks(autoScrollRunnable)
            // Repaints the dots only when the position changes, not on every scroll frame.
            if (lastPage != position) {
                // The return inside this lambda leaves onPageScrolled entirely, so a missing
                // context also skips the page bookkeeping and the rescheduling below.
                indicators.forEachIndexed { i, v ->
                    v?.background = ContextCompat.getDrawable(
                        context ?: return,
                        if (i == position) R.drawable.ic_circle_white else R.drawable.bg_dark_grey_circle
                    )
                }
            }
            currentPage = position
            lastPage = position
            handler.postDelayed(autoScrollRunnable, 7_000L)
        }
    }
}
