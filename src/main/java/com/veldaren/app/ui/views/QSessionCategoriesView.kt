/*
 * A LinearLayout that inflates the categories tab layout into itself, centres its children
 * vertically and sends clicks on the category icon to its own onClick. A tab listener can be
 * stored with setOnTabClickListener, and it is held until the next call replaces it.
 */
package com.veldaren.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.veldaren.app.R

class QSessionCategoriesView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        LinearLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private var tabClickListener: OnTabClickListener? = null

    interface OnTabClickListener {}

    init {
        gravity = Gravity.CENTER_VERTICAL
        // Passing this as the root attaches the inflated views directly as children of this
        // layout.
        inflate(context, R.layout.content_session_categories_tab, this)

        val imageView = findViewById<AppCompatImageView>(R.id.sessionCategoriesIcon)
        imageView.setOnClickListener(this)


    }

    fun setOnTabClickListener(tabClickListener: OnTabClickListener) {
        this.tabClickListener = tabClickListener
    }


    override fun onClick(view: View?) {

    }

}
