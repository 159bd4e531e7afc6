/*
 * Draws a circle centred on a point for a ShapeDrawer animation and supplies the duration and
 * interpolator the animation should run with. The radius is scale times radiusScale, so with
 * radiusScale 40 a scale of 0.5 gives a radius of 20.
 */
package app.drawing

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.view.animation.DecelerateInterpolator
import java.util.concurrent.TimeUnit

class CircleShape(
  private val radiusScale: Float,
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
    // We will draw circle around the point
    canvas.drawCircle(
      point.x,
      point.y,
      scale * radiusScale,
      paint
    )
  }

  companion object {
    /**
     * Converting milliseconds to milliseconds leaves 500 unchanged, so the default is 500 ms.
     */
    private val DEFAULT_DURATION: Long = TimeUnit.MILLISECONDS.toMillis(500)
    private val DEFAULT_INTERPOLATOR: DecelerateInterpolator = DecelerateInterpolator(2f)
  }
}
