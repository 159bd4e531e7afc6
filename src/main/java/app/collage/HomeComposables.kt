/*
 * Wraps the link detail screen in a stored composable lambda that fragments pass to setContent.
 */
package app.collage

import androidx.compose.runtime.Composable

object HomeComposables {
    val contentLambda: @Composable () -> Unit = {
        LinkDetailScreen()
    }
}
