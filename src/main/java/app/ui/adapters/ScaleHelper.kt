package app.ui.adapters

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView

class ScaleHelper(
    recyclerView: RecyclerView?,
    adapter: RecyclerView.Adapter<*>,
    private var scale: Float,
    private val animate: Boolean,
    private val skipPositions: Int
) : RecyclerView.ItemDecoration() {

    fun setScale(scale: Float) {
        this.scale = scale
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (animate) return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) >= skipPositions) child.translationX = scale
        }
    }
}
