package com.veldaren.app.ui.transitions

import android.animation.ValueAnimator
import android.content.Intent
import android.util.TypedValue
import android.view.View
import android.widget.TextView

object ReflowText {

    class Target(val textView: TextView)

    fun prepare(target: Target) {
        target.textView.tag = target.textView.textSize
    }

    fun reflow(intent: Intent, view: View) {
        val textView = view as? TextView ?: return
        val endSize = textView.tag as? Float ?: textView.textSize
        val startSize = intent.getFloatExtra("reflow_text_size", endSize)
        ValueAnimator.ofFloat(startSize, endSize).apply {
            addUpdateListener { textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.animatedValue as Float) }
        }.start()
    }
}
