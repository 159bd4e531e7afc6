/*
 * Draws an animated placeholder: a gradient of one colour at alphas 0.9, 0.3 and 0.9 that sweeps
 * diagonally across a full-width box 186dp tall and restarts after each pass. The box size and
 * padding set how far it travels. Each frame, drawGradientPlaceholder receives the current offsets
 * and the radius.
 */
package app.call.invite

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp


@Composable
fun LoadingDots(padding: Dp = 16.dp) {
    BoxWithConstraints(modifier = Modifier.fillMaxWidth().height(186.dp)) {
        // Travel distances in pixels, overshooting by the gradient radius
        val travelX = with(LocalDensity.current) {
            (this@BoxWithConstraints.maxWidth - padding * 2).toPx()
        }
        // Vertical travel subtracts only one padding; with the fixed 186dp height and 16dp padding
        // it is 170dp.
        val travelY = with(LocalDensity.current) {
            (this@BoxWithConstraints.maxHeight - padding).toPx()
        }
        // The radius is a fifth of the vertical travel, 34dp in the example above.
        val radius = travelY * 0.2f

        val transition = rememberInfiniteTransition()
        val repeatMode = RepeatMode.Restart
        // Both axes share the duration, the 300 ms delay and linear easing, so x and y advance
        // together along a diagonal; Restart snaps back to 0 instead of reversing.
        val offsetX by transition.animateFloat(
            initialValue = 0f,
            targetValue = travelX + radius,
            animationSpec = infiniteRepeatable(
                tween(durationMillis = 1300, delayMillis = 300, easing = LinearEasing),
                repeatMode
            )
        )
        val offsetY by transition.animateFloat(
            initialValue = 0f,
            targetValue = travelY + radius,
            animationSpec = infiniteRepeatable(
                tween(durationMillis = 1300, delayMillis = 300, easing = LinearEasing),
                repeatMode
            )
        )

        drawGradientPlaceholder(
            listOf(
                Color(0xFF242525).copy(alpha = 0.9f),
                Color(0xFF242525).copy(alpha = 0.3f),
                Color(0xFF242525).copy(alpha = 0.9f)
            ),
            offsetX,
            offsetY,
            radius
        )
    }
}
