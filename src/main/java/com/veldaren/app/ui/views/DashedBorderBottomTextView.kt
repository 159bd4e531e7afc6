package com.veldaren.app.ui.views

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import com.veldaren.app.utils.dpToPx
import com.veldaren.app.R
/**
 * Text view that draws a dashed border at the bottom only; the dashes are animated by moving
 * the dash phase from the view's width down to 0.
 *
 * Call the `start()` method to commence the effect and the `stop()` method to cancel it.
 */
@SuppressLint("AppCompatCustomView")
class DashedBorderBottomTextView
@JvmOverloads
constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : QTextView(context, attributeSet, defStyleAttr) {

    // Class Properties

    private var dashPhase = 0f

    private var animatorSet: AnimatorSet? = null

    // Holds a single horizontal line, rebuilt whenever the size changes.
    private val path = Path()

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }

    /**
     * Offset of the line from the bottom edge, also the default stroke width.
     */
    private var borderWidth = dpToPx(2f)

    /**
     * Dash and gap lengths of the border.
     */
    private var dashIntervals = FloatArray(2)

    // public - properties

    /** Animation duration, in milliseconds. */
    var animationDuration = 3000L

    /** Alpha animator duration, in milliseconds. */
    var alphaAnimationDuration = 0L

    /** Animation delay, in milliseconds. */
    var animationStartDelay = 0L

    /** Alpha animator delay, in milliseconds. */
    var alphaAnimationStartDelay = 0L

    /** Animation interpolator (linear, accelerate or accelerate-decelerate). */
    var animationInterpolator: Interpolator

    /** Repeat animation for (int) times, or to repeat forever: "-1". */
    var animationRepeatCount = 0

    /** Repeat mode of the dash animation. */
    var animationRepeatMode = 0

    /**
     * A boolean attribute indicating whether the border should be shown.
     *
     * You can set this property to `true` to show the border, or `false` to hide it.
     * By default, the border is shown (i.e., `true`).
     */
    var showBorder: Boolean = true
        set(value) {
            field = value
            invalidate()
        }

    init {

        val array = context.obtainStyledAttributes(attributeSet, R.styleable.DashedBorderBottomTextView)
        // Element 0 is the dash length and element 1 is the gap. The defaults are a 6dp dash and a
        // 2dp gap.
        dashIntervals[0] = array.getDimension(R.styleable.DashedBorderBottomTextView_dbbtv_a_dashLength, dpToPx(6f))
        dashIntervals[1] = array.getDimension(R.styleable.DashedBorderBottomTextView_dbbtv_b_dashGap, dpToPx(2f))
        animationDuration = array.getInteger(R.styleable.DashedBorderBottomTextView_dbbtv_h_duration, animationDuration.toInt()).toLong()
        animationStartDelay = array.getInteger(R.styleable.DashedBorderBottomTextView_dbbtv_e_startDelay, animationStartDelay.toInt()).toLong()
        animationRepeatMode = array.getInt(R.styleable.DashedBorderBottomTextView_dbbtv_d_repeatMode, animationRepeatMode)
        animationRepeatCount = array.getInt(R.styleable.DashedBorderBottomTextView_dbbtv_c_repeatCount, animationRepeatCount)

        // Code 2 gives accelerate and 3 gives accelerate-decelerate. Any other value, including
        // the default 1, is linear.
        animationInterpolator = when (array.getInt(R.styleable.DashedBorderBottomTextView_dbbtv_i_interpolator, 1)) {
            2 -> AccelerateInterpolator()
            3 -> AccelerateDecelerateInterpolator()
            else -> LinearInterpolator()
        }
        showBorder = array.getBoolean(R.styleable.DashedBorderBottomTextView_dbbtv_l_showBorder, showBorder)
        alphaAnimationDuration = array.getInteger(R.styleable.DashedBorderBottomTextView_dbbtv_f_alphaDuration, alphaAnimationDuration.toInt()).toLong()
        alphaAnimationStartDelay = array.getInteger(R.styleable.DashedBorderBottomTextView_dbbtv_g_alphaStartDelay, alphaAnimationStartDelay.toInt()).toLong()
        // defaults to the text paint's color
        paint.color = array.getColor(R.styleable.DashedBorderBottomTextView_dbbtv_j_borderColor, getPaint()?.color ?: Color.DKGRAY)
        // The stroke width defaults to borderWidth, the same value that offsets the line from the
        // bottom edge.
        paint.strokeWidth = array.getDimension(R.styleable.DashedBorderBottomTextView_dbbtv_k_borderWidth, borderWidth)
        // With a fade configured, the border starts fully transparent and start() animates alpha
        // from 0 to 255.
        if (alphaAnimationDuration > 0) paint.alpha = 0
        // start() defers its work with post, so calling it here runs after construction and
        // layout.
        if (array.getBoolean(R.styleable.DashedBorderBottomTextView_dbbtv_m_autoStart, false)) start()
        array.recycle()

    }

    // - private

    private val widthUpdateListener =
        ValueAnimator.AnimatorUpdateListener {
            // Phase runs from the view's width down to 0, which shifts the dash pattern along the
            // line.
            dashPhase = it?.animatedValue as Float
            invalidate()
        }
    private val alphaUpdateListener =
        ValueAnimator.AnimatorUpdateListener {
            paint.alpha = it.animatedValue as Int
            invalidate()
        }

    private fun updatePath() {
        // Unmeasured views are skipped; onSizeChanged calls this again once real sizes exist.
        if (width == 0 || height == 0) return
        path.reset()
        // Drawn borderWidth above the bottom edge. For example, a height of 100 px and a
        // borderWidth of 4 px put the line at y = 96.
        path.moveTo(0f, height - borderWidth)
        path.lineTo(width.toFloat(), height - borderWidth)
        invalidate()
    }

    private fun drawDashes(canvas: Canvas?) {
        // A new effect is built on every draw because DashPathEffect takes its phase only at
        // construction.
        paint.pathEffect = DashPathEffect(dashIntervals, dashPhase)
        canvas?.drawPath(path, paint)
    }

    // - public

    /** Start animation again. */
    fun start() {
        // Prevents a second animator set from being stacked while one is running.
        if (animatorSet?.isRunning == true) return
        // Posting lets width be measured before it becomes the start value. It also lets the
        // update listeners, declared after init, be initialized when init calls start().
        post {
            val widthAnimator = ValueAnimator.ofFloat(width.toFloat(), 0f).apply {
                startDelay = animationStartDelay
                duration = animationDuration
                interpolator = animationInterpolator
                repeatCount = animationRepeatCount
                repeatMode = animationRepeatMode
                addUpdateListener(widthUpdateListener)
            }
            val alphaAnimator =
                ValueAnimator.ofInt(0, 255).apply {
                    startDelay = alphaAnimationStartDelay
                    duration = alphaAnimationDuration
                    addUpdateListener(alphaUpdateListener)
                }
            animatorSet = AnimatorSet().apply {
                // The alpha animator joins only when a fade duration is set; otherwise paint alpha
                // is left as is.
                if (alphaAnimationDuration > 0) {
                    this.playTogether(widthAnimator, alphaAnimator)
                } else this.play(widthAnimator)
                start()
            }
        }
    }

    /** Stop animation. */
    fun stop() {
        // Cancelling leaves dashPhase and alpha at their last animated values.
        animatorSet?.run {
            cancel()
            removeAllListeners()
        }
    }

    // override functions
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops the animation so it no longer invalidates a view that has left the window.
        stop()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // draw border only if showBorder is true
        if (showBorder) drawDashes(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Rebuilds the line for the new width and height.
        updatePath()
    }

    companion object {
    }
}
