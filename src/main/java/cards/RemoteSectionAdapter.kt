/*
 * Shows a list of sections, each drawn as a paged carousel with a dot indicator, a horizontal row,
 * or a two-column grid, depending on the section's layout string. getItemViewType turns that
 * string into a layout resource id, onCreateViewHolder inflates the matching binding and hands it
 * to a subclass factory, and onBindViewHolder just calls the holder's bind, which looks up its own
 * section through getItem(adapterPosition). Carousel holders share the adapter's scrollPositions
 * map: they write to it when a page snaps and read it back on bind. Their scroll listener is added
 * on attach to the window and removed on detach.
 */
package cards

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemRemoteSectionGridCardBinding
import app.databinding.RemoteSectionCarouselBinding
import app.databinding.RemoteSectionHorizontalCardBinding
import app.ui.state.SnapPositionListener
import app.ui.state.SnapScrollListener
import com.bumptech.glide.Glide
import com.veldaren.app.R
import com.veldaren.app.networking.RemoteCardModel
import com.veldaren.app.networking.RemoteSectionModel
import com.veldaren.app.networking.RewardsLayout
import com.veldaren.app.utils.dpToPx
import com.veldaren.app.utils.setViewVisibility
import app.ui.adapters.HorizontalSpaceDecoration
import app.ui.adapters.ItemSpacingDecoration
import app.ui.adapters.LastItemRightSpaceDecoration
import widgets.CardRowAdapter

abstract class RemoteSectionAdapter<C : RemoteCardModel, S : RemoteSectionModel<C>> :
    ListAdapter<S, BaseCarouselViewHolder>(SectionDiffCallback()) {

    /**
     * Stays null until setSectionListener is called; subclasses can read it but only
     * setSectionListener can assign it.
     */
    protected var listener: SectionListener<C>? = null
        private set

    // Store scroll positions per section
    private val scrollPositions = HashMap<Int, Int>()

    fun setSectionListener(listener: SectionListener<C>) {
        this.listener = listener
    }

    /**
     * Inner so it can read getItem and the shared scrollPositions map; open so subclass factories
     * can return extended holders.
     */
    open inner class CarouselHolder(val binding: RemoteSectionCarouselBinding) :
        BaseCarouselViewHolder(binding) {

        private val snapHelper = PagerSnapHelper()

        /**
         * Keys are adapter positions, not section identities, so a saved page belongs to a slot in
         * the list rather than to a particular section.
         */
        private var scrollListener = SnapScrollListener(
            snapHelper = snapHelper,
            onSnapCallback = object : SnapPositionListener {
                override fun onSnapPositionChanged(position: Int) {
                    // Update the dot indicator's selection
                    (binding.pageIndicators.adapter as? CardRowAdapter)?.setSelectedPosition(position)
                    // Save scroll position for this section
                    scrollPositions[adapterPosition] = position
                }

            }
        )

        init {
            // Set up pageIndicators dot indicator
            binding.pageIndicators.apply {
                layoutManager =
                    LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
                adapter = CardRowAdapter()
                // Puts 6dp between dots.
                addItemDecoration(ItemSpacingDecoration(dpToPx(6f).toInt()))
            }
            // Set up horizontal RecyclerView
            binding.singlePageCarousel.apply {
                layoutManager =
                    LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
                addItemDecoration(ItemSpacingDecoration(dpToPx(16f).toInt()))
                // Makes flings settle on a single card; SnapScrollListener asks this same helper
                // which card is snapped.
                snapHelper.attachToRecyclerView(this)
            }
        }

        /**
         * Called from onViewAttachedToWindow and paired with detachScrollListener, so snap
         * positions are only recorded while the holder is on screen.
         */
        fun attachScrollListener() {
            binding.singlePageCarousel.addOnScrollListener(scrollListener)
        }

        fun detachScrollListener() {
            binding.singlePageCarousel.removeOnScrollListener(scrollListener)
        }

        /**
         * The spacer is 20dp when a title or an icon is shown and 0 when both are missing;
         * reassigning layoutParams makes the view lay itself out again.
         */
        private fun updateHeaderHeight(hasTitle: Boolean, hasIcon: Boolean) {
            val layoutParams = binding.marginView.layoutParams

            layoutParams.height = if (!hasTitle && !hasIcon) {
                0
            } else {
                dpToPx(20f).toInt()
            }
            binding.marginView.layoutParams = layoutParams
        }

        override fun bind() {
            val icon = getItem(adapterPosition).iconUrl
            val hasTitle = !getItem(adapterPosition).title.isNullOrEmpty()
            val hasIcon = !getItem(adapterPosition).iconUrl.isNullOrEmpty()
            binding.sectionTitle.setViewVisibility(hasTitle)
            binding.sectionIcon.setViewVisibility(hasIcon)
            updateHeaderHeight(hasTitle, hasIcon)
            if (!icon.isNullOrBlank()) {
                loadIcon(icon, binding.sectionIcon)
            }
            binding.sectionTitle.text = getItem(adapterPosition).title
            // Get the saved position, or null if none was saved
            val savedPosition = scrollPositions[adapterPosition]

            // Set up the dot indicator
            (binding.pageIndicators.adapter as? CardRowAdapter)?.apply {
                // Dots are rebuilt only when the card count changes. For example, a rebind with 3
                // cards again keeps the current dot selection, while going from 3 to 5 cards
                // resets it to the saved page or 0.
                if (getCardCount() != getItem(adapterPosition).cards.size) {
                    setCardCount(getItem(adapterPosition).cards.size)
                    setSelectedPosition(savedPosition ?: 0)
                }
            }
            // Restore the carousel's scroll position
            binding.singlePageCarousel.scrollToPosition(savedPosition ?: 0)
        }


    }

    /**
     * Lays out the section's cards in a vertical grid two columns wide.
     */
    open inner class GridCardHolder(val binding: ItemRemoteSectionGridCardBinding) :
        BaseCarouselViewHolder(binding) {
        init {
            binding.gridCards.apply {
                layoutManager = GridLayoutManager(binding.root.context, 2).apply {
                    orientation = RecyclerView.VERTICAL
                    // A card whose span equals "HALF" takes one column; any other value, a missing
                    // card, or an adapter that is not a GridCardAdapter takes both. For example,
                    // HALF, HALF, FULL gives one row of two cards followed by one full-width row.
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // Get the card at the current position from the adapter
                            val card =
                                (binding.gridCards.adapter as? GridCardAdapter<*>)?.currentList?.get(
                                    position
                                )

                            // If span is "HALF", occupy 1 span; otherwise, occupy 2 spans
                            return if (card?.span == CardSpan.HALF.name) 1 else 2
                        }
                    }
                }
                // Adds 20dp of horizontal spacing between grid cells.
                addItemDecoration(HorizontalSpaceDecoration(spacing = dpToPx(20f).toInt()))
            }

        }

        private fun updateHeaderHeight(hasTitle: Boolean, hasIcon: Boolean) {
            val layoutParams = binding.marginView.layoutParams

            layoutParams.height = if (!hasTitle && !hasIcon) {
                0
            } else {
                dpToPx(20f).toInt()
            }
            binding.marginView.layoutParams = layoutParams
        }

        override fun bind() {
            val hasTitle = !getItem(adapterPosition).title.isNullOrEmpty()
            val hasIcon = !getItem(adapterPosition).iconUrl.isNullOrEmpty()
            binding.sectionTitle.setViewVisibility(hasTitle)
            binding.sectionIcon.setViewVisibility(hasIcon)
            updateHeaderHeight(hasTitle, hasIcon)
            binding.sectionTitle.text = getItem(adapterPosition).title
            // Passes the URL to Glide as it is, without the blank check that the other holders
            // apply through loadIcon.
            Glide.with(binding.root).load(getItem(adapterPosition).iconUrl)
                .into(binding.sectionIcon)
        }
    }

    /**
     * Shows a horizontally scrolling row of cards under an optional title and icon.
     */
    open inner class HorizontalCardHolder(val binding: RemoteSectionHorizontalCardBinding) :
        BaseCarouselViewHolder(binding) {

        init {
            binding.rvMultipleCardCarousel.apply {
                layoutManager =
                    LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
                addItemDecoration(ItemSpacingDecoration(dpToPx(20f).toInt()))
                // Adds another 20dp after the last card so the row does not end flush against the
                // edge.
                addItemDecoration(LastItemRightSpaceDecoration(dpToPx(20f).toInt()))
            }
        }

        /**
         * Same rule as the other holders (20dp or 0), applied to viewMargin.
         */
        private fun updateHeaderHeight(hasTitle: Boolean, hasIcon: Boolean) {
            val layoutParams = binding.viewMargin.layoutParams

            layoutParams.height = if (!hasTitle && !hasIcon) {
                0
            } else {

                dpToPx(20f).toInt()
            }
            binding.viewMargin.layoutParams = layoutParams
        }

        override fun bind() {
            val icon = getItem(adapterPosition).iconUrl
            val hasTitle = !getItem(adapterPosition).title.isNullOrEmpty()
            val hasIcon = !getItem(adapterPosition).iconUrl.isNullOrEmpty()
            binding.textSectionTitle.setViewVisibility(hasTitle)
            binding.imageSectionIcon.setViewVisibility(hasIcon)
            updateHeaderHeight(hasTitle, hasIcon)
            if (!icon.isNullOrBlank()) {
                loadIcon(icon, binding.imageSectionIcon)
            }
            binding.textSectionTitle.text = getItem(adapterPosition).title
        }
    }

    /**
     * Lets code outside the adapter read a section by position without calling the protected
     * getItem.
     */
    fun getSectionAt(position: Int): S = getItem(position)

    /**
     * Subclasses build the holders, which is how extended holder classes get into the list.
     */
    abstract fun createCarouselHolder(binding: RemoteSectionCarouselBinding): CarouselHolder
    abstract fun createHorizontalHolder(binding: RemoteSectionHorizontalCardBinding): HorizontalCardHolder
    abstract fun createGridHolder(binding: ItemRemoteSectionGridCardBinding): GridCardHolder

    /**
     * Only carousel holders have a scroll listener; other holder types go straight to super.
     */
    override fun onViewAttachedToWindow(holder: BaseCarouselViewHolder) {
        (holder as? RemoteSectionAdapter<C, S>.CarouselHolder)?.attachScrollListener()
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: BaseCarouselViewHolder) {
        (holder as? RemoteSectionAdapter<C, S>.CarouselHolder)?.detachScrollListener()
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * viewType is the layout id from getItemViewType. Anything that is not the carousel or
     * horizontal id falls through to the grid, which matches the default in getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCarouselViewHolder {
        return when (viewType) {
            R.layout.item_remote_section_carousel -> createCarouselHolder(
                RemoteSectionCarouselBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            R.layout.item_remote_section_horizontal_card -> createHorizontalHolder(
                RemoteSectionHorizontalCardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )

            else -> createGridHolder(
                ItemRemoteSectionGridCardBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    /**
     * The position argument is not used; each holder fetches its section with adapterPosition.
     */
    override fun onBindViewHolder(holder: BaseCarouselViewHolder, position: Int) {
        holder.bind()
    }

    /**
     * Compares the layout string with enum names. For example, "CAROUSEL" selects the carousel,
     * and null or an unrecognised value selects the grid.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).layout) {
            RewardsLayout.CAROUSEL.name -> R.layout.item_remote_section_carousel
            RewardsLayout.HORIZONTAL.name -> R.layout.item_remote_section_horizontal_card
            else -> R.layout.item_remote_section_grid_card
        }
    }

    /**
     * Both checks use equals, so a section with any changed field counts as a different item.
     * DiffUtil then removes the old row and inserts a new one instead of rebinding it in place.
     */
    private class SectionDiffCallback<S : Any> : DiffUtil.ItemCallback<S>() {
        @SuppressLint("DiffUtilEquals")
        override fun areItemsTheSame(oldItem: S, newItem: S): Boolean =
            oldItem == newItem

        override fun areContentsTheSame(oldItem: S, newItem: S): Boolean =
            oldItem == newItem
    }

    /**
     * Its names are compared against each card's span string in the grid's span lookup.
     */
    enum class CardSpan {
        HALF, FULL
    }

    /**
     * Shared by the carousel and horizontal holders, which call it only for non-blank URLs.
     */
    private fun loadIcon(iconUrl: String, imageView: AppCompatImageView) {
        Glide.with(imageView)
            .load(iconUrl)
            .into(imageView)
    }
}
