/*
 * A renderer view that, when rcsrv_a_rounded is set, clips the video surface to a rounded
 * rectangle. The radius is read from the attributes and used by the outline provider at each
 * outline query, together with the view's current size.
 */
package com.veldaren.app.ui.views

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import com.veldaren.app.R
class RoundedCornersSurfaceRendererView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        QSurfaceRendererView(context, attrs) {

    private var cornerRadius = 0f

    private val roundedOutlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            view?.let {
                outline?.setRoundRect(0, 0, it.width, it.height, cornerRadius)
            }
        }
    }

    init {
        val typedArr = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornersSurfaceRendererView)

        // The radius falls back to 0. When rounding is off, the default outline stays.
        if (typedArr.getBoolean(R.styleable.RoundedCornersSurfaceRendererView_rcsrv_a_rounded, false)) {
            // The fallback is the field's starting value of 0, so the corners stay square unless a
            // radius is given.
            cornerRadius = typedArr.getDimension(R.styleable.RoundedCornersSurfaceRendererView_rcsrv_b_cornerRadius, cornerRadius)

            clipToOutline = true

            outlineProvider = roundedOutlineProvider
        }
        typedArr.recycle()
    }
}
