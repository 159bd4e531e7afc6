package app.webview

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.WebView

object WebViewInfo {
    fun getPackageInfo(context: Context): PackageInfo? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            WebView.getCurrentWebViewPackage()
        } else {
            try {
                context.packageManager.getPackageInfo("com.google.android.webview", 0)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }
        }
}
