package spans

import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.text.style.ReplacementSpan
import android.widget.TextView

class DottedUnderlineSpan(
    textView: TextView,
    private val color: Int,
    private val strokeThickness: Float,
    private val dashPath: Float,
    private val offsetY: Float,
    private val spacingExtra: Float
) : ReplacementSpan() {

    private val underlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = this@DottedUnderlineSpan.color
        style = Paint.Style.STROKE
        strokeWidth = strokeThickness
        pathEffect = DashPathEffect(floatArrayOf(dashPath, dashPath), 0f)
    }

    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        fm?.let {
            paint.getFontMetricsInt(it)
            it.descent += (offsetY + spacingExtra).toInt()
            it.bottom = it.descent
        }
        return paint.measureText(text, start, end).toInt()
    }

    override fun draw(canvas: Canvas, text: CharSequence, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        canvas.drawText(text, start, end, x, y.toFloat(), paint)
        val lineY = y + paint.descent() + offsetY
        val width = paint.measureText(text, start, end)
        val path = Path().apply {
            moveTo(x, lineY)
            lineTo(x + width, lineY)
        }
        canvas.drawPath(path, underlinePaint)
    }
}
