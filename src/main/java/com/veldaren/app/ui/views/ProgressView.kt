/*
 * Draws a circular progress ring, where a 0 to 100 value fills an arc clockwise from the top over
 * a full grey-out track. Colors and stroke width come from styled attributes read once in init.
 * onMeasure fits the ring into the smaller side, and setProgress stores the value and triggers a
 * redraw. onDraw only reads arcBounds and the two paints, so it depends on onMeasure having run.
 */
package com.veldaren.app.ui.views

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import com.veldaren.app.R
/**
 * Custom view used to animate the progress from 0 - 100
 */
class ProgressView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : View(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Uses the 0 to 100 scale, since onDraw maps each unit to 3.6 degrees. For example, 50 gives a
     * 180 degree half ring.
     */
    private var progress: Double = 0.0

    private val trackPaint: Paint by lazy { Paint() }
    private val progressPaint: Paint by lazy { Paint() }
    private val arcBounds = RectF()

    /**
     * Recycled at the end of init, so it must not be read after construction.
     */
    private val styleAttributes: TypedArray? = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.ProgressView,
            0, 0
    )

    init {
        styleAttributes?.let {
            if (it.hasValue(R.styleable.ProgressView_pv_a_progressColor)){
                progressPaint.color = it.getColor(R.styleable.ProgressView_pv_a_progressColor, ContextCompat.getColor(context, R.color.colorPrimaryNew))
            }

            if (it.hasValue(R.styleable.ProgressView_pv_b_trackColor)) {
                trackPaint.color = it.getColor(R.styleable.ProgressView_pv_b_trackColor, ContextCompat.getColor(context, R.color.colorPrimaryNew))
            }

            // Both paints share one width. Without this attribute, their stroke width stays at the
            // Paint default.
            if (it.hasValue(R.styleable.ProgressView_pv_c_strokeWidth)) {
                // This default is used only when the stroke width attribute has a value.
                val defaultStrokeWidth = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        15f,
                        resources.displayMetrics
                )
                val strokeWidth = it.getDimension(R.styleable.ProgressView_pv_c_strokeWidth, defaultStrokeWidth)
                trackPaint.strokeWidth = strokeWidth
                progressPaint.strokeWidth = strokeWidth
            }
        }

        // The stroke style is set after the attributes, so the colors and widths above are drawn
        // as outlines.
        trackPaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
        }

        progressPaint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
        }

        styleAttributes?.recycle()
    }

    override fun onDraw(canvas: Canvas?) {
        // A start of -90 degrees is the 12 o'clock position. The track always covers the full
        // circle underneath the progress arc.
        canvas?.drawArc(arcBounds, -90f, 360f, false, trackPaint)
        // Draw the arc based on the total count of progress
        canvas?.drawArc(
                arcBounds,
                -90f,
                progress.toFloat() * 3.6f,
                false,
                progressPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)


        // The ring uses the smaller measured side, so it stays circular and aligned to the
        // top-left in a non-square view.
        val size = if (measuredHeight < measuredWidth) measuredHeight else measuredWidth

        // Insets the ring in proportion to both size and stroke width so the stroke is not cut at
        // the edges. Example: size 200 with a 40 px stroke gives 200 × 0.16 = 32 px on each side.
        val strokeOffset: Int = (size * (trackPaint.strokeWidth * 0.004)).toInt()

        arcBounds.set(
                strokeOffset.toFloat(),
                strokeOffset.toFloat(),
                (size - strokeOffset).toFloat(),
                (size - strokeOffset).toFloat()
        )
    }

    /**
     * Set the  progress  and then draw.
     * @param progress the value to set the view to.
     *
     */
    fun setProgress(progress: Double) {
        this.progress = progress
        invalidate()
    }
}
