package com.veldaren.app.ui.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt
import com.veldaren.app.R
/**
 *
 * Super class for [RecyclerView]s to stretch their content
 * vertically when rolled further than their limits.
 *
 * @param context [Context]
 * @param attrs [AttributeSet]
 * @param defStyleAttr [Int]
 *
 */
open class ElasticRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1,
) : RecyclerView(context, attrs, defStyleAttr) {

    private var appBarOffset: Int = 0
    private var pullOffset: Float = 0f
    private var elasticityCallbacks: ElasticityCallbacks? = null
    private var returnAnimator: ObjectAnimator? = null
    /**
     * Read once at construction; later display changes do not affect it.
     */
    private val screenHeight: Int = context.resources.displayMetrics.heightPixels

    // computed once, on first use
    private val verticalThreshold: Float by lazy {
        // For example, 2400 px / 3 gives 800 px. Because this is lazy, changing
        // screenHeightDivisor after the first use has no effect.
        screenHeight.toFloat() / screenHeightDivisor
    }


    val elasticityVerticalThreshold: Float
        get() = verticalThreshold

    /**
     * Divisor of the screen height that gives the elasticity vertical threshold
     */
    var screenHeightDivisor = 3
        set (value) {
            // Rejects zero and negative values so the threshold division stays defined and
            // positive.
            require(value > 0) {
                "The value provided for screenHeightDivisor cannot be less than 1"
            }
            field = value
        }
    /**
     * To indicate if content can stretch using this class.
     */
    var canStretch: Boolean = true

    init {

        val styles = context.obtainStyledAttributes(
            attrs, R.styleable.ElasticRecyclerView, 0,0)
        styles?.run {
            // Stretching stays enabled when the attribute is absent.
            canStretch = if (hasValue(R.styleable.ElasticRecyclerView_erv_a_elastic)) {
                getBoolean(R.styleable.ElasticRecyclerView_erv_a_elastic, true)
            } else true
        }
        styles?.recycle()

    }


    /**
     * Binds this recycler with the providing [AppBarLayout] to read its offset changes such that
     * pulling down only stretches the content while the [AppBarLayout] offset is zero.
     *
     * @param appBar [AppBarLayout]
     */
    fun observeAppBar(appBar: AppBarLayout?) {
        appBar?.apply {
            // The offset is 0 only when the app bar is fully expanded; onTouchEvent reads it for
            // downward drags.
            addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
                appBarOffset = verticalOffset
            })
        }
    }

    /**
     * Sets the callbacks notified on stretch and release.
     */
    fun setElasticityCallbacks(elasticityCallbacks: ElasticityCallbacks?) {
        this.elasticityCallbacks = elasticityCallbacks
    }

    /**
     * Handles stretch and release actions of this [RecyclerView]'s content.
     *
     * @param e [MotionEvent]
     * @return Boolean
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        // check that stretch is enabled before affecting scroll
        if (!canStretch) return super.onTouchEvent(e)
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> returnAnimator?.let {
                if (it.isRunning) {
                    it.cancel()
                    pullOffset = translationY
                }
            }
            // when user lifts finger
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // start return animation
                if (pullOffset != 0f) {
                    // Reports the translation at release, before the return animation changes it.
                    elasticityCallbacks?.onRelease(translationY)
                    // Reset first so the animator below targets 0.
                    pullOffset = 0f
                    // the divisor is never zero
                    val interfaceDuration =
                        300L / ((verticalThreshold - translationY) / verticalThreshold).let { if (it == 0f) 1f else it }
                    // Duration is 300 / ((threshold - translationY) / threshold). With a threshold
                    // of 800, a translationY of 400 gives 600 ms and -400 gives 200 ms. A ratio of
                    // exactly 0 becomes 1, which gives 300 ms.
                    returnAnimator = ObjectAnimator.ofFloat(this, "translationY", pullOffset).apply {
                        duration = interfaceDuration.toLong()
                        addUpdateListener {
                            // During the return, this is the stretch left as a fraction of the
                            // threshold, as the drag callbacks report it.
                            val fraction = (it.animatedValue as Float) / verticalThreshold
                            // A delta of -1 marks calls made by the return animation rather than
                            // by a drag.
                            elasticityCallbacks?.onStretch(-1, it.animatedValue as Float, fraction)
                        }
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationCancel(animation: Animator?) {
                                // Listeners are removed on both cancel and end, so a finished
                                // animator keeps no callbacks.
                                this@apply.removeAllUpdateListeners()
                                this@apply.removeAllListeners()
                            }

                            override fun onAnimationEnd(animation: Animator?) {
                                this@apply.removeAllUpdateListeners()
                                this@apply.removeAllListeners()
                            }
                        })
                        start()
                    }
                }
            }
            // when user makes changes to their scroll
            MotionEvent.ACTION_MOVE -> {
                // Without a historical sample, the drag direction cannot be computed.
                if (e.historySize == 0) return super.onTouchEvent(e) // let go
                // check direction of scroll
                val dy = e.getY(0) - e.getHistoricalY(0, 0)
                val dx = e.getX(0) - e.getHistoricalX(0, 0)

                // A non-negative dy is a downward drag. Stretch is skipped while the list can
                // still scroll that way, or, for a downward drag, while the app bar is not fully
                // expanded.
                val isTopReached = dy >= 0
                // if recyclerview has not reached its ends
                if ((if (isTopReached) translationY == 0f else translationY <= 0f) &&
                    (appBarOffset != 0 && isTopReached || canScrollVertically(-dy.roundToInt()))) {
                    // let go if at any time it can scroll
                    translationY = 0f
                    pullOffset = 0f
                    // The parent may intercept again only once no stretch is held.
                    requestDisallowInterceptTouchEvent(pullOffset != 0f)
                    return super.onTouchEvent(e) }
                // don't stretch when horizontal or diagonal scrolling
                if (abs(dx) < abs(dy)) pullOffset += dy / 2.5f
                else if (pullOffset == 0f) return super.onTouchEvent(e)
                // stretch the recycler if hasn't crossed vertical threshold

                requestDisallowInterceptTouchEvent(true)
                // Vertical drags add dy / 2.5 to pullOffset, so a 100 px drag adds 40 px.
                // Horizontal or diagonal moves only continue a stretch that has already started.
                val prevTranslation = translationY
                // Capped at verticalThreshold for downward stretch; upward (negative) offsets are
                // not capped.
                translationY = min(pullOffset, verticalThreshold)


                // For example, a translationY of 400 against a threshold of 800 gives a fraction
                // of 0.5. The delta is truncated to Int.
                elasticityCallbacks?.onStretch(
                    delta = (translationY - prevTranslation).toInt(),
                    translationY = translationY,
                    fraction = (translationY / verticalThreshold)
                )


                // Consuming the event keeps RecyclerView from scrolling while the content is
                // stretched.
                return true
            }
        }

        return super.onTouchEvent(e)
    }



    override fun onDetachedFromWindow() {
        clearAnimation()
        returnAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Interface to get callbacks from this vertically-stretchable recycler view.
     */
    interface ElasticityCallbacks {
        /**
         * To get a callback every time the recycler view stretches up or down.
         *
         * @param delta [Int]
         * @param translationY [Float]
         * @param fraction [Float]
         */
        fun onStretch(delta: Int, translationY: Float, fraction: Float)

        /**
         * Called when the recycler view is released and falls back to its default position.
         * The parameter holds the value of translationY at release.
         *
         * @param translationY [Float]
         */
        fun onRelease(translationY: Float)
    }

    private companion object {
    }
}
