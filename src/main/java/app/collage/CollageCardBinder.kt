/*
 * Carousel adapter for one section's analytics cards: it gives each card's JS bridge the collage
 * id and matches cards by id when diffing. CollageSectionAdapter creates one per carousel row
 * holder and feeds it lists through submitList.
 */
package app.collage

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import app.screens.WebBannerJsInterface
import cards.CarouselAdapter
import com.veldaren.app.networking.RemoteCardModel
import com.veldaren.app.utils.helpers.calls.JSInterface

class CollageCardBinder(private val collageId: String?) : 
    CarouselAdapter<RemoteCardModel.LinkLevelAnalyticsCardModel>(CollageCardDiffCallback) {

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
         * The same id means the same item, and full equality then decides whether that item needs
         * rebinding.
         */
        override fun areItemsTheSame(
            oldItem: RemoteCardModel.LinkLevelAnalyticsCardModel,
            newItem: RemoteCardModel.LinkLevelAnalyticsCardModel
        ): Boolean = oldItem.id == newItem.id
    }
}
