package com.veldaren.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.veldaren.app.R

class ExpandableLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var isExpanded = false
        private set

    val iconLabelTextView: QTextView
        get() = findViewById(R.id.iconLabelTextView)

    init {
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        getChildAt(0)?.setOnClickListener { setExpanded(!isExpanded) }
        setExpanded(false)
    }

    fun setExpanded(expanded: Boolean) {
        isExpanded = expanded
        (1 until childCount).map { getChildAt(it) }.forEach { child ->
            if ((child.layoutParams as LayoutParams).expandedOnly) {
                child.visibility = if (expanded) View.VISIBLE else View.GONE
            }
        }
    }

    class LayoutParams : LinearLayout.LayoutParams {
        var expandedOnly = true

        constructor(c: Context, attrs: AttributeSet?) : super(c, attrs) {
            val arr = c.obtainStyledAttributes(attrs, R.styleable.SettingsItem)
            expandedOnly = arr.getBoolean(0, true)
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
