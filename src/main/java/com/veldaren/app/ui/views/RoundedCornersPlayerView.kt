/*
 * A player view that, when rcpv_a_rounded is true, clips its content to a rounded rectangle whose
 * radius comes from the attributes. The outline provider reads the view's current size and
 * cornerRadius each time the outline is queried, so the rounding follows resizes.
 */
package com.veldaren.app.ui.views

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import com.veldaren.app.R
class RoundedCornersPlayerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0) :
        LifecycleAwarePlayerView(context, attributeSet, defStyleAttr) {

    private var cornerRadius = 0f

    private val roundedOutlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(v: View?, outline: Outline?) {
            // The outline covers the full view bounds from 0,0.
            if (v != null) outline?.setRoundRect(0, 0, v.width, v.height, cornerRadius)
        }
    }

    init {
        val attrs = context.obtainStyledAttributes(attributeSet, R.styleable.RoundedCornersPlayerView)

        // The radius defaults to 0. When rounding is off, the default outline and no clipping are
        // kept.
        if (attrs.getBoolean(R.styleable.RoundedCornersPlayerView_rcpv_a_rounded, false)) {

            val defaultRadius = 0f

            // getDimension returns the value already converted to pixels.
            cornerRadius = attrs.getDimension(R.styleable.RoundedCornersPlayerView_rcpv_b_cornerRadius, defaultRadius)

            clipToOutline = true
            outlineProvider = roundedOutlineProvider
        }

        attrs.recycle()
    }
}
