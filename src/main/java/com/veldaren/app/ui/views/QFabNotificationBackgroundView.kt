/*
 * Fills the view's bounds with a rounded rectangle and adds a small triangle with a rounded tip
 * that points out past the right edge in the same colour. Each size change rebuilds the triangle
 * from the new width, and dispatchDraw paints both shapes before any children. Because the
 * triangle lies outside the view's bounds, attaching turns off clipping on the parent and
 * grandparent.
 */
package com.veldaren.app.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.veldaren.app.R
import com.veldaren.app.utils.dpToPx

class QFabNotificationBackgroundView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr or 0x0) {
    private val path = Path()

    private val bgCornerRadius by lazy { dpToPx(6f) }
    private val triangleRadius by lazy { dpToPx(2f) }

    private val bgPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.bg_fab)
            style = Paint.Style.FILL
        }
    }

    private val triangleOffset by lazy { dpToPx(20f) }

    /**
     * Builds the triangle with its flat side on the line x = t; with t at the right edge it spans
     * 20 to 40 dp down and points 18 dp right at 30 dp, its tip eased 2 dp each way by a curve.
     */
    private fun drawTriangle(t: Float) {
        // While either dimension is zero the path is left as it was.
        if (!(width == 0 || height == 0)) {
            path.reset()

            path.moveTo(t, triangleOffset)
            path.lineTo(dpToPx(18f) + t - triangleRadius, triangleOffset + dpToPx(10f) - triangleRadius)
            path.quadTo(dpToPx(18f) + t, triangleOffset + dpToPx(10f), dpToPx(18f) + t - triangleRadius, triangleOffset + dpToPx(10f) + triangleRadius )
            path.lineTo(t, triangleOffset + dpToPx(20f))
            path.lineTo(t, triangleOffset)

            // Asks for a redraw so dispatchDraw paints the new path.
            invalidate()
        }
    }

    override fun dispatchDraw(canvas: Canvas?) {
        canvas?.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), bgCornerRadius, bgCornerRadius, bgPaint)
        canvas?.drawPath(path, bgPaint)
        super.dispatchDraw(canvas)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? ViewGroup)?.let { parentVG ->
            parentVG.clipChildren = false
            parentVG.clipToPadding = false

            (parentVG.parent as? ViewGroup)?.let { grandParent ->
                grandParent.clipChildren = false
                grandParent.clipToPadding = false
            }
        }
    }

    override fun onSizeChanged(newWidth: Int, newHeight: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight)
        // Passing the width puts the triangle's flat side on the right edge, so the triangle
        // itself lies wholly outside the bounds.
        drawTriangle(newWidth.toFloat())
    }
}
