package com.veldaren.app.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.veldaren.app.utils.dpToPx

import com.veldaren.app.R
/**
 * A View similar to [ProgressBar] which displays the progress in a circle made up of
 * [maxSteps] number of steps/points, separated by [stepGap] pixels.  A point to point
 * [stepGap] of 0 will result in a circle that looks like a solid ring.  A higher [maxSteps] will
 * require more time to draw, so it is worth considering performance implications when
 * configuring.
 *
 */

class StepProgressBar : View {
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val arcBounds = RectF()

    private var progressPath: Path = Path()
    private var trackPath: Path = Path()

    /**
     * @property [diameter] The smaller of the current width and height
     */
    private var diameter = 0f

    /**
     * @property [radius] The radius which is used to calculate the degrees of individual step
     */
    private var radius = 0f

    /**
     * @property [startAngle] The angle at which the current arc is starting
     */
    private var startAngle = 0f

    /**
     * @property [sweepAngle] The angle representing the width of the arc
     */
    private var sweepAngle = 0f

    /**
     * @property [stepAngle] The angle which will be used to increment the [startAngle] after drawing each step arc
     */
    private var stepAngle = 0f

    /**
     * @property [stepGap] The number of pixels left between two neighbouring steps
     */
    private var stepGap = 0f

    /**
     * The number of steps in the bar
     */
    var maxSteps = 0
        set(value) {
            field = value
            updateArcs()
        }

    /**
     * The current step to be drawn
     */
    var currentStep = 0
        set(value) {
            // Clamped to 0..maxSteps, e.g. 12 with maxSteps 10 becomes 10. Lowering maxSteps later
            // does not re-clamp this value.
            field = when {
                value < 0 -> 0
                value > maxSteps -> maxSteps
                else -> value
            }
            updateArcs()
        }

    /**
     * The color of the [progressPaint] used for the completed steps
     */
    var progressBarColor: Int = Color.parseColor("#5553F3")
        set(value) {
            field = value
            progressPaint.color = value
            invalidate()
        }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        with(context.obtainStyledAttributes(attrs, R.styleable.StepProgressBar)) {
            // maxSteps is read before currentStep, so the clamp uses the configured maximum.
            maxSteps = getInt(R.styleable.StepProgressBar_spb_c_maxSteps, maxSteps)
            currentStep = getInt(R.styleable.StepProgressBar_spb_b_currentStep, currentStep)
            stepGap = getDimension(R.styleable.StepProgressBar_spb_a_stepGap, dpToPx(4f))

            // configure track
            trackPaint.style = Paint.Style.STROKE
            trackPaint.strokeWidth = getDimension(R.styleable.StepProgressBar_spb_f_trackWidth, dpToPx(8f))
            trackPaint.strokeCap = Paint.Cap.ROUND
            trackPaint.color = getColor(R.styleable.StepProgressBar_spb_d_trackColor, Color.parseColor("#DADADA"))

            //configure progress
            progressPaint.style = Paint.Style.STROKE
            // The progress stroke copies the track width so both sets of arcs line up.
            progressPaint.strokeWidth = trackPaint.strokeWidth
            progressPaint.strokeCap = Paint.Cap.ROUND
            progressPaint.color = getColor(R.styleable.StepProgressBar_spb_e_progressColor, Color.parseColor("#5FD97B"))

            recycle()
        }
    }

    private fun arcLengthToDegrees(arcLength: Float): Double {
        // Converts radians to degrees, e.g. a 10 px arc on a 50 px radius is 11.46°.
        return (arcLength/radius) * (180/ Math.PI)
    }

    private fun updateArcs() {
        // Skipped until the view has a size. onSizeChanged calls it again once laid out.
        if (width != 0 && height != 0) {
            // start from empty paths so arcs of a previous step or size are not kept
            progressPath.reset()
            trackPath.reset()

            val halfStroke = progressPaint.strokeWidth/2

            // The smaller side is used and the bounds are measured from the top-left, so the ring
            // fits a non-square view.
            diameter = width.coerceAtMost(height).toFloat()
            radius = diameter/2
            // 270° is the top in Canvas angles. The half-stroke offset makes the first rounded cap
            // start at the top.
            startAngle = arcLengthToDegrees(halfStroke).toFloat() + 270f
            arcBounds.left = paddingStart + halfStroke
            arcBounds.top = paddingTop + halfStroke
            arcBounds.right = diameter - (paddingEnd + halfStroke)
            arcBounds.bottom = diameter - (paddingBottom + halfStroke)

            // With maxSteps 0 the loop below never runs, so nothing is drawn.
            stepAngle = 360f / maxSteps
            // Gap plus a full stroke is removed because each round cap adds half a stroke at both
            // ends. For example, radius 100, stroke 8, gap 4 and 12 steps give 30° minus 6.88°,
            // which is 23.12°.
            sweepAngle = (stepAngle - arcLengthToDegrees(stepGap + progressPaint.strokeWidth).toFloat())

            for (step in 1..maxSteps) {
                if (step <= currentStep) {
                    progressPath.addArc(arcBounds, startAngle, sweepAngle)
                } else {
                    trackPath.addArc(arcBounds, startAngle, sweepAngle)
                }
                startAngle += stepAngle
            }

            //redraw
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The track is drawn first so progress paints over it.
        canvas?.drawPath(trackPath, trackPaint)
        canvas?.drawPath(progressPath, progressPaint)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val wSize = MeasureSpec.getSize(widthMeasureSpec)
        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        val hSize = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(
                when (wMode) {
                    // wrap_content (AT_MOST) gives a fixed 80dp. EXACTLY and UNSPECIFIED use the
                    // spec size.
                    MeasureSpec.AT_MOST -> dpToPx(80f).toInt()
                    else -> wSize
                },
                when (hMode) {
                    MeasureSpec.AT_MOST -> dpToPx(80f).toInt()
                    else -> hSize
                }
        )
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateArcs()
    }
}
