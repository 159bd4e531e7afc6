/*
 * Gives each item top, bottom and left insets of spacing, so neighbours sit one spacing apart.
 * Only the last item also gets a right inset.
 */
package app.ui.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LastItemRightSpaceDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

	override fun getItemOffsets(
		outRect: Rect,
		view: View,
		parent: RecyclerView,
		state: RecyclerView.State
	) {
		super.getItemOffsets(outRect, view, parent, state)

		// The adapter position is compared with the state's item count, for example position 9 of
		// 10 items.
		val position = parent.getChildViewHolder(view).bindingAdapterPosition

		outRect.top = spacing
		outRect.bottom = spacing
		outRect.left = spacing
		// Only the last item gets spacing on its right side
		if (position == state.itemCount - 1)
			outRect.right = spacing
	}
}
