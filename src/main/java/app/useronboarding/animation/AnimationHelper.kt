package app.useronboarding.animation

import android.animation.ObjectAnimator
import android.view.View
import kotlin.math.abs
import com.veldaren.app.ui.calveno.useronboarding.models.UserOnBoardingModel.LottieOnBoarding

object AnimationHelper {

    fun toLottieFormat(url: String): LottieOnBoarding.LottieFormat =
        if (url.substringBefore('?').endsWith(".lottie")) LottieOnBoarding.LottieFormat.DOT_LOTTIE
        else LottieOnBoarding.LottieFormat.JSON

    fun slideAnimator(view: View, from: Float, to: Float): ObjectAnimator =
        ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, to)

    fun fadeAnimator(view: View, from: Float, to: Float): ObjectAnimator =
        ObjectAnimator.ofFloat(view, View.ALPHA, from, to)

    fun durationFor(startFrame: Int, endFrame: Int): Long = abs(endFrame - startFrame) * 1000L / 30
}
