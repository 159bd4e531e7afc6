/*
 * Feeds rewards cards into a carousel adapter. Its diff callback treats two cards as the same item
 * when their ids match, and redraws a card only when equals() reports a change in its data.
 */
package app.rewards

import androidx.recyclerview.widget.DiffUtil
import cards.CarouselAdapter
import com.veldaren.app.networking.RemoteCardModel.RewardsCardModel

class RewardsCardAdapter : CarouselAdapter<RewardsCardModel>(CardDiffCallback) {

    private object CardDiffCallback : DiffUtil.ItemCallback<RewardsCardModel>() {

        override fun areItemsTheSame(
            oldItem: RewardsCardModel, newItem: RewardsCardModel
        ): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(
            oldItem: RewardsCardModel, newItem: RewardsCardModel
        ): Boolean = oldItem == newItem
    }
}
