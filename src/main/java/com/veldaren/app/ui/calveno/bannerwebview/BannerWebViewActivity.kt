/*
 * Shows a web page named by an incoming VIEW intent in an in-app WebView and routes special URLs
 * away from normal loading. The incoming URL passes through loadUrlFromIntent, and links clicked
 * later pass through BrowserWebViewClient.handleUrl. Both paths apply the same order:
 * event-logging URLs, then close URLs that may return a result to the caller, then a filter. In
 * loadUrlFromIntent the filter is an HTTPS and domain check, and in handleUrl it is a web-URL
 * pattern match. The interception hooks swap in an offline notice and toggle the reload controls.
 * A JavaScript interface registered as "Calveno" is attached on creation and removed on destroy.
 */
package com.veldaren.app.ui.calveno.bannerwebview

import app.analytics.AppsFlyerAnalytics
import app.analytics.ClevertapEventsManager
import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.content.ContextCompat
import app.auth2.AuthRepository
import app.background.isOnline
import app.calllog.isUserBanned
import app.calllog.isCloseActivityUrl
import app.calllog.isSendCtEventUrl
import app.calllog.UserLogoutUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.veldaren.app.R
import com.veldaren.app.data.models.WebViewResponseModel
import com.veldaren.app.ui.BannedUserActivity
import com.veldaren.app.ui.activity.AbstractQActivity
import com.veldaren.app.ui.auth.AuthActivity
import com.veldaren.app.utils.helpers.calls.JSInterface
import com.veldaren.app.utils.setViewVisibility
import com.veldaren.app.utils.getTopPrivateDomain
import com.veldaren.app.utils.logEventFromUrl
import java.io.ByteArrayInputStream
import java.net.URI
import java.nio.charset.StandardCharsets
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.rewards.RemoteJsInterface

class BannerWebViewActivity : AbstractQActivity() {

    /**
     * Set only from the launching intent's "url" query parameter; trackSurveyCompleted reads it
     * later to name the survey page.
     */
    private lateinit var urlToLoad: String
    private var jsInterface: JSInterface? = null
    /**
     * Each of these getters runs findViewById on every access, so they return null-backed views
     * until setContentView has run in onCreate.
     */
    private val webview: WebView get() = findViewById(R.id.webview)
    private val tv_reload: TextView get() = findViewById(R.id.tv_reload)
    private val iv_reload: ImageView get() = findViewById(R.id.iv_reload)
    private val tv_backward: TextView get() = findViewById(R.id.tv_backward)
    private val tv_close: TextView get() = findViewById(R.id.tv_close)
    private val group_webview_controls: Group get() = findViewById(R.id.group_webview_controls)
    private val group_progress: Group get() = findViewById(R.id.group_progress)
    private val loadingAnimation: LottieAnimationView get() = findViewById(R.id.loading_animation)

    companion object

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ban and login checks run inside scope while layout setup below continues, so the
        // page may start loading before a redirect to the ban or login screen finishes this
        // activity.
        scope.launch {
            if (isUserBanned()) {
                UserLogoutUtils.performLogoutOperations(this@BannerWebViewActivity)
                val intent = Intent(this@BannerWebViewActivity, BannedUserActivity::class.java)
                // finishAffinity clears every activity in the task before the ban screen starts,
                // so back navigation cannot return here.
                finishAffinity()
                startActivity(intent)
            } else {
                val loggedIn = AuthRepository().hasAuthTokens()
                if (!loggedIn) {
                    startActivity(Intent(this@BannerWebViewActivity, AuthActivity::class.java))
                    finish()
                }
            }
        }
        setContentView(R.layout.activity_banner_web_view)
        // The interface must be attached before any page loads so the page's scripts can see the
        // "Calveno" object.
        attachJsInterface()
        webview.webViewClient = BrowserWebViewClient()
        webview.webChromeClient = ChromeClient()

        webview.settings.javaScriptEnabled = true
        webview.settings.loadsImagesAutomatically = true
        webview.settings.mediaPlaybackRequiresUserGesture = false

        tv_reload.setOnClickListener { onReloadClicked(it) }
        iv_reload.setOnClickListener { onReloadClicked(it) }
        tv_backward.setOnClickListener { onBackClicked(it) }
        tv_close.setOnClickListener { onCloseClicked(it) }

        // check if url is present in intent
        loadUrlFromIntent(intent)
    }

    override fun onDestroy() {
        // Removed under the same name it was added with in attachJsInterface, before the activity
        // is torn down.
        webview.removeJavascriptInterface("Calveno")
        super.onDestroy()
    }

    private fun attachJsInterface() {
        // Reuses an existing interface instance, so repeated calls do not create a second object.
        jsInterface = jsInterface ?: RemoteJsInterface(this)
        jsInterface?.also {
            webview?.addJavascriptInterface(it, "Calveno")
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent ?: return
        // Lets a reused activity load a new URL into the same WebView instead of opening another
        // screen.
        loadUrlFromIntent(intent)
    }

    private fun loadUrlFromIntent(intent: Intent) {
        when (intent.action) {
            Intent.ACTION_VIEW -> {
                // A missing data URI or "url" parameter returns early, leaving the current page
                // and urlToLoad unchanged.
                urlToLoad = intent.data?.getQueryParameter("url") ?: return
                if (urlToLoad.isSendCtEventUrl()) {
                    logEventFromUrl(this, urlToLoad)
                } else if (urlToLoad.isCloseActivityUrl()) {
                    val uri = Uri.parse(urlToLoad)
                    handleResultUri(uri)
                    finish()
                } else if (isTrustedUrl(urlToLoad)) {
                    webview.loadUrl(urlToLoad)
                }
            }
        }
    }

    private fun isTrustedUrl(url: String): Boolean = runCatching {
        val uri = URI(url)
        uri.scheme.equals("https", ignoreCase = true) &&
            getTopPrivateDomain(uri.host) == getTopPrivateDomain(getString(R.string.link_website))
    }.getOrDefault(false)

    private fun onReloadClicked(view: View) {
        webview.reload()
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    private fun onBackClicked(view: View) {
        if (webview.canGoBack()) {
            webview.goBack()
            updateBackButton()
        }
    }

    /**
     * Disabled back control is dimmed to 50% alpha. It is re-evaluated after goBack and on every
     * page finish, because history changes in both cases.
     */
    private fun updateBackButton() {
        if (webview.canGoBack()) {
            tv_backward.isEnabled = true
            tv_backward.alpha = 1.0f
        } else {
            tv_backward.isEnabled = false
            tv_backward.alpha = 0.5f
        }
    }

    internal inner class BrowserWebViewClient : WebViewClient() {

        @Suppress("DEPRECATION")
        override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
            // The deprecated overload has no frame information, so every request it sees is
            // treated as a main-frame request.
            return handleOfflineForMainFrame(true)
        }

        override fun shouldInterceptRequest(
            view: WebView?,
            request: WebResourceRequest?
        ): WebResourceResponse? {
            return handleOfflineForMainFrame(request?.isForMainFrame == true)
        }

        @Suppress("DEPRECATION")
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return handleUrl(url)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            return handleUrl(request?.url?.toString())
        }

        /**
         * Returning true stops the WebView from loading the URL, and false lets it load normally.
         * A null URL is blocked outright.
         */
        private fun handleUrl(url: String?): Boolean {
            url ?: return true
            return when {
                url.isSendCtEventUrl() -> {
                    logEventFromUrl(this@BannerWebViewActivity, url)
                    true
                }
                url.isCloseActivityUrl() -> {
                    handleResultUri(Uri.parse(url))
                    finish()
                    true
                }
                // URLs that do not match Patterns.WEB_URL, such as tel: or custom schemes, are
                // handed to an external app with ACTION_VIEW. If no app resolves, nothing happens,
                // and the WebView still does not load them.
                !Patterns.WEB_URL.matcher(url).matches() -> {
                    val intent = Intent(Intent.ACTION_VIEW).also {
                        it.data = Uri.parse(url)
                    }
                    try {
                        if (intent.resolveActivity(packageManager) != null) startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        FirebaseCrashlytics.getInstance().recordException(e)
                    }
                    true
                }
                else -> false
            }
        }

        /**
         * Only main-frame requests are checked, so subresources always load or fail on their own.
         * When offline, the request is answered with a small static HTML notice instead of
         * reaching the network. The controls group is shown when offline and hidden when online.
         */
        private fun handleOfflineForMainFrame(isForMainFrame: Boolean): WebResourceResponse? {
            if (isForMainFrame) {
                val isOnline = isOnline()
                // WebView calls shouldInterceptRequest off the main thread, so the view change is
                // posted through scope rather than made inline.
                scope.launch {
                    when (isOnline) {
                        true -> group_webview_controls.setViewVisibility(false)
                        false -> group_webview_controls.setViewVisibility(true)
                    }
                }
                return when (isOnline) {
                    true -> null // No interception for online
                    false -> WebResourceResponse(
                        "text/html",
                        StandardCharsets.UTF_8.name(),
                        ByteArrayInputStream("<p><b>You are offline!</b></p>".toByteArray(StandardCharsets.UTF_8))
                    )
                }
            } else {
                return null
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            group_progress.setViewVisibility(true)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            loadingAnimation.cancelAnimation()
            group_progress.setViewVisibility(false)
            updateBackButton()

            // reads the page's theme-color meta tag
            webview?.evaluateJavascript(
                """(function(){return window.document.head.querySelector("meta[name='theme-color']").getAttribute("content")})();"""
            ) { htmlString ->
                applyPageThemeColor(htmlString, this@BannerWebViewActivity)
            }
        }

        private fun applyPageThemeColor(
            htmlString: String?,
            activity: BannerWebViewActivity
        ) {
            if (!htmlString.isNullOrEmpty()) {
                if (htmlString == "null") {
                    activity.applyThemeColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.colorPrimaryNew
                        )
                    )
                }
                try {
                    // Strips the JSON quotes before parsing. For example, "\"#112233\"" becomes
                    // #112233. An unparseable value falls back to colorPrimaryNew.
                    val color = Color.parseColor(htmlString.replace("\"", ""))
                    activity.applyThemeColor(color)
                } catch (ex: IllegalArgumentException) {
                    ex.printStackTrace()
                    activity.applyThemeColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.colorPrimaryNew
                        )
                    )
                }
            }
        }
    }

    private fun applyThemeColor(color: Int) {
    }

    private inner class ChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }
    }

    /**
     * Survey close URLs only fire analytics and set no activity result. Otherwise the "response"
     * parameter is parsed as JSON into WebViewResponseModel and returned with result code 101
     * under the "response" extra. Callers invoke this before finish so the result is set while the
     * activity is still open. A Gson failure is recorded, and no result is set.
     */
    private fun handleResultUri(uri: Uri) {
        if (uri.getBooleanQueryParameter("isInAppSurvey", false)) {
            trackSurveyCompleted(uri)
        } else if (uri.getQueryParameter("response") != null) {
            try {
                val response = uri.getQueryParameter("response")
                val responseObj =
                    Gson().fromJson(
                        response,
                        WebViewResponseModel::class.java
                    )
                setResult(101, Intent().apply {
                    putExtra("response", responseObj)
                })
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
    }

    private fun trackSurveyCompleted(uri: Uri) {
        val baseUrl = urlToLoad.split("?", "#")[0]
        ClevertapEventsManager.pushEvent(
            this,
            "Survey Completed",
            mapOf("URL" to baseUrl)
        )
        AppsFlyerAnalytics.pushEvent(
            this,
            "Survey Completed",
            mapOf("URL" to baseUrl)
        )
    }
}
