/*
 * Draws a centred skeleton of a rounded 100dp square above two pill-shaped bars, all with gaps
 * between them. The three shapes share one diagonal linear gradient. The caller sets its colours
 * and its start and end points through cx, cy and r.
 */
package app.call.invite

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Placeholder made of a rounded square and two pill-shaped bars, all filled with a
 * linear gradient running from (cx - r, cy - r) to (cx, cy).
 */
@Composable
fun drawGradientPlaceholder(
        colors: List<Color>,
        cx: Float,
        cy: Float,
        r: Float
) {
    // The gradient runs diagonally from (cx - r, cy - r) to (cx, cy). For example, cx = cy = 200
    // and r = 100 span (100, 100) to (200, 200). Each background draws the brush in its own
    // element's coordinates, so every shape shows the same stretch of colour.
    val brush = Brush.linearGradient(
            colors = colors,
            start = Offset(cx - r, cy - r),
            end = Offset(cx, cy)
    )

    Column(
            modifier = Modifier.fillMaxWidth().wrapContentSize(),
            horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Spacer(Modifier.clip(RoundedCornerShape(12.dp)).width(100.dp).height(100.dp).background(brush))

        Spacer(Modifier.height(16.dp))

        // RoundedCornerShape(50) means 50 percent corners, which turns the 20dp-high bar into a
        // pill. The bar is 65% of the column's width.
        Spacer(Modifier.clip(RoundedCornerShape(50)).height(20.dp).fillMaxWidth(0.65f).background(brush))

        Spacer(Modifier.height(12.dp))

        Spacer(Modifier.clip(RoundedCornerShape(50)).height(20.dp).width(172.dp).background(brush))

        Spacer(Modifier.height(18.dp))


    }
}
