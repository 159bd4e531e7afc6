/*
 * Draws a rounded rectangle centred on a point for a ShapeDrawer animation and supplies the
 * animation's duration and interpolator. Width and height grow with the scale, but the corner
 * radius is passed to the canvas unscaled.
 */
package app.drawing

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.view.animation.DecelerateInterpolator
import java.util.concurrent.TimeUnit

class RoundedRectShape(
  private val height: Float,
  private val width: Float,
  private val cornerRadius: Float,
  private val duration: Long = DEFAULT_DURATION,
  private val interpolator: TimeInterpolator = DEFAULT_INTERPOLATOR
) : ShapeDrawer {

  override fun getDuration(): Long {
    return duration
  }

  override fun getInterpolator(): TimeInterpolator {
    return interpolator
  }

  override fun draw(
    canvas: Canvas,
    point: PointF,
    scale: Float,
    paint: Paint
  ) {
    // Half extents keep the point at the centre: a width of 100 at scale 0.5 gives halfWidth 25,
    // so the rectangle spans from x minus 25 to x plus 25.
    val halfWidth = width / 2 * scale
    val halfHeight = height / 2 * scale

    val rectF = RectF(
      point.x - halfWidth,
      point.y - halfHeight,
      point.x + halfWidth,
      point.y + halfHeight
    )

    canvas.drawRoundRect(
      rectF,
      cornerRadius,
      cornerRadius,
      paint
    )
  }

  companion object {
    private val DEFAULT_DURATION: Long = TimeUnit.MILLISECONDS.toMillis(500)
    private val DEFAULT_INTERPOLATOR: DecelerateInterpolator = DecelerateInterpolator(2f)
  }
}
