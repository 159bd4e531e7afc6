/*
 * Holds composable lambdas as fixed values, so call sites get the same instances on every
 * recomposition instead of new lambdas. iconContent draws the installed-apps row on a
 * primary-colour band. The three RowScope lambdas fill button rows with the "more", "cancel" and
 * "switch" labels.
 */
package app.collage

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppFontFamily
import theme.PrimaryColor
import com.veldaren.app.R

object ComposeSingletons {
    /**
     * The background still spans the full width, because the later fillMaxWidth sets the size it
     * draws over.
     */
    val iconContent: @Composable () -> Unit = {
        InstalledAppsRow(
            Modifier.background(PrimaryColor).fillMaxWidth()
        )
    }

    /**
     * Text, then the arrow icon, lay out left to right; the 2 dp top padding and the 16 dp start
     * padding set the label's offset and the gap before the arrow.
     */
    val moreButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.label_more),
            modifier = Modifier.padding(top = 2.dp),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppFontFamily,
        )
        Icon(
            painter = painterResource(R.drawable.ic_arrow_right_filled),
            contentDescription = "",
            modifier = Modifier.padding(start = 16.dp, end = 4.dp),
            tint = Color.White,
        )
    }

    /**
     * The fixed DarkGray overrides any content colour the enclosing button provides.
     */
    val cancelButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.label_cancel),
            color = Color.DarkGray,
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFontFamily,
            style = TextStyle(fontSize = 16.sp),
        )
    }

    /**
     * No colour is set, so the text takes the content colour of the enclosing button or surface.
     */
    val switchButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.label_switch),
            fontWeight = FontWeight.SemiBold,
            fontFamily = AppFontFamily,
            style = TextStyle(fontSize = 16.sp),
        )
    }
}
