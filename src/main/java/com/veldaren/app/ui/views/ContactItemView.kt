/*
 * A rounded contact row that inflates its own layout into itself and offers setters for the name
 * text and the avatar's marker. An optional stroke color attribute switches the background to a
 * curved stroked shape tinted with that color.
 */
package com.veldaren.app.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.ViewParent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.veldaren.app.R
class ContactItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val colorBackground by lazy {
        ContextCompat.getColor(context, R.color.background)
    }
    private val colorGrey100 by lazy {
        ContextCompat.getColor(context, R.color.grey100)
    }
    private val colorGrey800 by lazy {
        ContextCompat.getColor(context, R.color.grey800)
    }

    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ContactItemView)
        // -1 marks the attribute as unset, which leaves the default background in place.
        val strokeColor = typedArray.getColor(R.styleable.ContactItemView_civ_a_strokeColor, -1)
        typedArray.recycle()
        if (strokeColor != -1) {
            this.setBackgroundResource(R.drawable.bg_solid_stroke_curved_12dp)
            this.backgroundTintList = ColorStateList.valueOf(strokeColor)
        }
        // With attachToRoot set to true, the layout's views are added directly under this
        // ConstraintLayout, so the findViewById calls below search those children.
        LayoutInflater.from(context).inflate(R.layout.content_contact_item_view, this, true)
        var parent: ViewParent? = getParent()
        while (parent is ViewGroup) {
            parent.clipChildren = false
            parent.clipToPadding = false
            parent = parent.parent
        }
    }

    fun setName(name: CharSequence?) {
        // The child is looked up on every call rather than cached.
        findViewById<QTextView>(R.id.contactName).text = name
    }

    fun setQuserIcon(visible: Boolean) {
        findViewById<QAvatarView>(R.id.contactAvatar).setAvatarVisible(visible)
    }
}
