/*
 * Lists rewards cards through a grid card adapter. Cards with matching ids count as one item, and
 * that item is redrawn only when equals() finds its model changed.
 */
package app.rewards

import cards.GridCardAdapter
import com.veldaren.app.networking.RemoteCardModel.RewardsCardModel
import androidx.recyclerview.widget.DiffUtil

class RewardsCardListAdapter : GridCardAdapter<RewardsCardModel>(CardListDiffCallback) {

    private object CardListDiffCallback : DiffUtil.ItemCallback<RewardsCardModel>() {

        override fun areItemsTheSame(
            oldItem: RewardsCardModel, newItem: RewardsCardModel
        ): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: RewardsCardModel, newItem: RewardsCardModel
        ): Boolean = oldItem == newItem
    }
}
