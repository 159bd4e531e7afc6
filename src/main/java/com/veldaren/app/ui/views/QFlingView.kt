/*
 * Draws a swipe target: an icon over a half-circle background that rests shifted 150dp along the
 * orientation attribute. Touches on the icon go to handleTouchEvent, which tracks raw Y and
 * velocity. Taps and short drags play a hint animator that slides the background to zero and
 * blends the icon tint. Longer drags grow the height and icon margin through updateLayout. On
 * release, a fast fling runs animateExpand and other releases run animateDismiss. Fields such as
 * startTranslationY, fullHeight, savedMargin and tintColor are captured at each animation start,
 * so the next animation continues from the current state, and progress is reported to an
 * AnimationListener.
 */
package com.veldaren.app.ui.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import com.veldaren.app.R
import com.veldaren.app.utils.dpToPx
import com.veldaren.app.utils.lerp
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlin.math.roundToLong
/**
 * Child clipping is disabled so the translated background and the large icon margins can draw past
 * the bounds. The layout is inflated into this view from init.
 */
class QFlingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "QFlingView"
        /**
         * Collapsed height in dp. A drag grows from it, dismiss shrinks back to it, and
         * animateExpand starts from it when the measured height is smaller.
         */
        private const val FULL_HINT_HEIGHT_DP = 100f
        /**
         * Resting offset of the background in dp, multiplied by orientation. The hint slides from
         * it to zero, and isFullyOpen compares against it.
         */
        private const val HINT_ANIMATION_OFFSET_DP = 150f
        /**
         * Passed through dpToPx and compared with VelocityTracker's per-second speed, so a fling
         * must exceed 200dp per second.
         */
        private const val FLING_VELOCITY_THRESHOLD = 200f
        /**
         * Drag distance in dp at or below which a move reverses the hint; moves past it but under
         * 75dp start the hint instead.
         */
        private const val DIRECTION_DEADZONE = 35f
        /**
         * Pause between a forward hint ending and hintRunnable playing it back.
         */
        private const val HINT_REPEAT_DELAY_MS = 800L
    }

    // Velocity tracker for detecting flings
    private val velocityTracker by lazy { VelocityTracker.obtain() }

    // User interaction state
    private var touchStartY = 0f
    /**
     * The end of a forward hint schedules the return only while this is true. Taps set it, while
     * drag-started hints and ACTION_DOWN clear it.
     */
    private var autoRepeat = true

    // Display and layout metrics
    private val screenHeight by lazy { resources.displayMetrics.heightPixels }
    /**
     * Height captured when expand or dismiss begins. Expand grows from it, dismiss shrinks from
     * it, and both durations scale with it.
     */
    private var fullHeight = 0
    /**
     * Window inset plus 16dp. Drags grow the icon margin from it and dismiss returns to it; it
     * stays 0 until insets arrive.
     */
    private var targetMargin = 0F
    /**
     * Icon margin captured when expand or dismiss begins, so each interpolates from the margin in
     * place at that moment.
     */
    private var savedMargin = 0

    // Animation state
    private var startTranslationY = -1F
    /**
     * Last tint set by the hint animator. Expand blends from it, and dismiss blends between
     * defaultTint and it.
     */
    private var tintColor = -1
    /**
     * Styled attribute, falling back to dialButtonGreen. It is the start colour of every hint
     * blend and the tint of the background.
     */
    private var defaultTint = -1
    /**
     * Set by reverseHintAnimation and cleared by startHint, so HintEndListener only schedules a
     * return after a forward play.
     */
    private var reversing = false
    // 1 when the view opens downwards from the bottom, otherwise the sign of the travel direction
    private var orientation = 1
    private var iconResId: Int = R.drawable.ic_call_answer

    // Animation listeners and callbacks
    private var listener: AnimationListener? = null
    /**
     * Posted by HintEndListener, which removes any pending copy first. ACTION_DOWN also removes
     * it.
     */
    private val hintRunnable = Runnable { reverseHintDelayed() }

    // Animators and evaluators
    private val argbEvaluator = ArgbEvaluator()
    /**
     * Built on first access, which comes after init has read orientation, so the start value
     * carries the configured sign.
     */
    private val hintAnimator: ValueAnimator by lazy {
        ValueAnimator.ofFloat(orientation * dpToPx(HINT_ANIMATION_OFFSET_DP, context), 0F).apply {
            interpolator = AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_slow_in)
            duration = 300L

            addUpdateListener { animator ->
                onColorAnimationUpdate(context, animator)
            }

            // onAttachedToWindow also re-adds this listener after onDetachedFromWindow strips all
            // listeners.
            addListener(HintEndListener(this@QFlingView))
        }
    }


    /**
     * Interface defining callbacks for animation and interaction events
     */
    interface AnimationListener {
        /**
         * Called during animation progress
         * @param progress Current animation progress (0-1)
         * @param id View identifier
         */
        fun onProgress(progress: Float, id: Int)

        /**
         * Called when the expand animation ends
         * @param id View identifier
         * @param shouldStartHint Flag passed to animateExpand
         */
        fun onExpanded(id: Int, shouldStartHint: Boolean)

        /**
         * Called when view is dismissed
         * @param id View identifier
         */
        fun onDismissed(id: Int)

        /**
         * Called when expand animation starts
         * @param id View identifier
         * @param resetOpenItem Flag passed to animateExpand
         */
        fun onExpandStart(id: Int, resetOpenItem: Boolean)
    }

    /**
     * Besides the lazy setup, onAttachedToWindow also attaches a fresh instance.
     */
    private class HintEndListener(private val view: QFlingView) :
            AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // cancel() also reaches onAnimationEnd, which is why ACTION_DOWN clears autoRepeat
            // before cancelling.
            if (!view.reversing && view.autoRepeat) {
                view.handler.removeCallbacks(view.hintRunnable)
                view.handler.postDelayed(view.hintRunnable, HINT_REPEAT_DELAY_MS)
            }
        }
    }

    init {
        // Configure container
        clipChildren = false
        clipToPadding = false

        // Attributes are read before inflation so that orientation can choose the drawable and
        // gravity below. The typed array is recycled at the end of the block.
        context.obtainStyledAttributes(attrs, R.styleable.QFlingView).apply {
            orientation = getInt(R.styleable.QFlingView_qfv_c_orientation, 1)
            iconResId = getResourceId(R.styleable.QFlingView_qfv_a_icon, R.drawable.ic_call_answer)
            defaultTint = getColor(R.styleable.QFlingView_qfv_b_tint, ContextCompat.getColor(context, R.color.dialButtonGreen))
            tintColor = defaultTint

            // Inflating the layout and setting up initial positions
            LayoutInflater.from(context).inflate(R.layout.q_fling_view, this@QFlingView)
            // Resting offset in pixels; with orientation 1 it is 150dp.
            startTranslationY = dpToPx(HINT_ANIMATION_OFFSET_DP, context) * orientation

            val hintIcon = findViewById<AppCompatImageView>(R.id.hintIcon)
            // On release, if the background is at its resting offset, the auto-returning hint
            // starts. Every event then goes to handleTouchEvent, and its result decides whether
            // the icon keeps getting the gesture.
            hintIcon.setOnTouchListener { _, event ->
                if (event?.actionMasked == MotionEvent.ACTION_UP && isFullyOpen()) {
                    startHint(autoRepeat = true)
                }
                handleTouchEvent(event)
            }

            // Applying drawable and icon gravity based on orientation
            if (orientation == 1) {
                findViewById<View>(R.id.hintBackground).background = ContextCompat.getDrawable(context, R.drawable.bg_semi_circle_180_deg)
                (hintIcon.layoutParams as LayoutParams).gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            } else {
                findViewById<View>(R.id.hintBackground).background = ContextCompat.getDrawable(context, R.drawable.bg_semi_circle_0_deg)
                (hintIcon.layoutParams as LayoutParams).gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            }
            // Parks the background at the hint animator's start value.
            findViewById<View>(R.id.hintBackground).translationY = startTranslationY
            recycle()
        }
    }

    /**
     * Reverses the hint animation to return to original position
     */
    private fun reverseHintAnimation() {
        // Set before reverse() so that HintEndListener does not queue another return when this
        // play ends.
        reversing = true
        hintAnimator.reverse()
    }

    /**
     * Handles touch movement for swipe gestures
     * @param startY Initial Y position of touch
     * @param currentY Current Y position of touch
     */
    private fun handleMove(startY: Float, currentY: Float) {
        // Drops moves away from the opening direction. With orientation 1, only moves to a smaller
        // raw Y continue; the orientation product flips the test for other signs.
        if ((orientation * startY) < (orientation * currentY)) return

        val dy = abs(currentY - startY)

        when {
            // Large swipe movement
            dy >= dpToPx(75f, context) -> {
                // Only the distance past 75dp drives the layout. On a 2000px screen, 600px past it
                // gives progress 600/6000 = 0.1.
                updateLayout(scaleDelta(dy - dpToPx(75f, context)), false)
            }

            // Small movement
            dy > dpToPx(DIRECTION_DEADZONE, context) -> {
                // Because autoRepeat is false, this hint stays at zero offset.
                if (!hintAnimator.isRunning && isFullyOpen()) {
                    startHint(autoRepeat = false)
                }
            }

            // Minimal movement
            else -> {
                // Back in the deadzone with the background moved off rest, the hint is played
                // backwards to park it again.
                if (!isFullyOpen() && !hintAnimator.isRunning) {
                    reverseHintAnimation()
                }
            }
        }
    }

    /**
     * Checks if view is in fully open state
     * @return true if view is fully open, false otherwise
     */
    private fun isFullyOpen(): Boolean {
        // Exact float comparison with the resting offset. It is true before any hint and after a
        // completed reverse.
        return findViewById<View>(R.id.hintBackground).translationY == (orientation * dpToPx(HINT_ANIMATION_OFFSET_DP, context))
    }

    /**
     * Applies window insets to adjust layout margins
     * @param view The view to apply insets to
     * @param insets Window insets to apply
     * @return Modified window insets
     */
    private fun applyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // The icon margin on the orientation's side becomes the system inset plus 16dp. The same
        // unrounded sum is stored as targetMargin, and the insets are returned unchanged.
        if (orientation == 1) {
            (findViewById<AppCompatImageView>(R.id.hintIcon).layoutParams as LayoutParams).bottomMargin =
                insets.systemWindowInsetBottom + dpToPx(16f, context).roundToInt()
            targetMargin = insets.systemWindowInsetBottom.toFloat() + dpToPx(16f, context)
        } else {
            (findViewById<AppCompatImageView>(R.id.hintIcon).layoutParams as LayoutParams).topMargin =
                insets.systemWindowInsetTop + dpToPx(16f, context).roundToInt()
            targetMargin = insets.systemWindowInsetTop.toFloat() + dpToPx(16f, context)
        }
        return insets
    }

    /**
     * Delayed hint reversal for smooth animation sequence
     */
    private fun reverseHintDelayed() {
        reverseHintAnimation()
    }

    /**
     * Applies progress of the dismiss animation
     * @param progress Animation progress (0-1)
     */
    private fun applyDragProgress(progress: Float) {
        // Blend factor ramps over the first fifth of progress: 0.1 gives 0.5, and anything above
        // 0.2 gives 1.
        val bgAlpha = when {
            progress <= 0.2 -> progress * 5
            else -> 1f
        }

        // Dismiss feeds progress from 1 down to 0. Above 0.2 the background sits at zero. At or
        // below 0.2 it is interpolated between the resting offset and startTranslationY by
        // progress*5.
        findViewById<View>(R.id.hintBackground).translationY = when {
            progress <= 0.2 -> lerp(orientation * dpToPx(HINT_ANIMATION_OFFSET_DP, context), startTranslationY, (progress * 5))
            else -> 0F
        }

        // Icon tint blends between defaultTint and the last hint tintColor by the same factor.
        findViewById<AppCompatImageView>(R.id.hintIcon).imageTintList = ColorStateList.valueOf(
            argbEvaluator.evaluate(
                    bgAlpha, defaultTint, tintColor
                ) as Int
        )
        listener?.onProgress(bgAlpha, this@QFlingView.id)

        // Height is interpolated between 100dp and the height captured at dismiss start. The
        // layout params change in place and take effect through the requestLayout at the end.
        this@QFlingView.layoutParams.height = lerp(
            dpToPx(FULL_HINT_HEIGHT_DP, context),
            fullHeight.toFloat(),
            progress
        ).roundToInt()

        // Margin is interpolated between targetMargin and the margin captured at dismiss start.
        val margin = lerp(
            targetMargin,
            savedMargin.toFloat(),
            progress
        )

        (findViewById<AppCompatImageView>(R.id.hintIcon).layoutParams as LayoutParams).run {
            if (orientation == 1) {
                bottomMargin = margin.roundToInt()
            } else {
                topMargin = margin.roundToInt()
            }
        }

        findViewById<View>(R.id.hintBackground).requestLayout()
    }

    /**
     * Initiates hint animation for user interaction
     * @param autoRepeat Flag to enable/disable automatic repeating
     */
    private fun startHint(autoRepeat: Boolean) {
        // Stores the flag that HintEndListener reads, and clears reversing so that this forward
        // play may queue its return.
        this.autoRepeat = autoRepeat
        reversing = false
        hintAnimator.start()
    }

    /**
     * Handles touch events for swipe interactions
     * @param event MotionEvent to process
     * @return Boolean indicating if event was consumed
     */
    fun handleTouchEvent(event: MotionEvent?): Boolean {
        Log.d(TAG, "handleTouchEvents() called with: event = [$event]")
        event ?: return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen Y is used so the measured drag is not affected by this view's own
                // changes in size and margin.
                velocityTracker.addMovement(event)
                touchStartY = event.rawY
                // A touch during the hint stops it. autoRepeat is cleared before cancel because
                // cancel also fires onAnimationEnd, and any queued return is then dropped.
                if (hintAnimator.isRunning) {
                    autoRepeat = false
                    hintAnimator.cancel()
                    handler.removeCallbacks(hintRunnable)
                }

                // Returning true claims the gesture, so MOVE and UP events follow.
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                velocityTracker.addMovement(event)

                handleMove(touchStartY, event.rawY)
                return super.onTouchEvent(event)
            }

            MotionEvent.ACTION_UP -> {
                // Units of 1000 give pixels per second.
                velocityTracker.computeCurrentVelocity(1000)

                val velocityY = velocityTracker.yVelocity

                // No net movement counts as a tap, with no expand or dismiss; the touch listener
                // may already have started the hint.
                if (touchStartY == event.rawY) {
                    return super.onTouchEvent(event)
                }

                when {
                    (orientation * velocityY) < 0 && abs(velocityY) > dpToPx(FLING_VELOCITY_THRESHOLD, context) -> {
                        // The velocity sign is opposite to orientation and the speed exceeds
                        // 200dp/s. With orientation 1, that is an upward fling.
                        animateExpand()
                    }

                    else -> {
                        // Any other release shrinks the view back, unless the background still
                        // sits at its resting offset.
                        if (!isFullyOpen()) {
                            animateDismiss()
                        }
                    }
                }
                velocityTracker.clear()
            }
        }
        return super.onTouchEvent(event)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // onDetachedFromWindow removes every listener, leaving the list null or empty, so both are
        // re-added here. On first attach, accessing the property builds the animator with its
        // listeners, so this branch is skipped.
        if (hintAnimator.listeners.isNullOrEmpty()) {
            hintAnimator.addUpdateListener { animator -> onColorAnimationUpdate(context, animator) }
            hintAnimator.addListener(HintEndListener(this))
        }
    }

    /**
     * Handles view detachment and cleanup
     */
    override fun onDetachedFromWindow() {
        // Cancelling happens while the listeners are still attached; removing them afterwards
        // stops later callbacks. The AnimationListener is released too, so callers must set it
        // again after reattaching.
        hintAnimator.cancel()
        hintAnimator.removeAllUpdateListeners()
        hintAnimator.removeAllListeners()

        listener = null

        super.onDetachedFromWindow()
    }

    /**
     * Finishes view inflation and sets up initial state
     */
    override fun onFinishInflate() {
        // Applies the configured icon, tints the background with defaultTint, and routes the
        // icon's window insets to applyWindowInsets.
        super.onFinishInflate()
        findViewById<AppCompatImageView>(R.id.hintIcon).apply {
            setImageResource(iconResId)
            this@QFlingView.findViewById<View>(R.id.hintBackground).background.setTint(defaultTint)
            androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
                applyWindowInsets(view, insets)
            }
        }
    }

    /**
     * Animates view dismissal
     */
    private fun animateDismiss() {
        // Hardware layer while animating. Both the end and cancel paths reset it and strip this
        // one-shot animator's listeners.
        findViewById<View>(R.id.hintBackground).setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Captures the current offset, height and margin, so dismiss continues from wherever a
        // hint, drag or expand left off.
        startTranslationY = findViewById<View>(R.id.hintBackground).translationY
        fullHeight = this@QFlingView.height

        val params = findViewById<AppCompatImageView>(R.id.hintIcon).layoutParams as LayoutParams
        val margin = if (orientation == 1) {
            params.bottomMargin
        } else {
            params.topMargin
        }
        savedMargin = margin

        // Runs from 1 to 0 through applyDragProgress, shrinking toward 100dp and targetMargin.
        val animator = ValueAnimator.ofFloat(1F, 0f)
        animator.interpolator =
            AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_slow_in)
        animator.duration = getDismissDuration()
        animator.addUpdateListener { valueAnimator ->
            onDragAnimationUpdate(valueAnimator)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                this@QFlingView.findViewById<View>(R.id.hintBackground).setLayerType(View.LAYER_TYPE_NONE, null)
                animator.removeAllUpdateListeners()
                animator.removeAllListeners()
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                // Only a completed dismiss notifies the listener.
                listener?.onDismissed(id)
                this@QFlingView.findViewById<View>(R.id.hintBackground).setLayerType(View.LAYER_TYPE_NONE, null)
                animator.removeAllUpdateListeners()
                animator.removeAllListeners()
            }
        })

        animator.start()
    }

    /**
     * Gets expand animation duration based on view height
     * @return Animation duration
     */
    private fun getExpandDuration(): Long {
        // Scales with the distance left to cover: 500px on a 2000px screen gives 1500/2000*800 =
        // 600ms, and a start at screen height gives 0.
        return (abs(fullHeight.toFloat() - screenHeight) / screenHeight * 800L).roundToLong()
    }

    /**
     * Gets dismiss animation duration based on view height
     * @return Animation duration
     */
    private fun getDismissDuration(): Long {
        // A 300ms floor plus a part proportional to height: 2200px on a 2000px screen gives 330 +
        // 300 = 630ms.
        return (fullHeight.toFloat() / screenHeight * 300L).roundToLong() + 300
    }

    /**
     * Scales movement delta for smooth animations
     * @param dy Vertical movement delta
     * @return Scaled movement value
     */
    private fun scaleDelta(dy: Float): Float {
        // Three screen heights of drag map to progress 1, so the drag moves slowly; there is no
        // clamp.
        return (dy) / (3F * screenHeight)
    }

    /**
     * Handles expand animation for the view
     * @param shouldStartHint Flag passed to the listener callbacks
     */
    fun animateExpand(shouldStartHint: Boolean = false) {
        findViewById<View>(R.id.hintBackground).setLayerType(View.LAYER_TYPE_HARDWARE, null)
        startTranslationY = findViewById<View>(R.id.hintBackground).translationY

        // A view that is short or not yet measured still expands from the collapsed height.
        fullHeight = if (height.toFloat() > dpToPx(FULL_HINT_HEIGHT_DP, context)) {
            this@QFlingView.height
        } else {
            dpToPx(FULL_HINT_HEIGHT_DP, context).roundToInt()
        }

        val params = findViewById<AppCompatImageView>(R.id.hintIcon).layoutParams as LayoutParams
        val margin = if (orientation == 1) {
            params.bottomMargin
        } else {
            params.topMargin
        }
        savedMargin = margin

        // Runs from 0 to 1 through updateLayout with isExpanding true.
        val animator = ValueAnimator.ofFloat(0f, 1f)
        animator.interpolator =
            AnimationUtils.loadInterpolator(context, android.R.interpolator.linear_out_slow_in)
        animator.duration = getExpandDuration()
        animator.addUpdateListener { valueAnimator ->
            onExpandAnimationUpdate(valueAnimator)
        }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

                // Passes the caller's flag through unchanged, as onExpandStart does.
                listener?.onExpanded(id, shouldStartHint)
                this@QFlingView.findViewById<View>(R.id.hintBackground).setLayerType(View.LAYER_TYPE_NONE, null)
                animator.removeAllUpdateListeners()
                animator.removeAllListeners()
            }

            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                this@QFlingView.findViewById<View>(R.id.hintBackground).setLayerType(View.LAYER_TYPE_NONE, null)
                animator.removeAllUpdateListeners()
                animator.removeAllListeners()
            }

            override fun onAnimationStart(animation: Animator) {
                super.onAnimationStart(animation)
                listener?.onExpandStart(id, shouldStartHint)
            }
        })
        animator.start()
    }

    /**
     * Updates view layout during animation
     * @param progress Animation progress
     * @param isExpanding Flag indicating if view is expanding
     */
    private fun updateLayout(progress: Float, isExpanding: Boolean) {
        // Only expand moves the background and retints the icon; drags from handleMove change size
        // and margin only.
        if (isExpanding) {
            findViewById<View>(R.id.hintBackground).translationY = when {
                progress <= 0.2 -> {
                    // The first fifth of progress slides the background from startTranslationY to
                    // zero.
                    lerp(startTranslationY, 0F, (progress * 5))
                }

                else -> 0F
            }

            val bgAlpha = when {
                progress <= 0.2 -> progress * 5
                else -> 1f
            }

            // Blends the icon from the last hint tintColor toward theme_safe_background.
            findViewById<AppCompatImageView>(R.id.hintIcon).imageTintList = ColorStateList.valueOf(
                argbEvaluator.evaluate(
                    bgAlpha, tintColor, ContextCompat.getColor(context, R.color.theme_safe_background)
                ) as Int
            )

            listener?.onProgress(bgAlpha, this@QFlingView.id)
        }

        // Height heads toward screen height plus 200dp, starting from fullHeight when expanding or
        // from 100dp when dragging.
        this@QFlingView.layoutParams.height = lerp(
            if (isExpanding) {
                fullHeight.toFloat()
            } else {
                dpToPx(FULL_HINT_HEIGHT_DP, context)
            }, screenHeight + dpToPx(200f, context),
            progress
        ).roundToInt()

        // Icon margin heads toward 30% of screen height, starting from savedMargin when expanding
        // or from targetMargin when dragging.
        val margin = lerp(
            if (isExpanding) savedMargin.toFloat()
            else targetMargin,
            0.3f * screenHeight,
            progress
        ).roundToInt()

        (findViewById<AppCompatImageView>(R.id.hintIcon).layoutParams as LayoutParams).run {
            if (orientation == 1) {
                bottomMargin = margin
            } else {
                topMargin = margin
            }
        }

        findViewById<AppCompatImageView>(R.id.hintIcon).requestLayout()
        findViewById<View>(R.id.hintBackground).requestLayout()
    }

    /**
     * Updates drag animation state
     * @param valueAnimator Current animation frame
     */
    private fun onDragAnimationUpdate(valueAnimator: ValueAnimator) {
        applyDragProgress((valueAnimator.animatedValue as Float))
    }

    /**
     * Moves the hint background and tints the icon during hint animation
     * @param context Context for color resources
     * @param valueAnimator Current animation frame
     */
    private fun onColorAnimationUpdate(
        context: Context,
        valueAnimator: ValueAnimator
    ) {
        val bgView = findViewById<View>(R.id.hintBackground)
        // Translation follows the animated value, while the tint follows animatedFraction.
        bgView.translationY = valueAnimator.animatedValue as Float
        tintColor = argbEvaluator.evaluate(
            valueAnimator.animatedFraction,
            defaultTint,
            ContextCompat.getColor(context, R.color.theme_safe_background)
        ) as Int
        findViewById<AppCompatImageView>(R.id.hintIcon).imageTintList =
            ColorStateList.valueOf(tintColor)

        // Keeps startTranslationY in step with each frame, so an expand or dismiss begun mid-hint
        // starts from the current offset.
        startTranslationY = findViewById<View>(R.id.hintBackground).translationY

        listener?.onProgress(valueAnimator.animatedFraction, id)
    }

    /**
     * Updates expand animation state
     * @param valueAnimator Current animation frame
     */
    private fun onExpandAnimationUpdate(valueAnimator: ValueAnimator) {
        updateLayout((valueAnimator.animatedValue as Float), true)
    }

    /**
     * Sets animation listener for view interactions
     * @param qFlingViewAnimationListener Listener to receive animation callbacks
     */
    fun setQFlingViewAnimationListener(qFlingViewAnimationListener: AnimationListener) {
        // Replaces any earlier listener; onDetachedFromWindow clears it.
        listener = qFlingViewAnimationListener
    }
}
