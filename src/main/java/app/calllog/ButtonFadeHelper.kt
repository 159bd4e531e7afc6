/*
 * Drives a label's opacity from a LottieButton's state. Activating shows the label fully and at
 * once. Deactivating waits for the button's animator to report its first frame, then hooks that
 * animator so the label dims to 0.3 only when the animation ends. A cancelled animation leaves the
 * label's alpha unchanged.
 */
package app.calllog

import android.animation.Animator
import android.animation.ValueAnimator

import com.veldaren.app.ui.views.LottieButton
import com.veldaren.app.ui.views.QTextView

fun applyButtonState(button: LottieButton?, label: QTextView?, activated: Boolean) {
    if (activated) {
        label?.alpha = 1f
        button?.buttonState = LottieButton.ButtonState.ACTIVATED
    } else if (button != null) {
        button.buttonState = LottieButton.ButtonState.DEACTIVATED
        // The listener removes itself on the first update, so the end listener is attached only
        // once per deactivation, to the animator that fired the update.
        button.addAnimatorUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animation: ValueAnimator) {
                animation.removeUpdateListener(this)
                addFadeOutListener(label, animation)
            }
        })
    }
}

private fun addFadeOutListener(label: QTextView?, animator: ValueAnimator) {
    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {}

        override fun onAnimationEnd(animator: Animator) {
            animator.removeListener(this)
            label?.alpha = 0.3f
        }

        override fun onAnimationCancel(animator: Animator) {
            animator.removeListener(this)
        }

        override fun onAnimationStart(animator: Animator) {}
    })
}
