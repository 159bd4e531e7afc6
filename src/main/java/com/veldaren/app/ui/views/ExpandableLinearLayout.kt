package com.veldaren.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import com.veldaren.app.R

class ExpandableLinearLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : LinearLayout(context, attributeSet) {
    val iconLabelTextView: QTextView = QTextView(context).apply {
        id = R.id.iconLabelTextView
        minHeight = (48 * resources.displayMetrics.density).toInt()
        gravity = Gravity.CENTER_VERTICAL
    }

    var isExpanded = false
        private set

    init {
        orientation = VERTICAL
        addView(iconLabelTextView)
        iconLabelTextView.setOnClickListener { setExpanded(!isExpanded) }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        setExpanded(false)
    }

    fun setExpanded(expanded: Boolean) {
        isExpanded = expanded
        for (index in 1 until childCount) {
            val child = getChildAt(index)
            if ((child.layoutParams as LayoutParams).expandedOnly) {
                child.visibility = if (expanded) VISIBLE else GONE
            }
        }
    }

    class LayoutParams : LinearLayout.LayoutParams {
        var expandedOnly = true

        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {
            val arr = c.obtainStyledAttributes(attrs, R.styleable.SettingsItem)
            expandedOnly = arr.getBoolean(R.styleable.SettingsItem_si_a_expandedOnly, true)
            arr.recycle()
        }

        constructor(source: ViewGroup.LayoutParams) : super(source)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LinearLayout.LayoutParams = LayoutParams(context, attrs)

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams?): LinearLayout.LayoutParams = LayoutParams(lp!!)

    override fun generateDefaultLayoutParams(): LinearLayout.LayoutParams =
        LayoutParams(LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

    override fun checkLayoutParams(p: ViewGroup.LayoutParams?): Boolean = p is LayoutParams
}
