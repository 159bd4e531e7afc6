package app.communities

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemRemoteSectionGridCardBinding
import app.databinding.RemoteSectionCarouselBinding
import app.databinding.RemoteSectionHorizontalCardBinding
import cards.RemoteSectionAdapter
import cards.SectionListener
import com.veldaren.app.networking.RemoteCardModel.CommunitiesCardModel
import com.veldaren.app.networking.RemoteSectionModel.CommunitiesSectionModel

class CommunitiesSectionsAdapter :
    RemoteSectionAdapter<CommunitiesCardModel, CommunitiesSectionModel>(),
    SectionListener<CommunitiesCardModel> {

    fun setListener(listener: SectionListener<CommunitiesCardModel>) = setSectionListener(listener)

    fun submitSections(sections: List<CommunitiesSectionModel>, onCommitted: () -> Unit) =
        submitList(sections) { onCommitted() }

    override fun createCarouselHolder(binding: RemoteSectionCarouselBinding): CarouselHolder = SectionViewHolder(binding)

    override fun createGridHolder(binding: ItemRemoteSectionGridCardBinding): GridCardHolder = CardsViewHolder(binding)

    override fun createHorizontalHolder(binding: RemoteSectionHorizontalCardBinding): HorizontalCardHolder = TileViewHolder(binding)

    override fun onCardClick(card: CommunitiesCardModel) {
        listener?.onCardClick(card)
    }

    private fun isBindable(position: Int) = position != RecyclerView.NO_POSITION && position < itemCount

    inner class CardsViewHolder(remoteViewBinding: ItemRemoteSectionGridCardBinding) : GridCardHolder(remoteViewBinding) {
        init {
            binding.gridCards.adapter = CommunityCardsGridAdapter().apply { setListener(this@CommunitiesSectionsAdapter) }
        }

        override fun bind() {
            if (!isBindable(bindingAdapterPosition)) return
            super.bind()
            (binding.gridCards.adapter as? CommunityCardsGridAdapter)?.submitList(getSectionAt(bindingAdapterPosition).cards)
        }
    }

    inner class TileViewHolder(remoteViewBinding: RemoteSectionHorizontalCardBinding) : HorizontalCardHolder(remoteViewBinding) {
        init {
            binding.rvMultipleCardCarousel.adapter = CommunityCardsHeaderAdapter().apply { setListener(this@CommunitiesSectionsAdapter) }
        }

        override fun bind() {
            if (!isBindable(bindingAdapterPosition)) return
            super.bind()
            (binding.rvMultipleCardCarousel.adapter as? CommunityCardsHeaderAdapter)?.submitList(getSectionAt(bindingAdapterPosition).cards)
        }
    }

    inner class SectionViewHolder(remoteViewBinding: RemoteSectionCarouselBinding) : CarouselHolder(remoteViewBinding) {
        init {
            binding.singlePageCarousel.adapter = CommunityCardsListAdapter().apply { setListener(this@CommunitiesSectionsAdapter) }
        }

        override fun bind() {
            if (!isBindable(bindingAdapterPosition)) return
            super.bind()
            (binding.singlePageCarousel.adapter as? CommunityCardsListAdapter)?.submitList(getSectionAt(bindingAdapterPosition).cards)
        }
    }
}
