/*
 * Grid adapter for one section's analytics cards: it gives each card's JS bridge the collage id
 * and tells list diffing how to match cards. CollageSectionAdapter creates one per grid row holder
 * and feeds it lists through submitList.
 */
package app.collage

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import app.screens.WebBannerJsInterface
import cards.GridCardAdapter
import com.veldaren.app.networking.RemoteCardModel
import com.veldaren.app.utils.helpers.calls.JSInterface

class CollageCardAdapter(private val collageId: String?) : 
    GridCardAdapter<RemoteCardModel.LinkLevelAnalyticsCardModel>(CollageCardDiffCallback) {

    override fun createJsInterface(context: Context): JSInterface {
        return WebBannerJsInterface(context, collageId)
    }

    private object CollageCardDiffCallback :
        DiffUtil.ItemCallback<RemoteCardModel.LinkLevelAnalyticsCardModel>() {
        override fun areContentsTheSame(
            oldItem: RemoteCardModel.LinkLevelAnalyticsCardModel,
            newItem: RemoteCardModel.LinkLevelAnalyticsCardModel
        ): Boolean {
            return oldItem == newItem
        }

        /**
         * Cards with the same id count as the same item, so a change in other fields gives an
         * in-place update instead of a remove and insert.
         */
        override fun areItemsTheSame(
            oldItem: RemoteCardModel.LinkLevelAnalyticsCardModel,
            newItem: RemoteCardModel.LinkLevelAnalyticsCardModel
        ): Boolean = oldItem.id == newItem.id
    }
}
