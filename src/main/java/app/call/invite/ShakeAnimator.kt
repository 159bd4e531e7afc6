/*
 * Shakes a view vertically by chaining short ValueAnimators on its translationY, each 75 ms step
 * starting from where the last one ended. The whole shake repeats after a one-second pause until
 * cancelled. Each step is launched from the update callback of the step before, so only one
 * animator runs at a time. The running flag, the posted Runnable and the current animator are what
 * cancel must stop. create sets the distances from the view's height and registers a listener that
 * cancels when the view leaves its window.
 */
package app.call.invite

import android.animation.ValueAnimator
import android.os.Handler
import android.view.View

class ShakeAnimator private constructor() {
    private lateinit var view: View
    private var amplitude = 0.0f
    private var offset = 0.0f
    private var count = 0
    private var step = 0
    private var animator: ValueAnimator? = null
    /**
     * Bound to the looper of the thread that calls create, which must have one.
     */
    private val handler = Handler()
    private val stepRunnable = Runnable {
        onDelayedStep()
    }
    private var running = true
    /**
     * With count 4 passed to create (so count is 5) and amplitude A, the steps move to -A, +A,
     * -A/2, +A/2 and back to 0, measured from the start. The offset shrinks by A/2 after the third
     * step, then step reaches count and the cycle restarts.
     */
    private fun nextStep() {
        if (!running) {
            return
        }
        // End of a cycle: the step and offset are reset, and the next shake waits one second.
        if (step == count) {
            step = 0
            offset = amplitude
            handler.postDelayed(stepRunnable, 1000L)
            return
        }
        val stepDistance: Float = // first and last steps move by the offset alone; middle steps cross over to the other side
            if (step == 0 || step == count - 1) {
                offset
            } else if (step % 2 == 0) {
                offset + (offset - amplitude / ((count - 1) / 2))
            } else {
                offset * 2
            }
        val toY: Float =
            if (step % 2 == 0) // even steps move up, odd steps move down
                view.translationY - stepDistance
            else view.translationY + stepDistance
        animator = ValueAnimator.ofFloat(view.translationY, toY)
        animator!!.duration = 75L
        animator!!.addUpdateListener { animation -> onAnimationUpdate(toY, animation) }
        animator!!.start()
        step++
        if (step % 2 != 0 && step >= 2) {
            offset -= amplitude / ((count - 1) / 2)
        }
    }

    private fun onAnimationUpdate(toY: Float, animation: ValueAnimator) {
        view.translationY = (animation.animatedValue as Float)
        // Matches only on the frame that lands exactly on toY, so the next step starts when this
        // one finishes.
        if (animation.animatedValue == toY) { //animation ended
            animation.removeAllUpdateListeners()
            nextStep()
        }
    }

    private fun onDelayedStep() {
        nextStep()
    }

    fun cancel() {
        running = false
        handler.removeCallbacks(stepRunnable)
        if (animator != null) {
            animator!!.removeAllUpdateListeners()
            animator!!.cancel()
        }
    }

    fun start() {
        running = true
        step = 0
        offset = amplitude
        nextStep()
    }

    private class DetachListener(private val animator: ShakeAnimator) :
        View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {}
        override fun onViewDetachedFromWindow(v: View) {
            animator.cancel()
        }
    }

    companion object Factory {
        fun create(view: View, count: Int): ShakeAnimator {
            if (count % 2 != 0) {
                throw IllegalArgumentException("Count should be even")
            }
            val animator = ShakeAnimator()
            animator.view = view
            view.addOnAttachStateChangeListener(DetachListener(animator))
            // The height is divided as an integer. A view that is not yet laid out has height 0,
            // so the 25 px fallback applies.
            animator.amplitude = (view.height / 15).toFloat()
            if (animator.amplitude <= 0.0f) { //not ready?
                animator.amplitude =
                    25.0f // fallback distance in pixels
            }
            animator.offset = animator.amplitude
            animator.count =
                count + 1 // one extra step after the shakes
            return animator
        }
    }
}
