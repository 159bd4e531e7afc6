/*
 * Extension functions for data binding. The background and compoundDrawableTint attributes are
 * registered as binding adapters, while bindSelection has no annotation and only logs and moves
 * the cursor.
 */
package app.ui.state

import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.graphics.drawable.DrawableCompat
import androidx.databinding.BindingAdapter

fun EditText.bindSelection(position: Int) {
    Log.d("EditTextBindingAdapter", "bindSelection: $position")
    setSelection(position)
}

@BindingAdapter("background")
fun View.setBackground(@DrawableRes resId: Int) {
    setBackgroundResource(resId)
}

@BindingAdapter("compoundDrawableTint")
fun TextView.setCompoundDrawableTint(@ColorInt color: Int) {
    // compoundDrawables has four slots (left, top, right, bottom) that are null when empty, so the
    // nulls are dropped before tinting.
    compoundDrawables.filterNotNull().forEach { drawable ->
        val wrappedDrawable = DrawableCompat.wrap(drawable)
        DrawableCompat.setTint(wrappedDrawable, color)
    }
}
