/*
 * Extends NestedScrollView but reports itself as focused at all times, whatever its real focus
 * state.
 */
package com.veldaren.app.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class FocusNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : NestedScrollView(
    context, attrs, defStyleAttr
) {

    // Always reports itself as focused.
    override fun isFocused(): Boolean {
        return true
    }
}
