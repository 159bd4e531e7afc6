package app.sharescreen

import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure

class ProgressPathState {
    val path = Path()
    val linePath = Path()
    val segmentPath = Path()
    val pathMeasure = PathMeasure()
}
