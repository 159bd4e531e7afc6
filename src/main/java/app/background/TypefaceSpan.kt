/*
 * Applies the given typeface in both the drawing and the measuring pass, so measured widths match
 * the drawn glyphs; a null typeface leaves the paint unchanged.
 */
package app.background

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpan(private val typeface: Typeface?) : MetricAffectingSpan() {

    private fun applyTypeface(paint: Paint, typeface: Typeface) {
        paint.typeface = typeface
    }

    override fun updateDrawState(ds: TextPaint) {
        typeface?.let { applyTypeface(ds, it) }
    }

    override fun updateMeasureState(paint: TextPaint) {
        typeface?.let { applyTypeface(paint, it) }
    }
}
