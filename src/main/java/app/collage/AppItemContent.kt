/*
 * Shows one installed app as a tappable icon in a lazy list and, on tap, sends the current
 * collage's link to that app as plain text. The icon comes from the package manager, or the
 * default activity icon if the package is gone. A tap builds an explicit SEND intent for the app's
 * activity, starts it, then reports the share to the view model. Any exception on that path is
 * reported as a failure and shown as a toast.
 */
package app.collage

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import androidx.core.graphics.drawable.toBitmap
import app.calllog.showShortToast
import app.contacts2.getEffectiveUrl
import app.screens.LinkDetailsHomeScreenViewModel
import com.veldaren.app.R
import com.veldaren.app.data.db.ReactionCollages
import com.veldaren.app.networking.InstalledApp

/**
 * apps is the list that gets indexed; installedAppsState is read only to compute the position
 * reported on share, so the two lists may differ.
 */
internal class AppItemContent(
    private val apps: List<InstalledApp>,
    private val context: Context,
    private val viewModel: LinkDetailsHomeScreenViewModel,
    private val collageState: State<ReactionCollages?>,
    private val installedAppsState: State<List<InstalledApp>>
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        drawAppItem(itemScope, index)
    }

    @Composable
    private fun drawAppItem(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // index must lie within apps, or this throws during composition.
        val app = apps[index]
        // The lookup sits in the composable body, so it repeats on every recomposition.
        val icon = try {
            context.packageManager.getApplicationIcon(app.packageName)
        } catch (e: PackageManager.NameNotFoundException) {
            context.packageManager.defaultActivityIcon
        }
        Image(
            bitmap = icon.toBitmap().asImageBitmap(),
            contentDescription = null,
            modifier = Modifier.size(42.dp).clickable {
                try {
                    val shareIntent =
                        Intent("android.intent.action.SEND").apply {
                            this.putExtra(
                                "android.intent.extra.TEXT",
                                collageState.value?.getEffectiveUrl()
                            )
                            setType("text/plain")
                            // These two flags open the target as a separate document in its own
                            // task.
                            setFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
                            // Naming the class makes the intent explicit, so no chooser appears.
                            setClassName(app.packageName, app.activityName)
                        }
                    context.startActivity(shareIntent)
                    // indexOf gives -1 when the app is not in installedAppsState.
                    viewModel.onLinkShared(app.appName, installedAppsState.value.indexOf(app))
                    // This runs only after startActivity returns. A null collage or contentUrl
                    // skips the event.
                    collageState.value?.contentUrl?.let {
                        viewModel.checkAndPushSpecialUrlMatchedEvent(
                            it
                        )
                    }
                } catch (e: Exception) {
                    // An exception thrown by onLinkShared or the special-URL check also lands
                    // here, even though the target app has already been opened.
                    viewModel.onShareWithAppFailed(app.appName)
                    e.printStackTrace()
                    val message = context.getString(
                        R.string.text_something_went_wrong_opening_app,
                        app.appName
                    )
                    context.showShortToast(message)
                }
            }
        )
    }
}
