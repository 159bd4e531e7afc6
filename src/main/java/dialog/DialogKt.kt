package dialog

import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

/**
 * A [Box] with an opaque color background below, which is dismissible.
 * @param color the background color which is set to be dismissible
 * @param alignment alignment of the content within the parent
 * @param width horizontal padding around the content, default value = 20.dp
 * @param height vertical padding around the content, default value = 28.dp
 * @param state the visible state of this [DialogContent], can be either [DialogVisibility.SHOW]
 * or [DialogVisibility.DISMISS]
 * @param onDismiss a function to be triggered when [DialogContent] is dismissed by a click/tap
 * which was detected from the Scrim, which is the background
 */
@Composable
fun DialogContent(
    color: Color,
    alignment: Alignment,
    width: Dp = 20.dp,
    height: Dp = 28.dp,
    state: DialogVisibility,
    onDismiss: () -> Unit,
    content: @Composable() (BoxScope.() -> Unit),
) {
    // use BoxWithConstraints to get constraints on height and width
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // Pixels, because offsetY feeds IntOffset. Dismissed target is parentHeight minus the
        // content's resting top, e.g. 2000 - 1400 = 600 px, which puts the top at the bottom edge.
        // Before the first layout the top counts as 0, so the shift is the full height.
        val parentHeight = with(LocalDensity.current) { maxHeight.toPx() }
        // vertical position of the content, measured once it is laid out
        val contentOffsetY = remember { mutableStateOf<Float?>(null) }
        // when dismissed, the content is moved down below the bottom of the parent
        val offsetY by animateIntAsState(
            targetValue = if (state == DialogVisibility.SHOW) 0
            else (parentHeight - (contentOffsetY.value ?: 0f)).toInt()
        )
        // Drawn first so it lies beneath the content.
        Scrim(color = color, onDismiss = onDismiss, visible = state == DialogVisibility.SHOW)
        // The position is recorded before the offset in the chain, so it stays the resting
        // position instead of following the animation.
        Box(
            modifier = Modifier
                // padding from surrounding views
                .padding(horizontal = width, vertical = height)
                .wrapContentSize()
                .fillMaxWidth()
                .align(alignment)
                .onGloballyPositioned { contentOffsetY.value = it.positionInParent().y }
                // animate only for vertical axis
                .offset { IntOffset(0, offsetY) },
            content = content
        )
    }
}

/**
 * With Color.Unspecified nothing is drawn and no taps are handled.
 */
@Composable
fun Scrim(
    color: Color,
    onDismiss: () -> Unit,
    visible: Boolean,
) = if (color != Color.Unspecified) {
    // The scrim stays drawn while fading out, so alpha is what hides it.
    val alpha by animateFloatAsState(
        targetValue = if (visible) 1f else 0f,
        animationSpec = TweenSpec()
    )
    // Tap handling only while visible, so a fading scrim never calls onDismiss again.
    val closeSheet = if (visible) {
        // Keyed on onDismiss so a new lambda restarts the detector.
        Modifier
            .pointerInput(onDismiss) { detectTapGestures { onDismiss() } }
            .semantics(mergeDescendants = true) {
                contentDescription = "closeSheet"
                // Returning true reports the action as handled.
                onClick { onDismiss(); true }
            }
    } else {
        Modifier
    }
    Canvas(
        Modifier
            .fillMaxSize()
            .then(closeSheet)
    ) {
        // The alpha multiplies with the color's own alpha.
        drawRect(
            color = color,
            alpha = alpha,
        )
    }
} else {
}
