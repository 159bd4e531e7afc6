/*
 * Draws a row of page-indicator dots along the bottom of a list, starting at a fixed start inset,
 * with the dot for the first visible item in white and the rest grey. Each onDraw pass reads the
 * adapter's item count and the LinearLayoutManager's first visible position and paints one dot per
 * item.
 */
package app.ui.adapters

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldaren.app.R
import com.veldaren.app.utils.dpToPx

class StartAlignedPageIndicatorDecoration(
        private val dotSize: Float,
        private val bottomOffset: Float,
        private val context: Context
        ) : RecyclerView.ItemDecoration() {

    private val inactiveColor = ContextCompat.getColor(context, R.color.grey800)

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        val adapter = parent.adapter ?: return
        if (parent.adapter == null) return

        // The cast requires a LinearLayoutManager; with no visible item (position -1) nothing is
        // drawn.
        val layoutManager = parent.layoutManager as LinearLayoutManager
        val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
        if (firstVisibleItemPosition < 0) return
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
        }
        // Dot centres start 40dp plus one radius in and step by twice dotSize: with dotSize 10px
        // the centres sit at 40dp+5px, then 20px and 40px further along, so the gap between dots
        // equals one dot.
        val startX = dpToPx(40f, context) + dotSize / 2f
        var currentX = startX

        val n = adapter.itemCount
        if (n <= 0) return
        var i = 0
        // The loop draws item 0 first and stops after n dots; the white one is
        // firstVisibleItemPosition even when that item is only partly shown.
        while (true) {
            val current = i
            i++
            val fullyVisible = firstVisibleItemPosition == current
            if (fullyVisible) {
                paint.color = Color.WHITE
            } else {
                paint.color = inactiveColor
            }

            canvas.drawCircle(currentX, parent.height - bottomOffset, dotSize / 2f, paint)
            currentX += dotSize * 2
            if (i >= n) {
                break
            }
        }
    }
}
