package com.veldaren.app.ui.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.veldaren.app.utils.lerp

/**
 * A square view that can morph into full circle when [setCircleOffset] method is called.
 * The functionality of this view is bit different than regular ImageView, for better or for worst.
 */
class MorphView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * The paint takes its colour from a colour background set at inflation. Later colours arrive
     * through setBackgroundColor.
     */
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        (background as? ColorDrawable)?.let { color = it.color }
    }

    private var cornerRadius: Float = 0f
    @Suppress("LocalVariableName")
    private var currentRadius = cornerRadius
    private val valueAnimator by lazy { ValueAnimator() }

    /**
     * Cancelling here stops animator updates from reaching a view that is no longer attached.
     */
    override fun onDetachedFromWindow() {
        if (valueAnimator.isRunning) {
            valueAnimator.cancel()
        }
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.run {
            // The background is dropped so only the rounded rect drawn with paint shows. Otherwise
            // the square background would show under the rounded shape.
            if(background != null) {
                background = null
            }
            drawRoundRect(
                0f, 0f, this@MorphView.width.toFloat(), this@MorphView.height.toFloat(),
                currentRadius, currentRadius, paint
            )
        }
        // Called after the rect so the image draws on top of the shape.
        super.onDraw(canvas)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        if (w > 0 && h > 0) {
            // A quarter of the width on every side leaves the image the middle half. For example,
            // w = 200 gives padding 50 and a 100 px image area.
            val paddingSize = w / 4
            setPadding(paddingSize, paddingSize, paddingSize, paddingSize)
        }
    }

    fun setAnimDuration(duration: Long) {
        valueAnimator.duration = duration
    }

    override fun setBackgroundColor(color: Int) {
        paint.color = color
        invalidate()
    }

    /**
     * Function that interpolate corner radius between this view size (square) and the full circle shape.
     * @param offset how much morph is desired, it accept values between 0f and 1f.
     */
    fun setCircleOffset(offset: Float) {
        // For a square view, half the width is the radius that turns it into a circle.
        val halfSize = width / 2
        currentRadius = lerp(halfSize.toFloat(), cornerRadius, 1f - offset)
        // The image fades out as the morph progresses. For example, offset 0.5 gives alpha 127,
        // and offset 1 gives 0.
        val alpha = ((1f - offset) * 255).toInt()
        setImageAlpha(alpha)
        invalidate()
    }

    /**
     * Changes the corner radius for this view, and redraw it.
     * Generally used for drawing the view when the morph is complete.
     * @param radius the desired corner radius.
     */
    fun setCornerRadius(radius: Float) {
        cornerRadius = radius
        currentRadius = cornerRadius
        invalidate()
    }
}
