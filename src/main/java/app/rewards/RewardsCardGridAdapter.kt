/*
 * Supplies rewards cards to a horizontal card adapter. The diff callback pairs old and new cards
 * by id and rebinds a card only when the two models are no longer equal.
 */
package app.rewards

import androidx.recyclerview.widget.DiffUtil
import cards.HorizontalCardAdapter
import com.veldaren.app.networking.RemoteCardModel.RewardsCardModel

class RewardsCardGridAdapter : HorizontalCardAdapter<RewardsCardModel>(CardGridDiffCallback) {

    private object CardGridDiffCallback : DiffUtil.ItemCallback<RewardsCardModel>() {

        override fun areItemsTheSame(
            oldItem: RewardsCardModel, newItem: RewardsCardModel
        ): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: RewardsCardModel, newItem: RewardsCardModel
        ): Boolean = oldItem == newItem
    }
}
