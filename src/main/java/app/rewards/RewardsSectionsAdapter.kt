/*
 * Shows each rewards section as a carousel, grid or horizontal row by supplying view holders to
 * RemoteSectionAdapter. Each holder builds its own inner card adapter once, and every bind submits
 * that section's cards to it. The grid binding is paired with ListSectionViewHolder and
 * RewardsCardListAdapter, and the horizontal binding with GridSectionViewHolder and
 * RewardsCardGridAdapter. Every inner adapter reports clicks back to this adapter, which forwards
 * them to its own listener.
 */
package app.rewards

import androidx.recyclerview.widget.RecyclerView
import cards.RemoteSectionAdapter
import cards.SectionListener
import com.veldaren.app.networking.RemoteCardModel.RewardsCardModel
import com.veldaren.app.networking.RemoteSectionModel.RewardsSectionModel
import app.databinding.ItemRemoteSectionGridCardBinding
import app.databinding.RemoteSectionCarouselBinding
import app.databinding.RemoteSectionHorizontalCardBinding

class RewardsSectionsAdapter :
    RemoteSectionAdapter<RewardsCardModel, RewardsSectionModel>(),
    SectionListener<RewardsCardModel> {

    override fun createCarouselHolder(remoteViewBinding: RemoteSectionCarouselBinding): CarouselHolder {
        return FullSectionViewHolder(remoteViewBinding)
    }

    override fun createGridHolder(remoteViewBinding: ItemRemoteSectionGridCardBinding): GridCardHolder {
        return ListSectionViewHolder(remoteViewBinding)
    }

    override fun createHorizontalHolder(remoteViewBinding: RemoteSectionHorizontalCardBinding): HorizontalCardHolder {
        return GridSectionViewHolder(remoteViewBinding)
    }

    /**
     * The listener is nullable, so a click with no listener set is dropped.
     */
    override fun onCardClick(item: RewardsCardModel) {
        listener?.onCardClick(item)
    }

    inner class ListSectionViewHolder(remoteViewBinding: ItemRemoteSectionGridCardBinding) :
        GridCardHolder(remoteViewBinding) {

        /**
         * The adapter is created once per holder, so a rebind only replaces the submitted list
         * instead of building a new adapter.
         */
        init {
            binding.gridCards.apply {
                adapter =
                    RewardsCardListAdapter().apply { setListener(this@RewardsSectionsAdapter) }
            }
        }

        override fun bind() {
            // Skips a holder that is not placed in the list, or whose position is at or past
            // itemCount, before getSectionAt reads that index.
            if (adapterPosition == RecyclerView.NO_POSITION || adapterPosition >= itemCount) return
            super.bind()
            (binding.gridCards.adapter as? RewardsCardListAdapter)?.submitList(getSectionAt(adapterPosition).cards)
        }
    }

    inner class FullSectionViewHolder(remoteViewBinding: RemoteSectionCarouselBinding) :
        CarouselHolder(remoteViewBinding) {
        init {
            binding.singlePageCarousel.adapter =
                RewardsCardAdapter().apply { setListener(this@RewardsSectionsAdapter) }
        }

        override fun bind() {
            // Same position guard as in ListSectionViewHolder.bind.
            if (adapterPosition == RecyclerView.NO_POSITION || adapterPosition >= itemCount) return
            super.bind()
            (binding.singlePageCarousel.adapter as? RewardsCardAdapter)?.submitList(
                getSectionAt(
                    adapterPosition
                ).cards
            )
        }
    }

    inner class GridSectionViewHolder(remoteViewBinding: RemoteSectionHorizontalCardBinding) :
        HorizontalCardHolder(remoteViewBinding) {

        init {
            binding.rvMultipleCardCarousel.adapter =
                RewardsCardGridAdapter().apply { setListener(this@RewardsSectionsAdapter) }

        }

        override fun bind() {
            // Same position guard before the section's cards are submitted to the horizontal row.
            if (adapterPosition == RecyclerView.NO_POSITION || adapterPosition >= itemCount) return
            super.bind()
            (binding.rvMultipleCardCarousel.adapter as? RewardsCardGridAdapter)?.submitList(
                getSectionAt(
                    adapterPosition
                ).cards
            )
        }
    }
}
