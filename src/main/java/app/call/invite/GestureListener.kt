/*
 * Callback for drag, pinch-scale and size-change events, where a drag also reports how many
 * pointers moved.
 */
package app.call.invite

interface GestureListener {
    fun onDrag(dx: Float, dy: Float, pointerCount: Int)
    fun onScale(scaleFactor: Float)
    fun onSizeChanged(w: Int, h: Int)
}
