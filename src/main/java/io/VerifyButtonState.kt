/*
 * Holds the observable look of the verify button. applyActive switches the text, tint and
 * background between an active and an inactive style, while callers set visibility directly.
 */
package io

import android.graphics.Color
import android.view.View
import androidx.databinding.ObservableInt
import com.veldaren.app.R

data class VerifyButtonState(
    var isActive: Boolean = false,
    var textColor: ObservableInt = ObservableInt(Color.WHITE),
    var drawableTintColor: ObservableInt = ObservableInt(Color.WHITE),
    var backgroundResource: ObservableInt = ObservableInt(R.drawable.bg_verify_stroke),
    var visibility: ObservableInt = ObservableInt(View.VISIBLE)
) {
    fun applyActive(active: Boolean) {
        // Returns early when the value is unchanged, so repeated calls with the same flag set no
        // observables.
        if (isActive == active) return
        if (active) {
            isActive = true
            textColor.set(Color.BLACK)
            drawableTintColor.set(Color.BLACK)
            backgroundResource.set(R.drawable.bg_verify_solid)
        } else {
            isActive = false
            textColor.set(Color.WHITE)
            drawableTintColor.set(Color.WHITE)
            backgroundResource.set(R.drawable.bg_verify_stroke)
        }
    }
}
