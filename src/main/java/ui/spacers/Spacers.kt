/*
 * Gives Compose spacer shortcuts that are scoped so each one can be called only inside a Column or
 * a Row.
 */
package ui.spacers

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Takes up a fixed vertical gap between column children.
 */
@Composable
fun ColumnScope.ColumnSpacer(height: Dp) {
    Spacer(modifier = Modifier.height(height))
}

/**
 * Shares the row's leftover width by weight; for example, weights 1 and 2 split 90dp of leftover
 * space into 30dp and 60dp, and Compose rejects weights that are not above zero.
 */
@Composable
fun RowScope.RowFillSpacer(fillWeight: Float) {
    Spacer(modifier = Modifier.weight(fillWeight))
}

/**
 * Takes up a fixed horizontal gap between row children.
 */
@Composable
fun RowScope.RowSpacer(width: Dp) {
    Spacer(modifier = Modifier.width(width))
}
