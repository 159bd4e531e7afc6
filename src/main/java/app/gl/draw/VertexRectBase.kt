/*
 * Reads the shape buffer as interleaved x/y pairs and derives an axis-aligned bounding rectangle
 * from them.
 */
package app.gl.draw

import android.graphics.RectF

abstract class VertexRectBase : ShapeBase() {
    final override val coordsPerVertex: Int = 2

    /** Overwrites the provided rect with the computed bounds of this shape.  */
    fun computeBounds(rect: RectF) {
        var minx = Float.MAX_VALUE
        var maxx = -Float.MAX_VALUE
        var miny = Float.MAX_VALUE
        var maxy = -Float.MAX_VALUE
        val fb = buffer
        var i = 0
        while (fb.hasRemaining()) {
            val v = fb.get()
            // Even indices are x and odd indices are y. For the full-screen quad, both axes span
            // -1 to 1.
            if (i % 2 == 0) {
                minx = minOf(minx, v)
                maxx = maxOf(maxx, v)
            } else {
                maxy = maxOf(maxy, v)
                miny = minOf(miny, v)
            }
            i++
        }
        fb.rewind()
        // Sets left, top, right and bottom, with top taking maxy. The rewind just before this
        // restores position 0 for later reads.
        rect[minx, maxy, maxx] = miny
    }
}
