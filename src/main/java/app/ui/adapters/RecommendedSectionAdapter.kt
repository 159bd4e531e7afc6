/*
 * Lists recommended-activity sections as rows, each showing a title and a nested list that holds
 * only YouTube cards. A section's type label picks the view type, but both types inflate the same
 * layout and holder. They differ only in the nested list's scroll direction and the mode number
 * passed to RecommendedActivitiesAdapter. SectionItemDecoration adds a 16dp margin after the last
 * nested item along that list's scroll direction.
 */
package app.ui.adapters

import android.graphics.Rect
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldaren.app.R
import com.veldaren.app.networking.SessionActivityType
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.dpToPx
import com.veldaren.app.utils.helpers.RecommendedActivitiesManager

class RecommendedSectionAdapter(private val sections: List<RecommendedActivitiesManager.RecommendedActivitySection>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every side is zero except one: the last item gets a bottom margin in a vertical list or a
     * right margin in a horizontal one.
     */
    private class SectionItemDecoration : RecyclerView.ItemDecoration() {

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            val margin = dpToPx(16f).toInt()
            // Returns with the default offsets when the list has no layout manager.
            val layoutManager = parent.layoutManager as LinearLayoutManager? ?: return
            val orientation = layoutManager.orientation
            val itemCount = layoutManager.itemCount
            outRect.left = 0
            outRect.bottom = if (parent.getChildAdapterPosition(view) == itemCount - 1 && orientation == RecyclerView.VERTICAL) margin else 0
            outRect.top = 0
            outRect.right = if (parent.getChildAdapterPosition(view) == itemCount - 1 && orientation == RecyclerView.HORIZONTAL) margin else 0
        }

    }


    private companion object {
        const val VIEW_TYPE_HORIZONTAL_VIDEO = 0x1
        const val VIEW_TYPE_VERTICAL_VIDEO = 0x2
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            VIEW_TYPE_HORIZONTAL_VIDEO -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_youtube_videos_list, parent, false)
                YoutubeListViewHolder(v)
            }
            else -> {
                val v = LayoutInflater.from(parent.context).inflate(R.layout.item_youtube_videos_list, parent, false)
                YoutubeListViewHolder(v)
            }
        }
    }

    override fun getItemCount(): Int {
        return sections.size
    }

    /**
     * Only the horizontal label maps to VIEW_TYPE_HORIZONTAL_VIDEO; every other label, including
     * unknown ones, becomes VIEW_TYPE_VERTICAL_VIDEO.
     */
    override fun getItemViewType(position: Int): Int {
        return when(sections[position].type) {
            RecommendedActivitiesManager.YoutubeListLayout.LIST_YOUTUBE_VIDEOS_HORIZONTAL.label -> VIEW_TYPE_HORIZONTAL_VIDEO
            else -> VIEW_TYPE_VERTICAL_VIDEO
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(getItemViewType(position)) {
            VIEW_TYPE_HORIZONTAL_VIDEO -> {
                (holder as YoutubeListViewHolder).bind()
            }
            VIEW_TYPE_VERTICAL_VIDEO -> {
                (holder as YoutubeListViewHolder).bind()
            }
        }
    }

    private inner class YoutubeListViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        fun bind() {
            Log.d("YoutubeListViewHolder", "bind: $adapterPosition, size: ${sections.size}")
            // A holder that has left the adapter is not bound, so sections is never indexed with
            // -1.
            if (adapterPosition == RecyclerView.NO_POSITION) return
            itemView.findViewById<QTextView>(R.id.tvTitle).text = sections[adapterPosition].title
            // True only for the vertical label: the nested list then scrolls vertically and the
            // nested adapter gets 0; any other label gives horizontal scrolling and 1.
            val horizontalList = sections[adapterPosition].type == RecommendedActivitiesManager.YoutubeListLayout.LIST_YOUTUBE_VIDEOS_VERTICAL.label
            itemView.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(itemView.context, if (horizontalList) RecyclerView.VERTICAL else RecyclerView.HORIZONTAL, false)
            // Holders are reused, so the decoration is added only once; adding it on every bind
            // would stack the margins.
            if (itemView.findViewById<RecyclerView>(R.id.recyclerView).itemDecorationCount == 0) itemView.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(SectionItemDecoration())

            // Works on a copy so that replacing cards does not change the shared sections entry;
            // the activity match ignores case.
            val section = sections[adapterPosition].copy()
            val ytCards = section.cards.filter { it.activity.equals(SessionActivityType.YOUTUBE.name, true) }
            section.cards = ytCards

            // Each bind swaps in a new nested adapter built from the filtered copy.
            itemView.findViewById<RecyclerView>(R.id.recyclerView).adapter = RecommendedActivitiesAdapter(if (horizontalList) 0 else 1, section)
        }
    }
}
