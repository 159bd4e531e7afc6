/*
 * Draws a black panel behind its inflated children and shows two text rows on it, a call intent
 * and a call history. The panel grows down from the top and has a curved lower edge. showIntent
 * and setCallHistory may arrive in either order. Whichever runs first starts the reveal animation.
 * The second one starts messageAnimator to rearrange the rows, waiting for the reveal to end if it
 * is still running. dispatchDraw fills clipPath, which is rebuilt on every reveal frame.
 */
package com.veldaren.app.ui.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.veldaren.app.R
import com.veldaren.app.utils.dpToPx

class BackstageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Created only by the first posted call that finds it null and never set back to null, so the
     * reveal plays at most once.
     */
    private var revealAnimator: ValueAnimator? = null
    /**
     * Holds the latest row-rearranging animator; each call that builds one replaces the previous
     * reference.
     */
    private var messageAnimator: ValueAnimator? = null

    /**
     * These flags are set inside the posted blocks, so they reflect only calls whose post has
     * already run.
     */
    private var intentShown: Boolean = false
    private var historyShown: Boolean = false
    private val clipPath = Path()
    /**
     * Used as the end value of the reveal's radius animation, then overwritten every frame by
     * updateRevealFrame.
     */
    private var cornerRadius = dpToPx(100f)
    /**
     * The path is filled rather than used as a clip, so the black shape is painted under the
     * children instead of masking them.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        style = Paint.Style.FILL
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.content_backstage_views, this)
    }



    /**
     * Dropping the listeners also removes any chained onAnimationEnd, so nothing starts
     * messageAnimator after detach.
     */
    private fun cancelAnimators() {
        revealAnimator?.apply {
            cancel()
            removeAllUpdateListeners()
            removeAllListeners()
        }

        messageAnimator?.apply {
            cancel()
            removeAllUpdateListeners()
            removeAllListeners()
        }
    }

    override fun dispatchDraw(canvas: Canvas?) {
        // Painted before super draws the children; while clipPath is empty nothing appears.
        canvas?.drawPath(clipPath, fillPaint)
        super.dispatchDraw(canvas)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimators()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Skips rebuilding until a reveal has built the path, so no panel appears early; after
        // that, a resize redraws it at the new full height.
        if (!clipPath.isEmpty) {
            buildPath(w.toFloat(), h.toFloat())
        }
    }

    /**
     * Straight top and sides, then the bottom edge is raised by r/2 (r = cornerRadius) between two
     * quarter-ellipse corners that curve down to h. Example: w = 400, h = 200, r = 100 runs from
     * (400, 200) up to (350, 150), straight to (50, 150), then curves down to (0, 200).
     */
    private fun buildPath(w: Float, h: Float) {
        clipPath.apply {
            reset()
            moveTo(0f, h)
            lineTo(0f, 0f)
            lineTo(w, 0f)
            lineTo(w, h)
            arcTo(w - cornerRadius, h - cornerRadius / 2, w, h + cornerRadius / 2, 0f, -90f, false)
            lineTo(cornerRadius, h - cornerRadius / 2)
            arcTo(0f, h - cornerRadius / 2, cornerRadius, h + cornerRadius / 2, 270f, -90f, false)
        }
        // Redraws so dispatchDraw paints the new outline.
        invalidate()
    }

    private fun animateReveal(textView: QTextView) {
        // The panel grows from 0 to the height the view has when this runs, and the radius grows
        // from 0 to cornerRadius.
        var heightHolder = PropertyValuesHolder.ofFloat("height", 0f, height.toFloat())
        var radiusHolder = PropertyValuesHolder.ofFloat("radius", (0).toFloat(), cornerRadius)
        // Starting at -1 means only the second half of the range yields a visible alpha, so the
        // text fades in late.
        var alphaHolder = PropertyValuesHolder.ofFloat("alpha", -1f, 1f)

        // A reveal already in progress is not restarted.
        if (revealAnimator?.isRunning == true)
            return

        revealAnimator = ValueAnimator().apply {
            setValues(heightHolder, radiusHolder, alphaHolder)
            duration = 600L
            addUpdateListener { valueAnimator ->
                updateRevealFrame(textView, valueAnimator)
            }
            start()
        }
    }

    private fun updateRevealFrame(textView: QTextView, valueAnimator: ValueAnimator) {
        // This local height is the animated panel height, not the view's height.
        val height = valueAnimator.getAnimatedValue("height") as Float
        val alpha = valueAnimator.getAnimatedValue("alpha") as Float
        val radius = valueAnimator.getAnimatedValue("radius") as Float

        cornerRadius = radius

        // Negative values are skipped, so the text keeps its current alpha until the animated
        // value passes zero.
        if (alpha > 0f)
            textView.alpha = alpha

        // Width stays fixed; only the bottom edge moves down.
        buildPath(width.toFloat(), height)
    }

    /**
     * Sets the text and an icon layered over bg_call_intent, then either rearranges both rows or
     * starts the first reveal.
     */
    fun showIntent(@DrawableRes icon: Int, intent: String) {
        post {
            findViewById<QTextView>(R.id.textCallIntent).also {
                intentShown = true
                it.text = intent
                val iconDrawable = ContextCompat.getDrawable(context, icon)
                val backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.bg_call_intent)
                val inset = dpToPx(8f).toInt()
                val layerDrawable = LayerDrawable(arrayOf(backgroundDrawable, iconDrawable))
                // Layer 1 is the icon, inset 8 dp on every side so the background frames it.
                layerDrawable.setLayerInset(1, inset, inset, inset, inset)

                it.setCompoundDrawablesRelativeWithIntrinsicBounds(layerDrawable, null, null, null)

                // Two-row case: the intent's top margin goes from 24 to 34 dp, and the history
                // text shrinks from 16 to 14 and moves up 28 dp.
                if (historyShown) {
                    val params = it.layoutParams as LayoutParams
                    var topMarginHolder = PropertyValuesHolder.ofInt("topMargin", dpToPx(24f).toInt(), dpToPx(34f).toInt())
                    var textSizeHolder = PropertyValuesHolder.ofFloat("textSize", 16f, 14f)
                    var translateYHolder = PropertyValuesHolder.ofFloat("translateY", 0f, -1f * (dpToPx(28f)))
                    var alphaHolder = PropertyValuesHolder.ofFloat("alpha", -1f, 1f)

                    messageAnimator = ValueAnimator().apply {
                        setValues(topMarginHolder, textSizeHolder, translateYHolder, alphaHolder)
                        duration = 600L
                        addUpdateListener { updateIntentFrame(params, it) }
                    }
                    // Wait for the reveal animation to finish before moving the texts
                    if (revealAnimator!!.isRunning) {
                        // revealAnimator exists here because the earlier setCallHistory call
                        // created it. While it runs, the rearrangement is chained to its end.
                        revealAnimator!!.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                messageAnimator!!.start()
                            }
                        })
                    } else {
                        messageAnimator!!.start()
                    }
                } else if (revealAnimator == null) {
                    // Only the first row to arrive triggers the reveal and fades in with it.
                    animateReveal(findViewById<QTextView>(R.id.textCallIntent))
                }
            }
        }
    }

    /**
     * The margin is written into the intent's own LayoutParams object, and requestLayout makes the
     * change take effect.
     */
    private fun updateIntentFrame(
        params: LayoutParams,
        messageAnimator: ValueAnimator
    ) {
        val textSize = messageAnimator.getAnimatedValue("textSize") as Float
        val translateY = messageAnimator.getAnimatedValue("translateY") as Float
        val alpha = messageAnimator.getAnimatedValue("alpha") as Float
        val topMargin =
            messageAnimator.getAnimatedValue("topMargin") as Int
        findViewById<QTextView>(R.id.textCallHistory).also {
            it.textSize = textSize
            it.translationY = translateY
        }

        if (alpha > 0f) {
            findViewById<QTextView>(R.id.textCallIntent).apply {
                this.alpha = alpha
            }
        }
        params.topMargin = topMargin
        findViewById<QTextView>(R.id.textCallIntent).requestLayout()
    }


    /**
     * If the intent is already shown, the history text jumps to its final size and offset. Only
     * the intent's top margin and the history fade from 0 to 1 are animated.
     */
    fun setCallHistory(callHistory: String) {
        post {
            findViewById<QTextView>(R.id.textCallHistory).also {
                historyShown = true
                it.text = callHistory
                if (intentShown) {
                    var topMarginHolder = PropertyValuesHolder.ofInt("topMargin", dpToPx(24f).toInt(), dpToPx(34f).toInt())
                    it.textSize = 14f
                    it.translationY = dpToPx(28f) * -1
                    val params = findViewById<QTextView>(R.id.textCallIntent).layoutParams as LayoutParams
                    var alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0f, 1f)

                    messageAnimator = ValueAnimator().apply {
                        setValues(topMarginHolder, alphaHolder)
                        duration = 600L
                        addUpdateListener { updateHistoryFrame(params, it) }
                    }
                    // Wait for the reveal animation to finish before moving the texts
                    if (revealAnimator!!.isRunning) {
                        // Same chaining as in showIntent; here the earlier showIntent call started
                        // the reveal.
                        revealAnimator!!.addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                super.onAnimationEnd(animation)
                                messageAnimator!!.start()
                            }
                        })
                    } else {
                        messageAnimator!!.start()
                    }
                } else if (revealAnimator == null) {
                    animateReveal(findViewById<QTextView>(R.id.textCallHistory))
                }
            }
        }
    }

    /**
     * params belong to the intent row, so the intent is laid out again while the history row
     * fades.
     */
    private fun updateHistoryFrame(
        params: LayoutParams,
        messageAnimator: ValueAnimator
    ) {
        val alpha = messageAnimator.getAnimatedValue("alpha") as Float
        val topMargin =
            messageAnimator.getAnimatedValue("topMargin") as Int

        findViewById<QTextView>(R.id.textCallHistory).apply {
            this.alpha = alpha
        }
        params.topMargin = topMargin
        findViewById<QTextView>(R.id.textCallIntent).requestLayout()
    }
}
