/*
 * Detects MIUI by running getprop on ro.miui.ui.version.name and chooses an intent for the app's
 * permission screen based on the version. getMiuiVersionCode feeds createPermissionIntent, and
 * both rely on getSystemProperty, which starts a new process on every call. showPermissionToast
 * shows a custom layout near the bottom of the screen.
 */
package app.calllog

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.Toast
import com.veldaren.app.R
import com.veldaren.app.utils.dpToPx
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import kotlin.math.roundToInt

object MiuiUtils {

    /**
     * Returns the intent only if at least one activity matches it under MATCH_DEFAULT_ONLY;
     * otherwise it returns null.
     */
    private fun resolveActivityIntent(
        intent: Intent,
        context: Context
    ): Intent? {
        return if (context.packageManager
                .queryIntentActivities(
                    intent,
                    PackageManager.MATCH_DEFAULT_ONLY
                ).size <= 0
        ) {
            null
        } else {
            intent
        }
    }

    /**
     * Only the first line of getprop output is returned, and readLine gives null if there is no
     * output. The process is destroyed in finally even when reading fails. An IOException is
     * logged and gives null.
     */
    private fun getSystemProperty(propName: String): String? {
        return try {
            val process = Runtime.getRuntime().exec("getprop $propName")
            try {
                process.inputStream.use { inputStream ->
                    BufferedReader(
                        InputStreamReader(inputStream), 1024
                    ).use { reader -> reader.readLine() }
                }
            } finally {
                process.destroy()
            }
        } catch (ex: IOException) {
            Log.e("MiuiUtils", "Unable to read sysprop $propName", ex)
            null
        }
    }

    /**
     * Versions 5 to 7 can return null when no activity resolves. Version 8 falls back to an intent
     * with only the action and package extra. Any other code, including -1 for non-MIUI devices,
     * returns that bare intent without checking it.
     */
    fun createPermissionIntent(context: Context): Intent? {
        val intent: Intent
        when (getMiuiVersionCode()) {
            5 -> {
                intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data = Uri.fromParts("package", context.packageName, null)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                return resolveActivityIntent(intent, context)
            }
            6, 7 -> {
                intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                intent.setClassName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.permissions.AppPermissionsEditorActivity"
                )
                intent.putExtra("extra_pkgname", context.packageName)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                return resolveActivityIntent(intent, context)
            }
            8 -> {
                intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                intent.setClassName(
                    "com.miui.securitycenter",
                    "com.miui.permcenter.permissions.PermissionsEditorActivity"
                )
                intent.putExtra("extra_pkgname", context.packageName)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                return resolveActivityIntent(intent, context)
                    ?: Intent("miui.intent.action.APP_PERM_EDITOR")
                        .putExtra(
                            "extra_pkgname",
                            context.packageName
                        )
            }
            else -> {
                intent = Intent("miui.intent.action.APP_PERM_EDITOR")
                    .putExtra("extra_pkgname", context.packageName)
                intent.resolveActivity(context.packageManager)
                return intent
            }
        }
    }

    /**
     * Each access starts a new getprop process.
     */
    val isMiui: Boolean
        get() = !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"))

    @SuppressLint("InflateParams")
    fun showPermissionToast(context: Context) {
        Toast(context).apply {
            view = LayoutInflater.from(context).inflate(
                R.layout.miui_permission_toast_layout,
                null
            )
            duration = Toast.LENGTH_LONG
            setMargin(0f, 0f)
            // The 32dp bottom offset is converted to pixels and rounded to the nearest integer.
            setGravity(Gravity.BOTTOM, 0, dpToPx(32f, context).roundToInt())
            show()
        }
    }

    fun getMiuiVersionCode(): Int {
        val propName = "ro.miui.ui.version.name"
        val versionName = getSystemProperty(propName)
            ?: return -1
        return try {
            // The first character is dropped before parsing, so "V8" gives 8. An empty string or a
            // non-numeric remainder throws, which is caught and gives -1.
            Integer.parseInt(versionName.substring(1))
        } catch (ex: Exception) {
            Log.e("MiuiUtils", "get miui version code error, version : $versionName")
            -1
        }
    }
}
