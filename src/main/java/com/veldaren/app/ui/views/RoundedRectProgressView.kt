/*
 * Draws progress as a stroke that runs around the edge of the view: a circle when the view is
 * square, otherwise a rounded rectangle with corner radius endRadius. updatePath builds the full
 * outline once the size is known, and updateProgressPath cuts from it a segment sized by
 * currentProgress over progressMax; onDraw strokes only that segment, with no track. Until the
 * first onSizeChanged the outline is empty, so progress set before layout draws nothing.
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

open class RoundedRectProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var endRadius = 0f
    private var strokeWidth = 0f
    private var progressMax = 100f
    private var currentProgress = 0f
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var progressPath = Path()
    private var path = Path()

    init {
        context.obtainStyledAttributes(attrs, R.styleable.RoundedRectProgressView).apply {
            strokeWidth =
                getDimension(R.styleable.RoundedRectProgressView_rrpv_d_strokeWidth, dpToPx(8f))
            paint.color =
                getColor(R.styleable.RoundedRectProgressView_rrpv_c_progressColor, Color.DKGRAY)
            setProgressMax(getFloat(R.styleable.RoundedRectProgressView_rrpv_e_progressMax, progressMax))
            setCurrentProgress(getFloat(R.styleable.RoundedRectProgressView_rrpv_b_currentProgress, currentProgress))
            endRadius =
                getDimension(R.styleable.RoundedRectProgressView_rrpv_a_endRadius, dpToPx(32f))
            paint.apply {
                style = Paint.Style.STROKE
                strokeWidth = this@RoundedRectProgressView.strokeWidth
                strokeCap = Paint.Cap.ROUND
            }
            recycle()
        }
    }

    private fun updatePath() {
        if (width == 0 || height == 0) return

        path.reset()
        val actualStrokeWidth = strokeWidth / 2

        // A square view gets a 359-degree arc starting at the top, inset by half the stroke so it
        // stays inside the bounds; padding and endRadius are not used in this case.
        if (width == height) {
            path.arcTo(
                actualStrokeWidth,
                actualStrokeWidth,
                width - actualStrokeWidth,
                height - actualStrokeWidth,
                270f,
                359f,
                false
            )
            return
        }

        val actualCentreX = (width / 2f)
        val radiusTimesTwo = endRadius * 2f

        // The outline starts just right of the top centre and runs clockwise: top edge, top-right
        // arc, right edge, bottom-right arc, bottom edge, bottom-left arc, left edge and top-left
        // arc, so progress grows clockwise from the top.
        path.moveTo(actualCentreX + actualStrokeWidth, actualStrokeWidth + paddingTop)
        path.lineTo(
            width - (endRadius + actualStrokeWidth + paddingEnd), actualStrokeWidth + paddingTop
        )
        // Each corner arc sits in a square whose side is twice endRadius, inset by padding and
        // half the stroke; with width 200, no padding, strokeWidth 8 and endRadius 32, the
        // top-right square spans x 132 to 196 and y 4 to 68.
        path.arcTo(
            width - radiusTimesTwo - paddingEnd - actualStrokeWidth,
            actualStrokeWidth + paddingTop,
            width - actualStrokeWidth - paddingEnd,
            radiusTimesTwo + actualStrokeWidth + paddingTop,
            270f,
            90f,
            false
        )
        path.lineTo(
            width - (paddingEnd + actualStrokeWidth),
            height - (endRadius + actualStrokeWidth + paddingBottom)
        )
        path.arcTo(
            width - (paddingEnd + radiusTimesTwo + actualStrokeWidth),
            height - (paddingBottom + radiusTimesTwo + actualStrokeWidth),
            width - (paddingEnd + actualStrokeWidth),
            height - (paddingBottom + actualStrokeWidth),
            0f,
            90f,
            false
        )
        path.lineTo(
            endRadius + actualStrokeWidth + paddingStart, height - (paddingBottom + actualStrokeWidth)
        )
        path.arcTo(
            actualStrokeWidth + paddingStart,
            height - (paddingBottom + radiusTimesTwo + actualStrokeWidth),
            radiusTimesTwo + actualStrokeWidth + paddingStart,
            height - (paddingBottom + actualStrokeWidth),
            90f,
            90f,
            false
        )
        path.lineTo(
            paddingStart + actualStrokeWidth, endRadius + paddingTop + actualStrokeWidth
        )
        path.arcTo(
            actualStrokeWidth + paddingStart,
            actualStrokeWidth + paddingTop,
            radiusTimesTwo + actualStrokeWidth + paddingStart,
            radiusTimesTwo + actualStrokeWidth + paddingTop,
            180f,
            90f,
            false
        )
        // Closing the path joins the end of the top-left arc back to the starting point along the
        // top edge.
        path.close()
    }

    private fun updateProgressPath() {
        progressPath.reset()
        val pathMeasure = PathMeasure(path, false)
        // Progress is a share of the whole outline length, so at 50 of 100 the segment reaches
        // about halfway round.
        val length = pathMeasure.length * currentProgress / progressMax
        pathMeasure.getSegment(0f, length, progressPath, true)
        invalidate()
    }

    fun getCurrentProgress(): Float {
        return currentProgress
    }

    fun getProgressMax(): Float {
        return progressMax
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.drawPath(progressPath, paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updatePath()
        updateProgressPath()
    }

    fun setCurrentProgress(value: Float) {
        // Only negative values are clamped here; a value above the max still draws the full
        // outline, because getSegment stops at the path length.
        currentProgress = if (value < 0) 0f else value
        updateProgressPath()
    }

    fun setProgressMax(value: Float) {
        progressMax = value
        updateProgressPath()
    }
}
