/*
 * Hosts a WebView that loads a URL from the fragment arguments with extra request headers, and
 * routes the page's permission requests through a WebPermissionClient. That client serves as the
 * WebView's chrome client; when it reports needed permissions, the fragment asks the system and
 * passes the results back to it. Links stay inside the same WebView, and a progress bar takes the
 * page's place while it loads. Subclasses read the argument keys through the protected getters and
 * may override destroyWebView, which onDestroyView calls after clearing the listener.
 */
package app.ui.fragments

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ConsoleMessage
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import androidx.core.view.isVisible
import app.background.WebPermissionClient
import calls.CallSession
import com.veldaren.app.R
import com.veldaren.app.utils.formatUrl

open class PermissionAwareWebViewFragment<V : CallSession, CK : Any> : BaseCallFragment<V, CK>(),
    WebPermissionClient.WebClientListener {

    /**
     * Created on first use from the host activity, so it needs the fragment to be attached by
     * then.
     */
    private val permissionHelper: WebPermissionClient by lazy {
        WebPermissionClient(requireActivity(), this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every result is passed to the helper, whatever the request code.
        permissionHelper.onPermissionsResult(permissions, grantResults)
    }

    /**
     * Set in onViewCreated and nulled by destroyWebView; subclasses can read it but not assign it.
     */
    protected var webView: WebView? = null
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_permission_aware_webview, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById(R.id.webView)
        // Registers the listener again for each new view, matching the null set in onDestroyView.
        permissionHelper.setListener(this)
        // The URL argument goes through formatUrl before loading; headers arrive as an array of
        // Name:Value strings.
        loadPageWithHeaders(
            arguments?.getString(getUrlKey()).formatUrl(),
            arguments?.getStringArray(getHeadersKey())
        )
    }

    /**
     * Each entry is "Name:Value", e.g. "X-Id:42" becomes X-Id → 42. If there are more colons, all
     * text after the first one is the value, and a repeated name keeps its last value.
     */
    private fun parseHeaders(pairs: Array<out String>?): Map<String, String> =
        pairs?.associate { permission ->
            val headers = permission.split(":", limit = 2)
            // With no colon, split yields one element, so the name and the value are both the
            // whole entry; e.g. "X-Id" maps X-Id to X-Id.
            headers.first() to headers.last()
        } ?: emptyMap()

    @SuppressLint("SetJavaScriptEnabled")
    private fun loadPageWithHeaders(url: String, headers: Array<out String>?) {
        webView?.apply {
            // Clients are set before loadUrl, so the first load already toggles the progress bar
            // and routes permission prompts.
            webViewClient = PageLoadClient()
            webChromeClient = permissionHelper
            settings.apply {
                javaScriptEnabled = true
                loadsImagesAutomatically = true
            }
            setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
            // The headers go with this load only; links followed through PageLoadClient are loaded
            // without them.
            loadUrl(url, parseHeaders(headers))
        }
    }

    open fun destroyWebView() {
        // A second call does nothing, because the field is already null after the first.
        webView?.let {
            it.destroy()
            webView = null
        }
    }

    /**
     * Logs each console message with its source and line; a null message is ignored.
     */
    override fun onConsole(message: ConsoleMessage?) {
        message?.let {
            Log.i(
                "PermissionAwareWebView",
                "onConsoleMessage: ${it.message()} ------ ${it.sourceId()}:${it.lineNumber()}"
            )
        }
    }

    override fun onDestroyView() {
        // Cleared before the WebView is destroyed, so the helper no longer calls back into this
        // fragment.
        permissionHelper.setListener(null)
        destroyWebView()
        super.onDestroyView()
    }

    override fun onPermissionsNeeded(
        requestedPermissions: Array<String>
    ) {
        // Uses the fragment's own request, so the results come back through
        // onRequestPermissionsResult above.
        requestPermissions(requestedPermissions, 3454)
    }

    companion object {
        private const val ARG_URL = "arg-url"
        private const val HEADERS = "headers"

        /**
         * Protected getters let subclasses fill arguments with the same keys while the constants
         * stay private.
         */
        @JvmStatic
        protected fun getHeadersKey() = HEADERS

        @JvmStatic
        protected fun getUrlKey() = ARG_URL
    }

    private inner class PageLoadClient : WebViewClient() {
        /**
         * Returning true cancels the default handling; the URL is then loaded here, in this same
         * WebView.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            url?.let { view?.loadUrl(it) }
            return true
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // The page stays hidden and the progress bar shown until onPageFinished swaps them
            // back.
            view?.isVisible = false
            this@PermissionAwareWebViewFragment.view
                ?.findViewById<ProgressBar>(R.id.progressBar)?.isVisible = true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            this@PermissionAwareWebViewFragment.view
                ?.findViewById<ProgressBar>(R.id.progressBar)?.isVisible = false
            view?.isVisible = true
        }
    }
}
