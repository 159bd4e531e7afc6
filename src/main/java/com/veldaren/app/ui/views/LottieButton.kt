/*
 * Turns a Lottie animation into a button whose look is driven only by assigning buttonState. Each
 * assignment stops the running clip, clears its listeners and plays one frame range for the new
 * state. ACTIVATED plays forward, LOADING plays an intro and then loops, and DEACTIVATED or
 * EXCEPTION rewinds from the current frame back to zero.
 */
package com.veldaren.app.ui.views

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.Animation
import com.airbnb.lottie.LottieAnimationView

/**
 * Custom button class that consists of a lottie animated background.
 *
 */
class LottieButton(context: Context, val attrs: AttributeSet?)
    : LottieAnimationView(context, attrs) {

    enum class ButtonState {
        DEACTIVATED,
        ACTIVATED,
        LOADING,
        EXCEPTION
    }

    var buttonState: ButtonState = ButtonState.DEACTIVATED
    set(value) {
        // Clearing the old animation, its listeners and any infinite repeat first means a loop or
        // end listener left by LOADING cannot carry over into the next state.
        cancelAnimation()
        removeAllAnimatorListeners()
        removeAllUpdateListeners()
        repeatCount = 0

        when (value) {
            LottieButton.ButtonState.ACTIVATED -> {
                speed = 1f
                // Frames 0 to 29 form the activation segment, and LOADING starts where this
                // segment ends.
                setMinAndMaxFrame(0, 29)
                playAnimation()
            }
            LottieButton.ButtonState.LOADING -> {
                speed = 1f
                // Frames 29 to 45 are the loading intro. The end listener added below then
                // switches to frames 45 to 135 and repeats them until the state changes again.
                setMinAndMaxFrame(29, 45)
                // On the first update, registers a listener that loops the loading segment once the intro ends
                addAnimatorUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                    override fun onAnimationUpdate(it: ValueAnimator) {
                    // The update listener removes itself on its first call, so each entry into
                    // LOADING attaches only one end listener.
                    it.removeUpdateListener(this)
                    it.addListener(object: Animator.AnimatorListener {
                        override fun onAnimationEnd(animation: Animator?) {
                            setMinAndMaxFrame(45, 135)
                            repeatCount = Animation.INFINITE
                            playAnimation()
                        }

                        override fun onAnimationRepeat(animation: Animator?) {
                        }

                        override fun onAnimationCancel(animation: Animator?) {
                        }

                        override fun onAnimationStart(animation: Animator?) {
                        }

                    })
                    }
                })
                playAnimation()
            }
            LottieButton.ButtonState.DEACTIVATED, LottieButton.ButtonState.EXCEPTION -> {
                // At frame 0 there is nothing to rewind, so the call starts no animation.
                if (frame > 0) {
                    // A negative speed plays the range from the current frame back to 0. Example:
                    // leaving LOADING at frame 60 reverses over frames 60 to 0. The speed stays at
                    // -1 until ACTIVATED or LOADING sets it back to 1.
                    speed = -1f
                    setMinAndMaxFrame(0, frame)
                    playAnimation()
                }
            }
        }

        field = value
    }

    override fun setIgnoreDisabledSystemAnimations(ignore: Boolean) {
        // Any argument is ignored and true is always passed, so the button keeps animating even
        // when system animations are turned off.
        super.setIgnoreDisabledSystemAnimations(true)
    }
}
