/*
 * Supplies GridCardAdapter with a diff callback for community cards, which decides how a new card
 * list is applied to the grid.
 */
package app.communities

import androidx.recyclerview.widget.DiffUtil
import cards.GridCardAdapter
import com.veldaren.app.networking.RemoteCardModel

class CommunityCardsGridAdapter : GridCardAdapter<RemoteCardModel.CommunitiesCardModel>(CommunityCardsGridDiffCallback) {

    private object CommunityCardsGridDiffCallback :
        DiffUtil.ItemCallback<RemoteCardModel.CommunitiesCardModel>() {
        override fun areItemsTheSame(
            oldItem: RemoteCardModel.CommunitiesCardModel,
            newItem: RemoteCardModel.CommunitiesCardModel,
        ): Boolean {
            // Cards count as the same item only when equal under ==.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: RemoteCardModel.CommunitiesCardModel,
            newItem: RemoteCardModel.CommunitiesCardModel,
        ): Boolean {
            // Contents are then compared by id alone.
            return oldItem.id == newItem.id
        }
    }
}
