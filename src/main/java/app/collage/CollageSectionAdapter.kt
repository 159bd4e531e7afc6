/*
 * Turns a list of analytics sections into rows, choosing among carousel, grid and horizontal
 * holders through the three factory overrides. Each holder builds its nested card adapter once, in
 * init, passes on the collage id and registers this adapter as the click listener. A card click
 * from any nested list therefore arrives at onCardClick and is forwarded to listener. On bind,
 * each holder checks its position, runs the base binding, then submits that section's cards to its
 * nested adapter.
 */
package app.collage

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemRemoteSectionGridCardBinding
import app.databinding.RemoteSectionCarouselBinding
import app.databinding.RemoteSectionHorizontalCardBinding
import cards.RemoteSectionAdapter
import cards.SectionListener
import com.veldaren.app.networking.RemoteCardModel
import com.veldaren.app.networking.RemoteSectionModel

class CollageSectionAdapter(private val collageId: String?) :
    RemoteSectionAdapter<RemoteCardModel.LinkLevelAnalyticsCardModel, RemoteSectionModel.LinkLevelAnalyticsSectionModel>(),
    SectionListener<RemoteCardModel.LinkLevelAnalyticsCardModel> {

    override fun createCarouselHolder(remoteViewBinding: RemoteSectionCarouselBinding): CarouselHolder {
        return SectionViewHolder(remoteViewBinding)
    }

    override fun createGridHolder(remoteViewBinding: ItemRemoteSectionGridCardBinding): GridCardHolder {
        return CardsViewHolder(remoteViewBinding)
    }

    override fun createHorizontalHolder(remoteViewBinding: RemoteSectionHorizontalCardBinding): HorizontalCardHolder {
        return TileViewHolder(remoteViewBinding)
    }

    override fun onCardClick(model: RemoteCardModel.LinkLevelAnalyticsCardModel) {
        // If no listener is set, the click is dropped.
        listener?.onCardClick(model)
    }

    inner class CardsViewHolder(remoteViewBinding: ItemRemoteSectionGridCardBinding) :
        GridCardHolder(remoteViewBinding) {
        init {
            // Built in init rather than bind, so a recycled holder keeps its adapter and
            // submitList diffs against the cards of the section it showed before.
            binding.gridCards.adapter = CollageCardAdapter(collageId).apply {
                setListener(this@CollageSectionAdapter)
            }
        }

        override fun bind() {
            // bindingAdapterPosition is NO_POSITION when the holder is no longer tied to adapter
            // data. The itemCount check keeps getSectionAt inside the list: with 3 sections,
            // position 3 returns early.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION
                || bindingAdapterPosition >= itemCount
            ) {
                return
            }
            // The safe cast yields null if another adapter was put on the list, and the submit is
            // then skipped.
            super.bind()
            (binding.gridCards.adapter as? CollageCardAdapter)?.submitList(getSectionAt(bindingAdapterPosition).cards)
        }
    }

    inner class TileViewHolder(remoteViewBinding: RemoteSectionHorizontalCardBinding) :
        HorizontalCardHolder(remoteViewBinding) {
        init {
            // Same setup as the grid holder, with the horizontal tile adapter.
            binding.rvMultipleCardCarousel.adapter =
                CollageTileAdapter(collageId).apply { setListener(this@CollageSectionAdapter) }
        }

        override fun bind() {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION
                || bindingAdapterPosition >= itemCount
            ) {
                return
            }
            super.bind()
            (binding.rvMultipleCardCarousel.adapter as? CollageTileAdapter)?.submitList(getSectionAt(bindingAdapterPosition).cards)
        }
    }

    inner class SectionViewHolder(remoteViewBinding: RemoteSectionCarouselBinding) :
        CarouselHolder(remoteViewBinding) {
        init {
            // Same setup as the grid holder, with the carousel card binder.
            binding.singlePageCarousel.adapter =
                CollageCardBinder(collageId).apply { setListener(this@CollageSectionAdapter) }
        }

        override fun bind() {
            if (bindingAdapterPosition == RecyclerView.NO_POSITION
                || bindingAdapterPosition >= itemCount
            ) {
                return
            }
            super.bind()
            (binding.singlePageCarousel.adapter as? CollageCardBinder)?.submitList(getSectionAt(bindingAdapterPosition).cards)
        }
    }
}
