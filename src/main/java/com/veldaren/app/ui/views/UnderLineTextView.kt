/*
 * Sets the underline flag on the text paint at construction, so text drawn with that paint is
 * underlined.
 */
package com.veldaren.app.ui.views

import android.content.Context
import android.util.AttributeSet

class UnderLineTextView: QTextView {
    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0): super(context, attributeSet, defStyleAttr) {
        paint.isUnderlineText = true
    }
}
