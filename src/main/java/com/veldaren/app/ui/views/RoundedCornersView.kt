/*
 * Shows a Lottie animation inside a view that can be clipped to a rounded rectangle and given a
 * rounded border stroke. The XML attributes are read once at construction: the clip radius feeds
 * the outline provider, while border colour, width and corner radius feed the border paint used in
 * onDraw. Each setter changes a field and then invalidates either the drawing or the outline, so
 * the change shows on the next frame.
 */
package com.veldaren.app.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import com.airbnb.lottie.LottieAnimationView
import com.veldaren.app.R
import com.veldaren.app.utils.dpToPx

class RoundedCornersView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LottieAnimationView(context, attrs, defStyleAttr) {

    /**
     * Clip radius in pixels used by the outline provider; the XML value comes from getDimension
     * and so is already in pixels, while the 32 default is taken as raw pixels.
     */
    private var clipRadius = 32f
    private var showBorder = false
    private var borderColor = Color.WHITE
    private var borderWidth = 0f
    private var cornerRadius = 0f
    private var clipEnabled = true

    /**
     * The outline is requested again whenever it is invalidated, so it always uses the current
     * clipRadius and view size.
     */
    private val roundedOutlineProvider: ViewOutlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            view?.let { outline?.setRoundRect(0, 0, it.width, it.height, clipRadius) }
        }
    }

    private val borderPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        context.obtainStyledAttributes(attrs, R.styleable.RoundedCornersView).apply {
            clipRadius = getDimension(R.styleable.RoundedCornersView_rcv_e_clipRadius, clipRadius)
            setShowBorder(getBoolean(R.styleable.RoundedCornersView_rcv_f_showBorder, false))
            setBorderColor(getColor(R.styleable.RoundedCornersView_rcv_a_borderColor, Color.WHITE))
            setBorderWidth(getDimension(R.styleable.RoundedCornersView_rcv_c_borderWidth, dpToPx(2f)))
            cornerRadius = getDimension(R.styleable.RoundedCornersView_rcv_b_cornerRadius, cornerRadius)
            clipEnabled = getBoolean(R.styleable.RoundedCornersView_rcv_d_clipEnabled, true)
            recycle()
        }

        borderPaint.style = Paint.Style.STROKE
        borderPaint.strokeWidth = borderWidth
        borderPaint.strokeCap = Paint.Cap.ROUND

        // clipEnabled is read only here, so the rounded outline is installed only at construction,
        // and setClipRadius changes the visible shape only if clipping was turned on then.
        if (clipEnabled) {
            clipToOutline = true
            outlineProvider = roundedOutlineProvider
        }
    }

    fun getBorderColor(): Int {
        return borderColor
    }

    fun getBorderWidth(): Float {
        return borderWidth
    }

    fun getShowBorder(): Boolean {
        return showBorder
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

        if (showBorder) {
            // The rect is inset by half the stroke so the whole stroke stays inside the view, and
            // the radius is reduced by the full border width; for width 100, borderWidth 4 and
            // cornerRadius 20 the rect runs from 2 to 98 with radius 16.
            canvas?.drawRoundRect(
                borderWidth / 2 + 0f,
                borderWidth / 2 + 0f,
                (this.width) - borderWidth / 2,
                (this.height) - borderWidth / 2,
                cornerRadius - borderWidth,
                cornerRadius - borderWidth,
                borderPaint
            )
        }
    }

    fun setBorderColor(value: Int) {
        borderColor = value
        borderPaint.color = value
        invalidate()
    }

    fun setBorderWidth(value: Float) {
        borderWidth = value
        borderPaint.strokeWidth = value
        invalidate()
    }

    fun setClipRadius(clipRadius: Float) {
        this.clipRadius = clipRadius
        invalidateOutline()
    }

    fun setDrawableResourceFromStringName(drawableNameString: String) {
        // The drawable is looked up by name in the app's own package at runtime; getIdentifier
        // returns 0 when no drawable has that name.
        this.setImageResource(
            context.resources.getIdentifier(
                drawableNameString, "drawable", context.packageName
            )
        )
    }

    // Animations always play, even when system animations are disabled.
    override fun setIgnoreDisabledSystemAnimations(ignoreDisabledSystemAnimations: Boolean) {
        super.setIgnoreDisabledSystemAnimations(true)
    }

    fun setShowBorder(value: Boolean) {
        showBorder = value
        invalidate()
    }
}
