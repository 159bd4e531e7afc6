package app.drawing

import android.animation.TimeInterpolator
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF

/**
 * Custom drawer that draws a shape on a [Canvas]
 */
interface ShapeDrawer {

  /**
   * Duration of the animation
   *
   * @return Duration of the animation
   */
  fun getDuration(): Long

  /**
   * [TimeInterpolator] for the animation
   *
   * @return Interpolator used for the animation
   */
  fun getInterpolator(): TimeInterpolator

  /**
   * Draw method used for drawing the shape on [Canvas]
   *
   * @param canvas Canvas used for drawing the shape
   * @param point Point which needs to be drawn
   * @param scale Scale of the shape
   * @param paint Painter to draw the shape
   */
  fun draw(
    canvas: Canvas,
    point: PointF,
    scale: Float,
    paint: Paint
  )
}
