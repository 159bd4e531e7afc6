/*
 * Draws a horizontal progress bar with rounded ends: a thinner track line across the full width
 * and a thicker segment over it whose length follows currentProgress out of progressMax.
 * updatePaths builds the full-length line once the view has a size, and updateProgressPath cuts
 * the matching segment from that line with PathMeasure, so onSizeChanged must run the two in that
 * order. Before the first size change the line is empty, so progress set from XML or from code
 * draws nothing until layout.
 */
package com.veldaren.app.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import android.view.View
import com.veldaren.app.R
import com.veldaren.app.utils.dpToPx
import kotlin.math.min

class RoundedLinearProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Stroke width of the progress segment in pixels; the track uses half of it, and onMeasure
     * uses it for the default height.
     */
    private var barHeight = 0f
    private var progressBarColor = Color.parseColor("#5553F3")
    private var progressMax = 100f
    private var currentProgress = 0f
    private val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var progressPath = Path()
    private var progressSegmentPath = Path()
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var backgroundPath = Path()

    init {
        context.obtainStyledAttributes(attrs, R.styleable.RoundedLinearProgressBar).apply {
            barHeight =
                getDimension(R.styleable.RoundedLinearProgressBar_rlpb_d_barHeight, dpToPx(8f))
            setProgressBarColor(getColor(R.styleable.RoundedLinearProgressBar_rlpb_c_progressColor, progressBarColor))
            backgroundPaint.color =
                getColor(R.styleable.RoundedLinearProgressBar_rlpb_b_trackColor, Color.parseColor("#1AFFFFFF"))
            // The max is set before the current progress so that the progress is clamped against
            // the XML max rather than the default of 100.
            setProgressMax(getFloat(R.styleable.RoundedLinearProgressBar_rlpb_e_progressMax, progressMax))
            setCurrentProgress(getFloat(R.styleable.RoundedLinearProgressBar_rlpb_a_currentProgress, currentProgress))
            progressPaint.apply {
                style = Paint.Style.STROKE
                strokeWidth = barHeight
                strokeCap = Paint.Cap.ROUND
            }
            backgroundPaint.apply {
                style = Paint.Style.STROKE
                strokeWidth = barHeight / 2
                strokeCap = Paint.Cap.ROUND
            }
            recycle()
        }
    }

    private fun updatePaths() {
        if (width == 0 || height == 0) return

        progressPath.reset()
        backgroundPath.reset()

        // Half the bar height is how far a round cap reaches past each line end, so both ends are
        // inset by it to keep the caps inside the padding; with width 300, no padding and
        // barHeight 8, the line runs from x 4 to 296 at y 4.
        val actualBarHeight = barHeight / 2

        progressPath.moveTo(
            paddingStart.toFloat() + actualBarHeight,
            paddingTop.toFloat() + actualBarHeight
        )
        backgroundPath.moveTo(
            paddingStart.toFloat() + actualBarHeight,
            paddingTop.toFloat() + actualBarHeight
        )

        progressPath.lineTo(
            width.toFloat() - (paddingEnd.toFloat() + actualBarHeight),
            paddingTop.toFloat() + actualBarHeight
        )
        backgroundPath.lineTo(
            width.toFloat() - (paddingEnd.toFloat() + actualBarHeight),
            paddingTop.toFloat() + actualBarHeight
        )
    }

    private fun updateProgressPath() {
        progressSegmentPath.reset()
        val pathMeasure = PathMeasure(progressPath, false)
        // The segment length is a share of the full line; with the 292-pixel line above and
        // progress 25 of 100, it is 73 pixels.
        val length = pathMeasure.length * currentProgress / progressMax
        pathMeasure.getSegment(0f, length, progressSegmentPath, true)
        invalidate()
    }

    fun getCurrentProgress(): Float {
        return currentProgress
    }

    fun getProgressBarColor(): Int {
        return progressBarColor
    }

    fun getProgressMax(): Float {
        return progressMax
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawPath(backgroundPath, backgroundPaint)
        canvas?.drawPath(progressSegmentPath, progressPaint)
    }

    /**
     * When the height is not exact, it defaults to the bar height plus vertical padding. An
     * AT_MOST width takes all the available width; an unspecified width takes the width from the
     * last layout.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth = MeasureSpec.getSize(widthMeasureSpec)
        val desiredHeight = MeasureSpec.getSize(heightMeasureSpec)

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val widthSize: Int = when (widthMode) {
            MeasureSpec.EXACTLY -> desiredWidth

            MeasureSpec.AT_MOST -> desiredWidth

            else -> width
        }

        val heightSize: Int = when (heightMode) {
            MeasureSpec.EXACTLY -> desiredHeight

            // With barHeight 8 and 2 pixels of padding above and below, the view asks for 12
            // pixels unless less space is available.
            MeasureSpec.AT_MOST -> min(barHeight.toInt() + paddingTop + paddingBottom, desiredHeight)

            else -> barHeight.toInt() + paddingTop + paddingBottom
        }

        setMeasuredDimension(widthSize, heightSize)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updatePaths()
        updateProgressPath()
    }

    fun setCurrentProgress(value: Float) {
        // Progress is clamped to between 0 and whatever max is in force at the time of the call.
        currentProgress = if (value < 0f) 0f else if (value > progressMax) progressMax else value
        updateProgressPath()
    }

    fun setProgressBarColor(value: Int) {
        progressBarColor = value
        progressPaint.color = value
        invalidate()
    }

    fun setProgressMax(value: Float) {
        progressMax = value
        updateProgressPath()
    }
}
