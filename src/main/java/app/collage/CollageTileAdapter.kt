/*
 * Horizontal adapter for one section's analytics tiles: it gives each tile's JS bridge the collage
 * id and matches tiles by id when diffing. CollageSectionAdapter creates one per horizontal row
 * holder and feeds it lists through submitList.
 */
package app.collage

import android.content.Context
import androidx.recyclerview.widget.DiffUtil
import app.screens.WebBannerJsInterface
import cards.HorizontalCardAdapter
import com.veldaren.app.networking.RemoteCardModel
import com.veldaren.app.utils.helpers.calls.JSInterface

class CollageTileAdapter(private val collageId: String?) : 
    HorizontalCardAdapter<RemoteCardModel.LinkLevelAnalyticsCardModel>(CollageTileDiffCallback) {

    override fun createJsInterface(context: Context): JSInterface {
        return WebBannerJsInterface(context, collageId)
    }

    private object CollageTileDiffCallback :
        DiffUtil.ItemCallback<RemoteCardModel.LinkLevelAnalyticsCardModel>() {
        override fun areContentsTheSame(
            oldItem: RemoteCardModel.LinkLevelAnalyticsCardModel,
            newItem: RemoteCardModel.LinkLevelAnalyticsCardModel
        ): Boolean {
            return oldItem == newItem
        }

        /**
         * Tiles with the same id count as the same item; areContentsTheSame then uses full
         * equality to decide whether to rebind.
         */
        override fun areItemsTheSame(
            oldItem: RemoteCardModel.LinkLevelAnalyticsCardModel,
            newItem: RemoteCardModel.LinkLevelAnalyticsCardModel
        ): Boolean = oldItem.id == newItem.id
    }
}
