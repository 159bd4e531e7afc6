package app.walkthrough

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

class SpotLight private constructor(
    private val activity: Activity,
    private val color: Int,
    private val overlay: SpotLightOverlay,
    private val duration: Long,
    private val interpolator: TimeInterpolator,
    private val listener: SpotLightListener?
) {
    private var spotLightView: SpotLightView? = null

    fun show() {
        if (spotLightView != null) return
        val view = SpotLightView(activity, color, overlay)
        spotLightView = view
        (activity.window.decorView as ViewGroup).addView(view)
        view.alpha = 0f
        view.animate().alpha(1f).setDuration(duration).setInterpolator(interpolator)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.animate().setListener(null)
                    listener?.onShown()
                    view.reveal()
                }
            }).start()
    }

    fun dismiss() {
        val view = spotLightView ?: return
        spotLightView = null
        view.animate().alpha(0f).setDuration(duration).setInterpolator(interpolator)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    (view.parent as? ViewGroup)?.removeView(view)
                }
            }).start()
        listener?.onNextClicked()
    }

    private class SpotLightView(context: Context, private val color: Int, private val overlay: SpotLightOverlay) :
        FrameLayout(context) {
        private val shapePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        private var shapeScale = 0f

        init {
            setWillNotDraw(false)
            setLayerType(LAYER_TYPE_HARDWARE, null)
            addView(overlay.view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }

        fun reveal() {
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = overlay.shape.getDuration()
                interpolator = overlay.shape.getInterpolator()
                addUpdateListener {
                    shapeScale = it.animatedValue as Float
                    invalidate()
                }
            }.start()
        }

        override fun onDraw(canvas: Canvas) {
            super.onDraw(canvas)
            canvas.drawColor(color)
            overlay.shape.draw(canvas, PointF(width / 2f, height / 2f), shapeScale, shapePaint)
        }
    }

    class Builder(private val activity: Activity) {
        private var color = 0
        private var overlay: SpotLightOverlay? = null
        private var duration = 1000L
        private var interpolator: TimeInterpolator = DecelerateInterpolator(2f)
        private var listener: SpotLightListener? = null

        fun color(@ColorRes colorRes: Int) = apply { color = ContextCompat.getColor(activity, colorRes) }

        fun overlay(overlay: SpotLightOverlay) = apply { this.overlay = overlay }

        fun duration(duration: Long) = apply { this.duration = duration }

        fun interpolator(interpolator: TimeInterpolator) = apply { this.interpolator = interpolator }

        fun listener(listener: SpotLightListener) = apply { this.listener = listener }

        fun build() = SpotLight(activity, color, overlay!!, duration, interpolator, listener)
    }
}
