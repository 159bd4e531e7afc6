/*
 * RecyclerView decoration that puts a fixed gap between neighbouring items along one axis, with no
 * outer gap before the first item or after the last one.
 */
package app.call.invite

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * An orientation other than VERTICAL or HORIZONTAL leaves every offset unchanged.
 */
class SpacingItemDecoration(
    private val spacing: Int, private val orientation: Int = RecyclerView.VERTICAL
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        applyOffsets(outRect, parent.getChildViewHolder(view).adapterPosition, state.itemCount)
    }

    private fun applyOffsets(outRect: Rect, position: Int, itemCount: Int) {
        when (orientation) {
            RecyclerView.VERTICAL -> {
                // Each inner boundary takes spacing from both sides. With spacing 8 and three
                // items the top/bottom offsets are 0/8, 8/8 and 8/0, so adjacent items end up 16
                // px apart.
                outRect.top = if (position == 0) 0 else spacing
                outRect.bottom = if (position != itemCount - 1) {
                    spacing
                } else {
                    0
                }
            }
            RecyclerView.HORIZONTAL -> {
                outRect.left = if (position == 0) 0 else spacing
                outRect.right = if (position != itemCount - 1) {
                    spacing
                } else {
                    0
                }
            }
        }
    }
}
