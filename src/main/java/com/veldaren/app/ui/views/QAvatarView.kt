/*
 * Shows an image clipped to rounded corners and adds a small badge image over its top-end corner.
 * The badge is shifted out by half its size, so part of it sits outside the view. Attributes set
 * the image, clip radius, badge visibility and initial badge size. After each size change, the
 * badge is resized to 40% of the height. Clipping is disabled on this view, its parent and its
 * grandparent so the overhang stays visible.
 */
package com.veldaren.app.ui.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.veldaren.app.R
import com.veldaren.app.utils.setViewVisibility
class QAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Fills the whole frame and draws the main image with its border.
     */
    var roundedCornersView: RoundedCornersView
    private var avatarImage: AppCompatImageView
    /**
     * Starts at the attribute value, or 36 px. onSizeChanged later replaces it with a height-based
     * size.
     */
    private var avatarSize = 36

    init {
        roundedCornersView = RoundedCornersView(context)
        avatarImage = AppCompatImageView(context)

        // Lets the badge's negative margins draw past this view's bounds.
        this.clipToPadding = false
        this.clipChildren = false

        val a = context.obtainStyledAttributes(attrs, R.styleable.QAvatarView)
        addView(roundedCornersView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        // Use TypedArray to get custom attributes
        avatarSize = a.getDimensionPixelSize(R.styleable.QAvatarView_qav_d_avatarSize, 36)

        // Position the avatar image view
        val avatarParams = LayoutParams(avatarSize, avatarSize).apply {
            // Set cut-outside appearance
            setMargins(0, -(avatarSize / 2), -(avatarSize / 2), 0)
            // The negative top and end margins of half the badge size put its centre exactly on
            // the corner.
            gravity = Gravity.TOP or Gravity.END // Positioning in the top end corner
        }
        // Added after roundedCornersView, so the badge draws on top of it.
        addView(avatarImage, avatarParams)

        // Apply custom properties
        roundedCornersView.setImageDrawable(a.getDrawable(R.styleable.QAvatarView_qav_b_image))
        setClipRadius(a.getDimension(R.styleable.QAvatarView_qav_a_clipRadius, 0f))
        setAvatarVisible(a.getBoolean(R.styleable.QAvatarView_qav_c_avatarVisible, false))

        // The badge drawable is fixed in code and cannot be set through an attribute.
        avatarImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_discord))

        applyDefaultBorder()

        a.recycle()
    }

    /**
     * Applies the current avatarSize to the badge's width, height and half-size margins. It is
     * only called with this view.
     */
    private fun applyAvatarLayout(avatarView: QAvatarView) {
        val params = avatarView.avatarImage.layoutParams as LayoutParams
        params.width = avatarSize
        params.height = avatarSize
        params.setMargins(0, -(avatarSize / 2), -(avatarSize / 2), 0)
        avatarView.updateViewLayout(avatarImage, params)
    }

    fun setAvatarVisible(visible: Boolean) {
        avatarImage.setViewVisibility(visible, 4)
        invalidate()
    }

    fun applyDefaultBorder() {
        roundedCornersView.setBorderColor(Color.BLACK)
        roundedCornersView.setShowBorder(true)
    }

    /**
     * Parent and grandparent clipping is turned off too, since either could otherwise crop the
     * badge that overhangs this view.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        (parent as? ViewGroup)?.let { parentView ->
            parentView.clipChildren = false
            parentView.clipToPadding = false
            (parentView.parent as? ViewGroup)?.let { grandParentView ->
                grandParentView.clipChildren = false
                grandParentView.clipToPadding = false
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Example: a height of 100 px gives a 40 px badge with -20 px top and end margins. This
        // replaces the size read from the attribute.
        avatarSize = (h * 0.4).toInt()
        // Posting the update applies the new layout params after the current layout pass, rather
        // than from within onSizeChanged.
        post { applyAvatarLayout(this) }
    }

    fun setClipRadius(radius: Float) {
        roundedCornersView.setClipRadius(radius)
    }

    fun setDrawableResourceFromStringName(drawableNameString: String) {
        roundedCornersView.setDrawableResourceFromStringName(drawableNameString)
    }

}
