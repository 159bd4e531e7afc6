/*
 * Gives each RecyclerView item spacing on its right, and the adapter's first item also on its
 * left, so both ends match the gaps between items.
 */
package app.ui.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.run {
            right = spacing
            if (parent.getChildAdapterPosition(view) == 0) {
                left = spacing
            }
        }
    }
}
