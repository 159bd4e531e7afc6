package com.veldaren.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.veldaren.app.R

class ExpandableLinearLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : LinearLayout(context, attributeSet) {
    val iconLabelTextView: QTextView = QTextView(context).apply { id = R.id.iconLabelTextView }

    init {
        orientation = VERTICAL
        addView(iconLabelTextView)
    }
}
