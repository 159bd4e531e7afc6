/*
 * Gives a lattice of RecyclerView items a fisheye look: after each scroll, every attached child in
 * and next to the visible rows is scaled between minScale and maxScale by its distance from the
 * list centre, then translated toward the centre along its angle. The listener registers itself on
 * construction. Only LatticeLayoutManager is supported; any other manager fails the cast.
 */
package app.calllog

import androidx.recyclerview.widget.RecyclerView
import com.veldaren.app.ui.views.RoundedCornersView
import com.veldaren.app.utils.dpToPx
import com.veldaren.app.utils.helpers.LatticeLayoutManager
import kotlin.math.absoluteValue
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class ScaleOnScrollListener(
    private val recyclerView: RecyclerView,
    private val minScale: Float,
    private val maxScale: Float
) : RecyclerView.OnScrollListener() {
    /**
     * Base border thickness in pixels; scaled-down items get a thicker border below.
     */
    private val borderWidth = dpToPx(3F)

    init {
        recyclerView.addOnScrollListener(this)
    }

    override fun onScrolled(
        recyclerView: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        super.onScrolled(recyclerView, dx, dy)
        applyScale()
    }

    fun applyScale() {
        val layoutManager = recyclerView.layoutManager ?: return

        val centerX = recyclerView.width * 0.5f
        val centerY = recyclerView.height * 0.5f

        val baseRange = layoutManager.width.toFloat() / layoutManager.height

        val latticeLayoutManager = layoutManager as LatticeLayoutManager
        // One extra row on each side is processed so items entering the viewport are already
        // scaled; row -1 is skipped below.
        val startRow = latticeLayoutManager.getFirstVisibleRow() - 1
        val endRow = latticeLayoutManager.getLastVisibleRow() + 1

        for (row in startRow..endRow) {
            if (row >= 0) {
                val startPos = latticeLayoutManager.getItemPositionForRow(row)
                val endPos = latticeLayoutManager.getLastVisibleItemPosition(row)

                for (i in startPos..endPos) {
                    if (i != RecyclerView.NO_POSITION) {
                        // findViewByPosition returns null for positions with no attached view,
                        // which are skipped.
                        val child = layoutManager.findViewByPosition(i)
                        child?.let {
                            // get center x of view
                            val viewCenterX = (child.width * 0.5f) + child.x

                            // get center y of view
                            val viewCenterY = (child.width * 0.5f) + child.y

                            // the range is narrowed once from the base aspect ratio
                            val effectiveRange = 1 + ((baseRange - 1) / 2)

                            // The horizontal offset is stretched by effectiveRange: for a list
                            // twice as wide as tall, baseRange 2 gives effectiveRange 1.5, so a
                            // 100 px horizontal offset counts as 150 px.
                            val hypotenuseCenterToMaxDiff = sqrt(
                              (centerX - viewCenterX).times(effectiveRange).toDouble()
                                .pow(2.0) + (centerY - viewCenterY).toDouble().pow(2.0)
                            ).toFloat()

                            val hypotenuseCenterToView = sqrt(
                              (centerX - viewCenterX).toDouble()
                                .pow(2.0) + (centerY - viewCenterY).toDouble().pow(2.0)
                            ).toFloat()

                            // Distance from the list centre to where a child's centre would sit at
                            // the top-left corner; a child at this distance reaches minScale.
                            val hypotenuseTopLeftAndCenter = sqrt(
                              (centerX - child.width * 0.5f).toDouble()
                                .pow(2.0) + (centerY - child.width * 0.5f).toDouble().pow(2.0)
                            ).toFloat()

                            // Equals maxScale - (maxScale - minScale) * ratio: with min 0.5, max 1
                            // and ratio 0.4 the scale is 0.8; ratios above 1 are clamped to
                            // minScale.
                            val currentScale =
                              (maxScale + minScale) - (minScale + (maxScale - minScale) * (hypotenuseCenterToMaxDiff / hypotenuseTopLeftAndCenter))

                            val scale = when {
                                currentScale < minScale -> minScale
                                currentScale > maxScale -> maxScale
                                else -> currentScale
                            }

                            it.scaleX = scale
                            it.scaleY = scale

                            // With a 6 px base and scale 0.8 the border becomes 6 + 6 * 0.2 = 7.2
                            // px.
                            val borderWidth = borderWidth + (borderWidth * (1f - scale))
                            (child as? RoundedCornersView)?.setBorderWidth(borderWidth)

                            //get angle of view position from center
                            var degrees =
                              Math.toDegrees(
                                atan2(
                                  (viewCenterY - centerY).toDouble(),
                                  (viewCenterX - centerX).toDouble()
                                )
                              )

                            // atan2 gives -180 to 180 degrees; negative angles are moved into 180
                            // to 360, so -90 becomes 270, the same direction.
                            if (degrees < 0) {
                                degrees = 180.0 - (degrees.absoluteValue) + 180.0
                            }

                            val hypotenuseTopLeftAndMaxCenter = sqrt(
                              (centerX - child.width * 0.5f).toDouble()
                                .pow(2.0) + (centerY - child.width * 0.5f).toDouble().pow(2.0)
                            ).toFloat()

                            // Each radius shrinks by the width lost to scaling, w - w * scale /
                            // maxScale, weighted by the distance relative to the corner distance,
                            // times 1 vertically and effectiveRange / 2 horizontally: width 200 at
                            // scale 0.8 loses 40 px.
                            val viewPositionHypotenuseY = hypotenuseCenterToView -
                                (child.width - child.width / (maxScale / scale)) * 2.0f / 2 *
                                hypotenuseCenterToView / hypotenuseTopLeftAndMaxCenter

                            val viewPositionHypotenuseX = hypotenuseCenterToView -
                                (child.width - child.width / (maxScale / scale)) * effectiveRange / 2 *
                                hypotenuseCenterToView / hypotenuseTopLeftAndMaxCenter

                            // Converts the shortened radii and angle back to a top-left coordinate
                            // around the list centre, then sets translations toward it.
                            val x = viewPositionHypotenuseX *
                                cos(Math.toRadians(degrees)).toFloat() + centerX - child.width * 0.5f

                            val y = viewPositionHypotenuseY *
                                sin(Math.toRadians(degrees)).toFloat() + centerY - child.width * 0.5f

                            child.translationX = x - child.x
                            child.translationY = y - child.y
                        }
                    }
                }
            }
        }
    }
}
