/*
 * Adds equal left and right insets to every item, so neighbouring items end up 2 × spacing apart.
 */
package app.ui.adapters

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class HorizontalSpaceDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

	override fun getItemOffsets(
		outRect: Rect,
		view: View,
		parent: RecyclerView,
		state: RecyclerView.State
	) {
		super.getItemOffsets(outRect, view, parent, state)

		outRect.left = spacing
		outRect.right = spacing
	}
}
