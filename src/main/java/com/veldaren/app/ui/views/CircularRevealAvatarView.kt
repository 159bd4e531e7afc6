/*
 * Shows an image clipped to a circle, with a white ring drawn over it. The ring's width can be
 * animated until it covers the whole circle. An optional rotated, tinted icon is drawn on top. The
 * XML attributes read in init set the ring's resting width, the icon, its tint and its rotation.
 * The icon stays hidden until setDrawableVisibility is given View.VISIBLE.
 */
package com.veldaren.app.ui.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import androidx.appcompat.widget.AppCompatImageView
import app.call.invite.fitToRect
import com.veldaren.app.utils.dpToPx
import com.veldaren.app.R
class CircularRevealAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private var strokeWidth = 0f
    /**
     * Built before init runs, while strokeWidth is still 0. init copies the attribute value in
     * afterwards.
     */
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = this@CircularRevealAvatarView.strokeWidth
    }

    private var animator: ValueAnimator? = null
    private val outlineProvider = OvalOutlineProvider()

    private var drawableVisibility = View.GONE
    private var drawableRotation = 0f

    private var drawable: Drawable? = null

    init {
        // Clipping to the oval outline is what makes the image and ring appear circular.
        clipToOutline = true
        setOutlineProvider(outlineProvider)
        // The tint defaults to black.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularRevealAvatarView)
        drawableRotation = typedArray.getFloat(R.styleable.CircularRevealAvatarView_crav_c_drawableRotation, drawableRotation)
        drawable = typedArray.getDrawable(R.styleable.CircularRevealAvatarView_crav_b_drawable)
        drawable?.setTint(typedArray.getColor(R.styleable.CircularRevealAvatarView_crav_d_tint, Color.BLACK))
        strokeWidth = typedArray.getDimension(R.styleable.CircularRevealAvatarView_crav_a_strokeWidth, strokeWidth)
        typedArray.recycle()
        strokePaint.strokeWidth = strokeWidth
    }

    fun animateStroke(animateIn: Boolean = true) {
        animator = if (animateIn) {
            // Animating in grows the stroke to half the width. Because onDraw shrinks the radius
            // by half the stroke, a 200 px view ends with radius 50 and stroke 100, which covers
            // the circle from center to edge.
            ValueAnimator.ofFloat(strokeWidth, width * 0.5f)
        } else {
            ValueAnimator.ofFloat(width * 0.5f, strokeWidth)
        }.apply {
            duration = 100L
            addUpdateListener {
                strokePaint.strokeWidth = it.animatedValue as Float
                this@CircularRevealAvatarView.invalidate()
            }
        }
        animator?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator?.cancel()
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.apply {
            // Insetting the radius by half the stroke keeps the whole ring inside the view at any
            // stroke width.
            drawCircle(
                width * 0.5f,
                height * 0.5f,
                width * 0.5f - (strokePaint.strokeWidth / 2),
                strokePaint,
            )
            // Only View.VISIBLE shows the icon; INVISIBLE and GONE both hide it.
            if (drawableVisibility == View.VISIBLE) {
                save()
                rotate(drawableRotation, width * 0.5f, height * 0.5f)
                drawable?.draw(this)
                restore()
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        drawable?.let {
            // The icon is fit into the view's bounds, less dpToPx(24f) on each side.
            val insetSize = dpToPx(24f)
            it.fitToRect(
                RectF(insetSize, insetSize, w - insetSize, h - insetSize),
            )
        }
        invalidate()
    }

    fun setDrawableResourceFromStringName(drawableNameString: String) {
        // Looks the name up among this package's drawable resources and shows the result as the
        // main image, not as the overlay icon.
        val drawableId = context.resources.getIdentifier(
            drawableNameString,
            "drawable",
            context.packageName,
        )
        setImageResource(drawableId)
    }

    fun setDrawableRotation(rotation: Float) {
        this.drawableRotation = rotation
        invalidate()
    }

    fun setDrawableTint(tintColor: Int) {
        drawable?.setTint(tintColor)
        invalidate()
    }

    fun setDrawableVisibility(visibility: Int) {
        this.drawableVisibility = visibility
        invalidate()
    }

    class OvalOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            if (view == null || outline == null) return
            if (outline.canClip()) {
                val left = 0
                val top = 0
                val right = view.width
                val bottom = view.height
                // The oval spans the full view bounds, so a non-square view is clipped to an
                // ellipse.
                outline.setOval(left, top, right, bottom)
            }
        }
    }
}
