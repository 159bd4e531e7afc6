/*
 * Draws a row of page dots along the bottom of a RecyclerView, one dot per adapter item, and marks
 * the first visible item's dot in the active colour. Each dot takes a slot twice dotSize wide, the
 * row is centred horizontally, and the dots are painted in onDraw, beneath the item views.
 */
package app.ui.adapters

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class PageIndicatorDecoration(private val dotSize: Float) : RecyclerView.ItemDecoration() {
    private val inactiveColor = Color.parseColor("#E2E2E2")
    private val activeColor = Color.parseColor("#F9BE37")

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        // With no adapter, nothing is drawn.
        val totalItems = parent.adapter?.itemCount ?: return

        if (parent.adapter == null) {
            return
        }

        // The cast requires a LinearLayoutManager; the active dot follows the first item that is
        // even partly visible.
        val layoutManager = parent.layoutManager as LinearLayoutManager
        val currentPosition = layoutManager.findFirstVisibleItemPosition()

        // No visible item (-1) means no dots are drawn.
        if (currentPosition < 0) return

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.FILL

        // Dots are centred horizontally, one dot size above the bottom edge
        val totalWidth = totalItems * 2 * dotSize
        // Example: width 300, 5 items, dotSize 10 gives totalWidth 100, so centres fall at 100,
        // 120, 140, 160 and 180 with radius 5.
        var cX = (parent.width - totalWidth) / 2
        val cY = parent.height - dotSize

        for (i in 0 until parent.adapter!!.itemCount) {
            paint.color = if (i == currentPosition) activeColor else inactiveColor
            c.drawCircle(cX, cY, dotSize / 2, paint)
            cX += 2 * dotSize
        }
    }
}
