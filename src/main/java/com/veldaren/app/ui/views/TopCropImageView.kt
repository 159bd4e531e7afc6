/*
 * Scales the image uniformly so that it fills the view's padded area. No translation is applied,
 * so the top-left corner stays in place and any overflow is cut off at the bottom or right. The
 * matrix is recomputed on every frame change and layout.
 */
package com.veldaren.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView

class TopCropImageView: AppCompatImageView {
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): super(context, attrs, defStyleAttr) {
        scaleType = ImageView.ScaleType.MATRIX
    }

    private fun applyTopCrop() {
        val m = matrix

        val availableWidth = width - (paddingLeft + paddingRight)
        val availableHeight = height - (paddingTop + paddingBottom)

        val drawableWidth = drawable?.intrinsicWidth ?: return
        val drawableHeight = drawable?.intrinsicHeight ?: return

        // Comparing cross products avoids division: a 200x100 drawable in a 100x100 area gives
        // 20000 > 10000, so the scale comes from the height (1.0) and the extra width is cut at
        // the right.
        if (drawableWidth * availableHeight > drawableHeight * availableWidth) {
            //The height is the limiting factor
            val scale = availableHeight / drawableHeight.toFloat()
            m.setScale(scale, scale)
        } else {
            //The width is the limiting factor
            val scale = availableWidth / drawableWidth.toFloat()
            m.setScale(scale, scale)
        }
        imageMatrix = m
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        applyTopCrop()
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        applyTopCrop()
        return super.setFrame(l, t, r, b)
    }
}
