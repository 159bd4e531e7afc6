/*
 * Adds a top gap of twice spacing to every item and an extra bottom gap of spacing to the last
 * one, in pixels.
 */
package app.ui.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(private val spacing: Int): RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.top = spacing * 2
        // With no adapter the target is -1, the same value getChildAdapterPosition returns for a
        // view that has no position.
        if (parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount?.minus(1) ?: -1)) {
            outRect.bottom = spacing
        }
    }
}
