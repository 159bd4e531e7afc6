/*
 * A text view that always clips itself to a rounded rectangle. The radius is read from
 * rctv_a_cornerRadius, and setClipRadius can change it at runtime. invalidateOutline makes the
 * provider run again with the new value.
 */
package com.veldaren.app.ui.views

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import com.veldaren.app.R
/**
 * It serves as the default in getDimension, so it counts as 32 pixels, not dp.
 */
const val DEFAULT_CORNER_RADIUS = 32f

class RoundedCornersTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        QTextView(context, attrs, defStyleAttr) {

    private var cornerRadius = DEFAULT_CORNER_RADIUS

    private val roundedOutlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            view?.let {
                // Leaves the outline unset when the view has no size yet or the outline cannot
                // clip.
                if (it.width > 0 && it.height > 0 && outline?.canClip() == true)
                    outline.setRoundRect(0, 0, it.width, it.height, cornerRadius)
            }
        }
    }

    init {

        val attr = context.obtainStyledAttributes(attrs,
            R.styleable.RoundedCornersTextView
        )

        cornerRadius = attr.getDimension(R.styleable.RoundedCornersTextView_rctv_a_cornerRadius, DEFAULT_CORNER_RADIUS)

        attr.recycle()

        clipToOutline = true

        outlineProvider = roundedOutlineProvider
    }

    fun setClipRadius(value: Float) {
        cornerRadius = value
        invalidateOutline()
    }
}
