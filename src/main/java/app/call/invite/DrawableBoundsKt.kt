package app.call.invite

import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * Scales a landscape drawable to the width of [rectF] and centres it vertically.
 * Other drawables get empty bounds.
 */
fun Drawable.fitToRect(rectF: RectF) {
    val rect = Rect()
    // Square or portrait drawables keep the empty Rect, so nothing is drawn.
    if (intrinsicWidth > intrinsicHeight) {
        // A 200x100 drawable in a rect 400 wide by 300 high scales by 2 to 200 high. That leaves
        // vPadding 100, split 50 above and 50 below.
        val aspectRatio = (rectF.right - rectF.left) / intrinsicWidth
        rect.left = rectF.left.toInt()
        rect.right = rectF.right.toInt()
        // If the scaled height is taller than the rect, vPadding is negative and the bounds extend
        // past it.
        val vPadding = (rectF.bottom - rectF.top) - (intrinsicHeight * aspectRatio)
        rect.top = (rectF.top + (vPadding / 2)).toInt()
        rect.bottom = (rectF.bottom - (vPadding / 2)).toInt()
    }
    bounds = rect
}
