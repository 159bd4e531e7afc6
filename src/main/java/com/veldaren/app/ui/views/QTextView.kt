/*
 * A base text view that adds 4dp of extra line spacing, with a multiplier of 1, only when the
 * inflated attributes left the extra spacing at zero, so any explicit non-zero value is kept.
 */
package com.veldaren.app.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.veldaren.app.utils.dpToPx

open class QTextView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attributeSet, defStyleAttr) {
    init {
        if (lineSpacingExtra == 0f) setLineSpacing(dpToPx(4f, context), 1f)
    }
    companion object
}
