/*
 * Draws a centered circle with an icon, a ripple disc and a ring around it, and animates them.
 * onSizeChanged derives every radius from the width. setProgress then drives the ripple radius and
 * its fill alpha directly. startExpandAnimation carries the radius on, and when it ends it starts
 * the endless ring animation, which cycles the ring through the colors given to setRingColors.
 * setRingColors must run before the ring animation starts, so that the animator has color
 * keyframes to evaluate. Detaching cancels both animators and drops their listeners.
 */
package com.veldaren.app.ui.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.Keyframe
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.call.invite.fitToRect
import com.veldaren.app.R
import com.veldaren.app.utils.lerp

internal class CircleTransitionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : View(context, attrs, defStyleAttr) {

    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }

    /**
     * Starts fully transparent. animateFade, or a color change in setProgress or setStrokeColor,
     * makes it visible, because setting a Paint color also replaces its alpha.
     */
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 7.5f
        alpha = 0
    }

    /**
     * Uses the default FILL style, so it paints the solid ripple disc under the ring. setProgress
     * caps its alpha at 100.
     */
    private val strokeDashPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        alpha = 0
    }

    var strokeColor = Color.WHITE
    private var drawableRotation = 0f
    private var currentRadius = 0f
    private var baseRadius = 0f
    private var startRadius = 0f

    /**
     * mutate keeps tint and alpha changes from reaching other users of the same drawable resource.
     */
    private var drawable = ContextCompat.getDrawable(context, R.drawable.ic_up_arrow)?.apply {
        mutate()
    }
    private var animator: ValueAnimator? = null

    private val ringUpdateListener = ValueAnimator.AnimatorUpdateListener {
        strokePaint.color = it.animatedValue as Int
        this@CircleTransitionView.invalidate()
    }

    /**
     * Built lazily on first use and holds no values until setRingColors supplies them. Each 1100
     * ms cycle restarts from the first keyframe and repeats until cancelled.
     */
    private val ringValueAnimator: ValueAnimator by lazy {
        ValueAnimator().apply {
            duration = 1100L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.RESTART
            addUpdateListener(ringUpdateListener)
        }
    }

    private fun startRingAnimation() {
        cancelRingAnimation()
        // The listener is removed and re-added because onDetachedFromWindow strips all listeners.
        // Removing it first keeps repeated starts from registering it twice.
        ringValueAnimator.removeUpdateListener(ringUpdateListener)
        ringValueAnimator.addUpdateListener(ringUpdateListener)
        ringValueAnimator.start()
    }

    internal fun animateFade(goUp: Boolean) {
        // When goUp is true, the fill and icon fade out while the ring fades in, and the reverse
        // happens otherwise, because the ring alpha is always 255 minus the other two.
        val alphaAnim = if (goUp) ValueAnimator.ofInt(255, 0) else ValueAnimator.ofInt(0, 255)
        alphaAnim.duration = 250L
        alphaAnim.addUpdateListener {
            val alphaVal = it.animatedValue as Int
            fillPaint.alpha = alphaVal
            strokePaint.alpha = 255 - alphaVal
            drawable?.alpha = alphaVal
            invalidate()
        }
        alphaAnim.start()
    }

    internal fun startExpandAnimation() {
        strokeDashPaint.alpha = 0
        cancelExpandAnimation()

        // For a 300 px wide view this runs from startRadius 210 to 180. When it finishes, the ring
        // animation begins.
        animator = ValueAnimator.ofFloat(startRadius, width * 1.2f / 2).apply {
            duration = 250L
            addUpdateListener { animation ->
                currentRadius = animation.animatedValue as Float
                invalidate()
            }
            addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator?) {
                        super.onAnimationEnd(animation)
                        startRingAnimation()
                    }
                },
            )
        }
        animator?.start()
    }

    internal fun cancelExpandAnimation() {
        // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
        // would otherwise start the ring animation.
        animator?.let {
            it.removeAllUpdateListeners()
            it.removeAllListeners()
            if (it.isRunning) {
                it.cancel()
            }
        }
    }

    internal fun cancelRingAnimation() {
        ringValueAnimator.cancel()
    }

    internal fun setProgress(progress: Float) {
        // Setting the color also resets the alpha to that of strokeColor, which makes the ring
        // visible again after it started at alpha 0.
        if (strokePaint.color != strokeColor) {
            strokePaint.color = strokeColor
        }
        // progress picks a radius between half the inner circle's radius and startRadius, and a
        // ripple alpha between 0 and 100.
        currentRadius = lerp(baseRadius * 0.5f, startRadius, progress)
        strokeDashPaint.alpha = lerp(0f, 100f, progress).toInt()
        invalidate()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelRingAnimation()
        with(ringValueAnimator) {
            removeAllUpdateListeners()
            removeAllListeners()
        }
        cancelExpandAnimation()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // Painted back to front: the ripple disc, the ring on the same radius, the inner circle on
        // top, then the icon.
        canvas?.apply {
            // Ripple
            drawCircle(width * 0.5f, height * 0.5f, currentRadius, strokeDashPaint)
            // Ripple stroke
            drawCircle(width * 0.5f, height * 0.5f, currentRadius, strokePaint)
            // Inner circle
            drawCircle(width * 0.5f, height * 0.5f, baseRadius, fillPaint)
            // save and restore limit the rotation to the icon, turned about the view's center, so
            // it does not carry into later drawing.
            save()
            rotate(drawableRotation, width * 0.5f, height * 0.5f)
            drawable?.draw(this)
            restore()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Worked example for w = 300: startRadius is 210, baseRadius is 50 and currentRadius is
        // 25. The icon is fit to a 60 px square centered in the view.
        startRadius = (w * 1.4f) / 2
        currentRadius = (w / 3f / 2).also {
            baseRadius = it
        } * 0.5f
        val childSize = w / 3f / 2 * 0.6f
        drawable?.let {
            it.fitToRect(
                RectF(
                    (w / 2) - childSize,
                    (h / 2) - childSize,
                    (w / 2) + childSize,
                    (h / 2) + childSize,
                ),
            )
        }
        invalidate()
    }

    internal fun setDrawableRotation(rotation: Float) {
        this.drawableRotation = rotation
        invalidate()
    }

    internal fun setDrawableTint(color: Int) {
        drawable?.setTint(color)
        invalidate()
    }

    internal fun setRingColors(
        colorsArray: Array<Int>,
    ) {
        // colorsArray needs at least five entries. The first three colors change within the first
        // fifth of each cycle, the fourth is reached at 45% and the fifth at the end.
        ringValueAnimator.setValues(
            PropertyValuesHolder.ofKeyframe(
                "col",
                Keyframe.ofInt(0.0f, colorsArray[0]),
                Keyframe.ofInt(0.1f, colorsArray[1]),
                Keyframe.ofInt(0.2f, colorsArray[2]),
                Keyframe.ofInt(0.45f, colorsArray[3]),
                Keyframe.ofInt(1.0f, colorsArray[4])
            )
        )
        // ArgbEvaluator blends the keyframe ints as colors rather than as plain integers, so the
        // update listener receives a color.
        ringValueAnimator.setEvaluator(ArgbEvaluator())
    }

    internal fun setStrokeColor(color: Int) {
        strokeColor = color
        strokePaint.color = color
        strokeDashPaint.color = color
        // Setting the color reset the ripple alpha, so it is zeroed again to keep the ripple
        // hidden until setProgress raises it.
        strokeDashPaint.alpha = 0
        invalidate()
    }
}
