/*
 * Draws one line of text and, when it is wider than the padded content area, scrolls it left in a
 * loop by animating a horizontal draw offset. startScrolling records a request but only builds the
 * animator once onSizeChanged has set hasSize; the kept startRequested flag lets later size
 * changes, reattachment and setText start it again. onDraw clips to the padded rectangle and draws
 * scrollText at scrollOffset on a vertically centred baseline. While scrolling, scrollText holds
 * the text twice, joined by the separator.
 */
package com.veldaren.app.ui.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import com.veldaren.app.R
class QMarqueeTextView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : QTextView(context, attributeSet, defStyleAttr) {

    /**
     * Set in onSizeChanged so the text box is centred vertically between the paddings.
     */
    private var baselineY: Float = 0.0f
    private var textHeight: Float = 0.0f

    private var scrollText: String? = null

    private var scrollAnimator: ValueAnimator? = null

    private var scrollDuration = 0L
    private var scrollStartDelay = 0L


    /**
     * X position of the text start; it rests at paddingLeft and the animator moves it into
     * negative values.
     */
    private var scrollOffset: Float = 0f

    private var hasSize: Boolean = false
    /**
     * Stays true once set, so onSizeChanged and onAttachedToWindow can restart scrolling later.
     */
    private var startRequested: Boolean = false

    /**
     * Pixel width of the single copy of the text, truncated to Int; the doubled scroll string is
     * never measured as a whole.
     */
    private var textWidth: Int = 0

    init {
        val attrs = context.obtainStyledAttributes(attributeSet, R.styleable.QMarqueeTextView)

        isSingleLine = true
        scrollOffset = paddingLeft.toFloat()
        textHeight = getTextHeight()
        textWidth = measureTextWidth(text.toString())

        scrollText = text.toString()

        paint.color = currentTextColor

        // The duration defaults to 3000 ms and the start delay to 1000 ms.
        scrollDuration = attrs.getInteger(R.styleable.QMarqueeTextView_qmtv_b_scrollDuration, 3000).toLong()
        scrollStartDelay = attrs.getInteger(R.styleable.QMarqueeTextView_qmtv_a_scrollStartDelay, 1000).toLong()

        attrs.recycle()
    }

    private fun getTextHeight(): Float {
        val fontMetrics = paint.fontMetrics
        // Ascent is negative, so negating it adds its size: ascent -20 and descent 5 give a height
        // of 25.
        return fontMetrics.descent + (-fontMetrics.ascent)
    }

    private fun releaseAnimator() {
        if (scrollAnimator?.isRunning == true) scrollAnimator?.cancel()
        scrollAnimator?.removeAllUpdateListeners()
        scrollAnimator?.removeAllListeners()
    }

    private fun measureTextWidth(s: String): Int {
        return paint.measureText(s).toInt()
    }

    private val clipPath: Path = Path()


    fun startScrolling() {

        startRequested = true

        // Before the first size pass the width is unknown, so the request is only recorded.
        if (!hasSize) return

        releaseAnimator()
        scrollText = text.toString()
        scrollOffset = paddingLeft.toFloat()

        // Scrolls only when the text overflows: a text width of 300 against width 250 with
        // paddings of 10 and 10 (a 230 content area) scrolls.
        if (textWidth > (width - (paddingStart + paddingEnd))) {
            // The second copy follows the first into view, so the loop has no blank gap.
            scrollText = "${text}${ScrollingTextSeparator}${text}"

            // End value = -(separator + text - paddingLeft): with padding 10, separator 40 and
            // text 300 it runs from 10 to -330, a travel of 340, which brings the second copy to x
            // 10, where the first one began.
            scrollAnimator = ValueAnimator.ofFloat(
                paddingLeft.toFloat(),
                (measureTextWidth(ScrollingTextSeparator) + textWidth - paddingLeft) * -1f)

            scrollAnimator?.apply {
                startDelay = scrollStartDelay
                duration = scrollDuration
                interpolator = AccelerateDecelerateInterpolator()
                addUpdateListener {
                    scrollOffset = it.animatedValue as Float
                    invalidate()
                }
                // Restarting the same animator at its end makes the loop, and the start delay
                // pauses it again before each pass.
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        scrollAnimator?.start()
                    }
                })
                start()
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching released the animator, so a kept request is rebuilt here.
        if (startRequested) startScrolling()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releaseAnimator()
    }

    override fun onDraw(c: Canvas?) {
        c?.run {
            save()
            clipPath(clipPath)
            drawText(scrollText!!, scrollOffset, baselineY, paint)
            restore()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Cleared so that rectangles from earlier sizes do not add up in the clip.
        if (!clipPath.isEmpty) clipPath.reset()

        clipPath.addRect(
            paddingLeft.toFloat(),
            0f, (w - paddingRight).toFloat(),
            h.toFloat(),
            Path.Direction.CW)

        textHeight = getTextHeight()

        // Height 100, no padding, text height 25 and descent 5 give (100-25)/2 + 25 - 5 = 57.5,
        // which puts the text box top at 37.5.
        baselineY =
            (height - (paddingTop + paddingBottom) - textHeight) / 2 + textHeight - paint.fontMetrics.descent + paddingTop

        hasSize = true

        invalidate()

        if (startRequested) startScrolling()
    }

    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)

        // Null text becomes an empty string, which has width 0 and never scrolls.
        scrollText = text?.toString() ?: ""

        textWidth = measureTextWidth(scrollText!!)

        releaseAnimator()

        scrollOffset = paddingLeft.toFloat()
        invalidate()

        // Every text change both resets the offset and marks scrolling as requested.
        startScrolling()
    }

    companion object {
        /**
         * Its measured width is part of the scroll distance in startScrolling.
         */
        const val ScrollingTextSeparator = "\t\t\t"
    }
}
