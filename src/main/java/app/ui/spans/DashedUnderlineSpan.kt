package app.ui.spans

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.text.style.LineBackgroundSpan
import android.widget.TextView

class DashedUnderlineSpan(
    textView: TextView,
    color: Int,
    thickness: Float,
    dashPath: Float,
    private val offsetY: Float,
    spacingExtra: Float
) : LineBackgroundSpan {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.STROKE
        strokeWidth = thickness
        pathEffect = DashPathEffect(floatArrayOf(dashPath, dashPath), 0f)
    }
    private val path = Path()

    init {
        textView.setLineSpacing(spacingExtra, 1f)
    }

    override fun drawBackground(
        canvas: Canvas, p: Paint, left: Int, right: Int, top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int, lineNumber: Int
    ) {
        val y = baseline + offsetY
        path.reset()
        path.moveTo(left.toFloat(), y)
        path.lineTo(left + p.measureText(text, start, end), y)
        canvas.drawPath(path, paint)
    }
}
