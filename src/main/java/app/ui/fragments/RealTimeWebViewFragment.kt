/*
 * Shares a web browsing session between call participants by turning local navigation, scrolls,
 * reloads and YouTube closes into events on the call's realtime database browser node, and
 * replaying other participants' events on this WebView. onViewCreated configures the WebView,
 * loads the bundled homepage, wires the toolbar and attaches a child listener to that node;
 * pauseWebView, called from onDestroyView, detaches it. Received events pass through
 * RtcChildEventListener to handleWebViewEvent on the main scope. Outgoing URL changes go through
 * sendUrlChangeEvent, which uses urlHistory and currentUrl so pages loaded because of a received
 * event are not broadcast back. YouTube links are shown in a child fragment tagged "youtube" that
 * takes the place of the browser layout.
 */
package app.ui.fragments

import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.ImageView
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.EditText
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import app.call.Connectable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.database.DataSnapshot
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.veldaren.app.R
import com.veldaren.app.networking.RTDBConnectionStatusChanged
import com.veldaren.app.networking.RTDBParticipantAvailablityToggled
import com.veldaren.app.networking.RtcWebViewEvent
import com.veldaren.app.ui.views.RtcWebView
import com.veldaren.app.utils.formatUrl
import com.veldaren.app.utils.getIconUrl
import com.veldaren.app.utils.helpers.calls.JSInterface
import com.veldaren.app.utils.hideKeyboardForView
import com.veldaren.app.utils.normalizeUrl
import com.veldaren.app.utils.parseYoutubeUrl
import com.veldaren.app.utils.setViewVisibility
import app.call.invite.GestureListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ChildEventListener as DatabaseListener
import app.background.NetworkMonitor
import app.background.RtdbKeys
import app.background.RtdbReferences
import calls.CallSession
import app.youtube.YoutubeController
import java.io.ByteArrayOutputStream
import kotlin.math.abs
import kotlin.math.roundToInt

class RealTimeWebViewFragment<V : CallSession, CK> : BaseCallFragment<V, CK>(),
    GestureListener,
    NetworkMonitor.NetworkMonitorCallback,
    Connectable,
    YoutubeController,
    JSInterface.Callbacks {

    companion object {}

    /**
     * The constant names are sent as the event type string and matched by name on receipt, so
     * renaming a constant changes what other participants see.
     */
    enum class WebViewEventType {
        SCROLL,
        URL_CHANGE,
        RELOAD,
        YOUTUBE_CLOSE
    }

    /**
     * Reused holder for the last scroll position sent, in dp; created on the first local scroll.
     */
    private var latestEvent: RtcWebViewEvent? = null
    /**
     * Last URL either broadcast or loaded from a received event; compared against new URLs so the
     * same page is neither reloaded nor sent twice.
     */
    private var currentUrl: String? = null
    /**
     * True when the previous local scroll was sent; while it stays true, large deltas are still
     * checked against the scroll limit instead of being dropped.
     */
    private var scrollAtLimit = false
    private lateinit var jsInterface: JSInterface
    private lateinit var homeUrl: String
    /**
     * Set only through setHomepageMode; onPageFinished reads it to decide whether to push favicons
     * into the page.
     */
    private var isOnHomepage = false
    /**
     * Sends run on backgroundScope and received events are handled on mainScope; SupervisorJob
     * keeps one failed child from cancelling the rest, and both scopes are cancelled in onDestroy.
     */
    private val backgroundScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val mainScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * URLs loaded because of a received event; sendUrlChangeEvent consumes one entry per matching
     * callback so those loads are not re-broadcast. Cleared whenever homepage mode is entered.
     */
    private val urlHistory = mutableListOf<String>()
    private val homeUrls = mutableListOf<String>()

    /**
     * Lazy single instance, so attachListener and detachListener receive the same object.
     */
    private val childEventListener by lazy {
        RtcChildEventListener()
    }

    private val webViewClient by lazy {
        RtcWebViewClient()
    }

    /**
     * Stays true until a non-homepage page starts loading; while true, navigation callbacks do not
     * broadcast URL changes.
     */
    private var firstLoad = true

    /**
     * Hides the browser layout and shows the child container with the YouTube fragment under the
     * tag that handleWebViewEvent, pauseWebView and isConnected look up. When callKey is null the
     * inline also returns from this method, so no transaction is committed.
     */
    private fun loadYoutubeFragment(url: String, timestamp: Long) {
        requireView().findViewById<ConstraintLayout>(R.id.cl).setViewVisibility(false)
        requireView().findViewById<FrameLayout>(R.id.childFragmentContainer).setViewVisibility(true)
        requireView().findViewById<FrameLayout>(R.id.childFragmentContainer).bringToFront()
        childFragmentManager.beginTransaction().replace(R.id.childFragmentContainer,
            InCallYoutubeFragment.newInstance<V, CK>(url, timestamp, this)
                .also { it.callKey = callKey ?: return },
            "youtube")
            .commit()
    }

    /**
     * PNG ignores the quality argument. Base64.DEFAULT wraps lines, which Gson escapes when the
     * result is placed in the JSON sent to the page.
     */
    private fun encodeBitmap(bitmap: Bitmap): String {
        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        val byteArrayImage = stream.toByteArray()
        return Base64.encodeToString(byteArrayImage, Base64.DEFAULT)
    }

    /**
     * Connectivity can change whether the presence button should show.
     */
    override fun onConnectivityChanged(connected: Boolean) {
        refreshParticipantState()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        homeUrl = FirebaseRemoteConfig.getInstance().getString("webshare_homepage_urls")
        homeUrls.clear()
        if (homeUrl.isNotEmpty()) {
            homeUrls.addAll(Gson().fromJson(homeUrl, Array<String>::class.java).asList())
        }
        return inflater.inflate(R.layout.fragment_real_time_web_view, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpWebView()
        // Reset so the homepage load below and its callbacks do not broadcast a URL change.
        firstLoad = true
        requireView().findViewById<RtcWebView>(R.id.webView).loadUrl("file:///android_asset/homepage.html")
        setHomepageMode(true)
        requireView().findViewById<EditText>(R.id.urlEditText).setOnEditorActionListener(this::onEditorAction)
        requireView().findViewById<ImageView>(R.id.reloadButton).setOnClickListener(this::onReloadClick)
        requireView().findViewById<ImageView>(R.id.homeButton).setOnClickListener(this::onHomeClick)
        requireView().findViewById<ImageView>(R.id.backButton).setOnClickListener(this::onBackButtonClick)
        requireView().findViewById<RtcWebView>(R.id.webView).setOnScrollChangeCallback(object : RtcWebView.ScrollChangeCallback {
            override fun onScrolled(scrollX: Int, scrollY: Int, oldX: Int, oldY: Int, remote: Boolean) {
                if (remote) return
                // Example: with scrollAtLimit false, a delta of 1 is sent and sets the flag; a
                // following delta of 40 is then sent only if the page cannot scroll further down,
                // otherwise nothing is sent and the flag clears. Scrolls flagged remote come from
                // replaying another participant and are never echoed.
                val deltaY = scrollY - oldY
                // Small scrolls are always sent; larger ones only once the page can't scroll further
                scrollAtLimit = if (abs(deltaY) > 1 || scrollAtLimit) {
                    if (requireView().findViewById<RtcWebView>(R.id.webView)?.canScrollVertically(deltaY) == false) {
                        sendScrollEvent(scrollX, scrollY, oldX, oldY)
                        true
                    } else {
                        false
                    }
                } else {
                    sendScrollEvent(scrollX, scrollY, oldX, oldY)
                    true
                }
            }
        })
        // Listening starts only when the call has a database document key; the same key path is
        // used to detach in pauseWebView.
        callEventTarget.rtdbDocumentKey?.run {
            RtdbReferences.attachListener(RtdbReferences.getCallReference(this,
                RtdbKeys.webBrowserNode), childEventListener)
        }
        requireView().findViewById<ImageView>(R.id.presenceButton)?.setOnClickListener(this::onPresenceClick)
    }

    /**
     * Handles only the Go action with non-empty text; returning false leaves other actions to
     * default handling. The broadcast happens later through the WebViewClient callbacks, not here.
     */
    private fun onEditorAction(textView: TextView, actionId: Int, keyEvent: KeyEvent?): Boolean {
        return if (actionId == EditorInfo.IME_ACTION_GO && textView.text.isNotEmpty()) {
            val url = requireView().findViewById<EditText>(R.id.urlEditText).text.toString()
            requireView().findViewById<RtcWebView>(R.id.webView)?.loadUrl(normalizeUrl(url))
            hideKeyboardForView(textView)
            setHomepageMode(false)
            true
        } else {
            false
        }
    }

    /**
     * Receivers reload directly in handleWebViewEvent, which does not send another RELOAD, so the
     * event does not bounce.
     */
    private fun onReloadClick(v: View) {
        requireView().findViewById<RtcWebView>(R.id.webView)?.reload()
        callEventTarget.sendCallEvent(RtdbKeys.webBrowserNode,
            RtcWebViewEvent(type = WebViewEventType.RELOAD.name))
    }

    /**
     * onPageStarted detects this URL and switches to homepage mode, clears the URL bar and clears
     * history.
     */
    private fun onHomeClick(v: View) {
        requireView().findViewById<RtcWebView>(R.id.webView).loadUrl("file:///android_asset/homepage.html")
    }

    private fun onBackButtonClick(v: View) {
        if (requireView().findViewById<RtcWebView>(R.id.webView)?.canGoBack() == true) {
            requireView().findViewById<RtcWebView>(R.id.webView)?.goBack()
        }
    }

    /**
     * The checker decides which bottom sheet to show; the completion callback does nothing here.
     */
    private fun onPresenceClick(v: View) {
        bottomSheetChecker?.checkAndInflateRespectiveBottomSheet({})
    }

    private fun setHomepageMode(homepageMode: Boolean) {
        isOnHomepage = homepageMode
        // Forget pending url changes if user is on homepage
        if (homepageMode) {
            urlHistory.clear()
        }
        // Hide toolbar buttons if user is on homepage
        requireView().findViewById<ImageView>(R.id.homeButton)?.setViewVisibility(!homepageMode, View.GONE)
        requireView().findViewById<ImageView>(R.id.backButton)?.setViewVisibility(!homepageMode, View.GONE)
        requireView().findViewById<ImageView>(R.id.reloadButton)?.setViewVisibility(!homepageMode, View.GONE)
    }

    override fun onFaviconReceived(base64EncodedImageString: String) {
        TODO("Not yet implemented")
    }

    override fun getUserDetails(): String {
        return ""
    }

    override fun onDataRequested(data: String): String {
        return ""
    }

    /**
     * Returns the raw remote config JSON string, not the parsed homeUrls list.
     */
    override fun getHomeUrl(): String {
        return homeUrl
    }

    override fun getPageTitle(): String {
        TODO("Not yet implemented")
    }

    override fun onEventReceived(eventJson: String) {
        TODO("Not yet implemented")
    }

    override fun getLastEvent(): String {
        TODO("Not yet implemented")
    }

    override fun getToken(): String {
        return ""
    }

    /**
     * Cache is disabled and cleared so each participant fetches pages fresh, and media may start
     * without a user gesture so shared players can play. The progress bar becomes INVISIBLE at 100
     * so the layout keeps its space, and is shown and updated for any lower value.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setUpWebView() {
        refreshParticipantState()
        requireView().findViewById<RtcWebView>(R.id.webView).setParent(requireView().findViewById<ConstraintLayout>(R.id.cl))
        requireView().findViewById<RtcWebView>(R.id.webView).settings.javaScriptEnabled = true
        requireView().findViewById<RtcWebView>(R.id.webView).settings.loadsImagesAutomatically = true
        requireView().findViewById<RtcWebView>(R.id.webView).settings.mediaPlaybackRequiresUserGesture = false
        requireView().findViewById<RtcWebView>(R.id.webView).settings.databaseEnabled = true
        requireView().findViewById<RtcWebView>(R.id.webView).settings.domStorageEnabled = true
        requireView().findViewById<RtcWebView>(R.id.webView).settings.setAppCacheEnabled(false)
        requireView().findViewById<RtcWebView>(R.id.webView).clearCache(true)
        requireView().findViewById<RtcWebView>(R.id.webView).settings.cacheMode = WebSettings.LOAD_NO_CACHE
        requireView().findViewById<RtcWebView>(R.id.webView).setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        requireView().findViewById<RtcWebView>(R.id.webView).isVerticalScrollBarEnabled = true
        requireView().findViewById<RtcWebView>(R.id.webView).webViewClient = webViewClient
        jsInterface = JSInterface(this)
        // Exposes jsInterface to page scripts as window.VeldaRenApp.
        requireView().findViewById<RtcWebView>(R.id.webView).addJavascriptInterface(jsInterface, "VeldaRenApp")
        requireView().findViewById<RtcWebView>(R.id.webView).webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                if (newProgress == 100) {
                    requireView().findViewById<ProgressBar>(R.id.progressBar)?.setViewVisibility(false, View.INVISIBLE)
                } else {
                    if (requireView().findViewById<ProgressBar>(R.id.progressBar)?.visibility != View.VISIBLE) {
                        requireView().findViewById<ProgressBar>(R.id.progressBar)?.setViewVisibility(true)
                    }
                    requireView().findViewById<ProgressBar>(R.id.progressBar)?.progress = newProgress
                }
            }
        }
    }

    /**
     * The received scrollY is in dp and is converted with the local density, for example 120 dp at
     * density 2.75 becomes 330 px. Only the vertical position is animated; scrollX is ignored.
     */
    private fun animateScrollTo(event: RtcWebViewEvent) {
        val fromY = requireView().findViewById<RtcWebView>(R.id.webView)?.scrollY ?: return
        val toY = (event.scrollY * resources.displayMetrics.density).roundToInt()
        // The active count is raised for the whole animation and lowered in both the end and
        // cancel callbacks so it returns to its previous value.
        requireView().findViewById<RtcWebView>(R.id.webView)?.incrementActiveCount()
        ObjectAnimator.ofInt(requireView().findViewById<RtcWebView>(R.id.webView), "scrollY", fromY, toY).apply {
            interpolator = AnimationUtils.loadInterpolator(requireContext(),
                android.R.interpolator.accelerate_decelerate)
            duration = 300
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    requireView().findViewById<RtcWebView>(R.id.webView)?.decrementActiveCount()
                    removeAllListeners()
                }

                override fun onAnimationCancel(animation: Animator) {
                    super.onAnimationCancel(animation)
                    requireView().findViewById<RtcWebView>(R.id.webView)?.decrementActiveCount()
                    removeAllListeners()
                }
            })
            start()
        }
    }

    /**
     * isAdded is checked for each URL because Glide.with(this) needs the fragment attached; each
     * bitmap is delivered to its own FaviconLoadTarget keyed by the page URL.
     */
    private fun fetchFavicons(urls: List<String>) {
        for (url in urls) {
            if (isAdded) {
                Glide.with(this).asBitmap().load(getIconUrl(url))
                    .into(FaviconLoadTarget(url))
            }
        }
    }

    private fun refreshParticipantState() {
        val viewToToggle = requireView().findViewById<ImageView>(R.id.presenceButton) ?: return
        // The button shows only when isFunctionalityEnabled returns false; a null checker leaves
        // it hidden.
        val shouldShow = bottomSheetChecker?.isFunctionalityEnabled() == false
        viewToToggle.setViewVisibility(shouldShow)
    }

    /**
     * Delivered on the main thread because it touches views; registration happens in onAttach and
     * removal in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRTDBConnectionStatusChanged(rTDBConnectionStatusChanged: RTDBConnectionStatusChanged) {
        refreshParticipantState()
    }

    /**
     * Events for other calls are ignored by comparing callKey.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRTDBParticipantStateToggled(rtdbParticipantAvailablityToggled: RTDBParticipantAvailablityToggled<CK>) {
        if (rtdbParticipantAvailablityToggled.callKey == callKey) {
            refreshParticipantState()
        }
    }

    /**
     * SCROLL also runs handleUrlChange because scroll events carry the sender's currentUrl, so a
     * receiver on another page navigates before scrolling. A null or unknown type does nothing.
     */
    private fun handleWebViewEvent(event: RtcWebViewEvent?) {
        when (event?.type) {
            WebViewEventType.URL_CHANGE.name -> handleUrlChange(event!!)
            WebViewEventType.SCROLL.name -> {
                handleUrlChange(event!!)
                animateScrollTo(event)
            }
            WebViewEventType.RELOAD.name -> requireView().findViewById<RtcWebView>(R.id.webView)?.reload()
            WebViewEventType.YOUTUBE_CLOSE.name -> {
                val youtubeFragment = childFragmentManager.findFragmentByTag("youtube")
                // The YouTube child is removed only if it reports itself connected; otherwise the
                // event has no effect.
                if (youtubeFragment != null && youtubeFragment is Connectable && youtubeFragment.isConnected) {
                    childFragmentManager.beginTransaction().remove(youtubeFragment).commit()
                    requireView().findViewById<FrameLayout>(R.id.childFragmentContainer).setViewVisibility(false)
                    requireView().findViewById<ConstraintLayout>(R.id.cl).setViewVisibility(true)
                    requireView().findViewById<ConstraintLayout>(R.id.cl).bringToFront()
                }
            }
        }
    }

    /**
     * Same URL as currentUrl is ignored. YouTube links open the player only with a positive
     * timestamp, which senders append as "&timestamp=T"; that branch leaves currentUrl unchanged.
     * Other URLs are formatted, checked by isLoadableSharedUrl, and added to urlHistory before
     * loading so the resulting callbacks are not broadcast.
     */
    private fun handleUrlChange(event: RtcWebViewEvent) {
        event.changedUrl?.run {
            if (this != currentUrl) {
                val (youtubeId, timestamp) = parseYoutubeUrl(this)
                if (youtubeId?.isNotEmpty() == true) {
                    if (timestamp > 0) {
                        loadYoutubeFragment(youtubeId, timestamp)
                    }
                } else {
                    val targetUrl = this.formatUrl()
                    if (!isLoadableSharedUrl(targetUrl)) return@run
                    urlHistory.add(this)
                    currentUrl = this
                    requireView().findViewById<RtcWebView>(R.id.webView)?.loadUrl(targetUrl)
                }
            }
        }
    }

    /**
     * Accepts the bundled homepage and http or https URLs in any letter case; a URL with no
     * scheme, or any other scheme such as javascript, is rejected.
     */
    private fun isLoadableSharedUrl(url: String): Boolean {
        if (url == "file:///android_asset/homepage.html") return true
        val scheme = Uri.parse(url).scheme ?: return false
        return scheme.equals("http", ignoreCase = true) || scheme.equals("https", ignoreCase = true)
    }

    private fun sendUrlChangeEvent(url: String?, timestamp: Long) {
        // Example: a received URL adds one urlHistory entry; onPageStarted then removes it here
        // without sending, and doUpdateVisitedHistory finds the list empty and currentUrl equal,
        // so it sends nothing either. If the WebView reports a different URL, such as after a
        // redirect, the oldest entry is dropped instead.
        if (urlHistory.isNotEmpty()) {
            // This url was loaded because of a received event.
            // No need to send another url change event.
            if (!urlHistory.remove(url)) urlHistory.removeAt(0)
            currentUrl = url
            return
        }
        // Both onPageStarted and doUpdateVisitedHistory call this for one navigation; the
        // currentUrl comparison lets only the first send. YouTube URLs get the timestamp appended;
        // -1 means none.
        if (currentUrl != url) {
            backgroundScope.launch {
                callEventTarget.sendCallEvent(RtdbKeys.webBrowserNode,
                    RtcWebViewEvent(type = WebViewEventType.URL_CHANGE.name,
                        changedUrl = if (timestamp > 0) "$url&timestamp=$timestamp" else url))
            }
        }
        currentUrl = url
    }

    /**
     * Positions are converted from px to dp so receivers can apply their own density, for example
     * scrollY 660 at density 2.75 is sent as 240 dp.
     */
    private fun sendScrollEvent(scrollX: Int, scrollY: Int, oldX: Int, oldY: Int) {
        val newX = scrollX / resources.displayMetrics.density
        val newY = scrollY / resources.displayMetrics.density
        latestEvent = (latestEvent ?: RtcWebViewEvent()).apply {
            this.scrollX = newX
            this.scrollY = newY
        }
        // When the page cannot scroll further in the delta's direction, the position is pinned to
        // the scroll limit for downward motion and to 0 for upward motion, so receivers land
        // exactly on the edge.
        if (requireView().findViewById<RtcWebView>(R.id.webView)?.canScrollVertically(scrollY - oldY) == false) {
            latestEvent!!.scrollY =
                ((if (scrollY - oldY >= 0) requireView().findViewById<RtcWebView>(R.id.webView)?.getVerticalScrollLimit()
                    ?: 0 else 0) / resources.displayMetrics.density).toFloat()
        }
        // A fresh event copies the values because latestEvent is mutated by later scrolls while
        // the launched send may still be pending. changedUrl carries currentUrl so receivers move
        // to this page first.
        val latest = latestEvent!!
        val event = RtcWebViewEvent(type = WebViewEventType.SCROLL.name, changedUrl = currentUrl).apply {
            this.scrollX = latest.scrollX
            this.scrollY = latest.scrollY
        }
        backgroundScope.launch {
            callEventTarget.sendCallEvent(RtdbKeys.webBrowserNode, event)
        }
    }

    /**
     * Detaching the listener here keeps received events from reaching a destroyed view; the
     * YouTube child, if present, is paused first.
     */
    override fun pauseWebView() {
        if (isAdded) {
            val fragment = childFragmentManager.findFragmentByTag("youtube")
            if (fragment != null && fragment is InCallYoutubeFragment<*, *>) {
                fragment.pauseFragment()
            }
        }
        callEventTarget.rtdbDocumentKey?.run {
            RtdbReferences.detachListener(RtdbReferences.getCallReference(this,
                RtdbKeys.webBrowserNode), childEventListener)
        }
    }

    override fun onPlayerReady() {
        TODO("Not yet implemented")
    }

    override fun onPlayerPaused() {
        TODO("Not yet implemented")
    }

    override fun onPlayerStopped() {
        TODO("Not yet implemented")
    }

    override fun onPromptsUpdated(prompts: String) {
        TODO("Not yet implemented")
    }

    override fun onCallEnded() {
        TODO("Not yet implemented")
    }

    /**
     * Removes the first child fragment, restores the browser layout and broadcasts YOUTUBE_CLOSE;
     * receivers close their player in handleWebViewEvent without broadcasting again.
     */
    override fun closeYoutube() {
        val fragment = childFragmentManager.fragments.firstOrNull()
        if (fragment != null) {
            childFragmentManager.beginTransaction().remove(fragment).commit()
            requireView().findViewById<FrameLayout>(R.id.childFragmentContainer).setViewVisibility(false)
            requireView().findViewById<ConstraintLayout>(R.id.cl).setViewVisibility(true)
            requireView().findViewById<ConstraintLayout>(R.id.cl).bringToFront()
            backgroundScope.launch {
                callEventTarget.sendCallEvent(RtdbKeys.webBrowserNode,
                    RtcWebViewEvent(type = WebViewEventType.YOUTUBE_CLOSE.name))
            }
        }
    }

    override fun onNetworkAvailable() {
        refreshParticipantState()
    }

    /**
     * Paired with unregister in onDestroy.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        EventBus.getDefault().register(this)
    }

    override fun onDestroyView() {
        pauseWebView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        // Cancelling the scopes drops any sends or event handling still pending.
        backgroundScope.cancel()
        mainScope.cancel()
        super.onDestroy()
    }

    override fun onDrag(deltaX: Float, deltaY: Float, pointerCount: Int) {
    }

    override fun onScale(scale: Float) {
    }

    override fun onSizeChanged(maxX: Int, maxY: Int) {
    }

    /**
     * Reading this acts like a back press: it closes a connected YouTube child and broadcasts the
     * close, otherwise goes back in the WebView; it is true if either happened.
     */
    override val isConnected: Boolean get() {
        val youtubeFragment = childFragmentManager.findFragmentByTag("youtube")
        if (youtubeFragment != null && youtubeFragment is Connectable && youtubeFragment.isConnected) {
            childFragmentManager.beginTransaction().remove(youtubeFragment).commit()
            requireView().findViewById<FrameLayout>(R.id.childFragmentContainer).setViewVisibility(false)
            requireView().findViewById<ConstraintLayout>(R.id.cl).setViewVisibility(true)
            requireView().findViewById<ConstraintLayout>(R.id.cl).bringToFront()
            backgroundScope.launch {
                callEventTarget.sendCallEvent(RtdbKeys.webBrowserNode,
                    RtcWebViewEvent(type = WebViewEventType.YOUTUBE_CLOSE.name))
            }
            return true
        }
        if (requireView().findViewById<RtcWebView>(R.id.webView)?.canGoBack() == true) {
            requireView().findViewById<RtcWebView>(R.id.webView)?.goBack()
            return true
        }
        return false
    }

    /**
     * Bridges WebView navigation to the shared session: decides when to broadcast URL changes and
     * diverts YouTube links to the player fragment.
     */
    private inner class RtcWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?, request: WebResourceRequest?,
        ): Boolean {
            // YouTube links are intercepted: the URL bar is updated, the change is broadcast with
            // the current time, and the player opens at the link's own timestamp if positive, else
            // the current time. Returning true stops the WebView from loading the link.
            val url = request?.url?.toString() ?: return false
            val (youtubeId, timestamp) = parseYoutubeUrl(url)
            val currentTimestamp = System.currentTimeMillis()
            if (youtubeId != null) {
                requireView().findViewById<EditText>(R.id.urlEditText)?.setText(url.formatUrl(), TextView.BufferType.EDITABLE)
                sendUrlChangeEvent(url, currentTimestamp)
                loadYoutubeFragment(youtubeId,
                    if (timestamp > 0) timestamp else currentTimestamp)
                return true
            }
            return super.shouldOverrideUrlLoading(view, request)
        }

        /**
         * Catches navigations that do not pass through shouldOverrideUrlLoading, such as in-page
         * history changes. For a YouTube URL the player opens and the WebView goes back so the
         * browser stays on the previous page.
         */
        override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
            super.doUpdateVisitedHistory(view, url, isReload)
            val (youtubeId, timestamp) = parseYoutubeUrl(url)
            val currentTimestamp = System.currentTimeMillis()
            if (!firstLoad) {
                sendUrlChangeEvent(url, if (youtubeId?.isNotEmpty() == true) currentTimestamp else -1L)
            }
            youtubeId ?: return
            loadYoutubeFragment(youtubeId,
                if (timestamp > 0) timestamp else currentTimestamp)
            if (view?.canGoBack() == true) {
                view.goBack()
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            // clearHistory keeps the back button from returning past the homepage.
            if (url == "file:///android_asset/homepage.html") {
                setHomepageMode(true)
                requireView().findViewById<EditText>(R.id.urlEditText)?.setText(null)
                requireView().findViewById<RtcWebView>(R.id.webView)?.clearHistory()
            } else {
                // Cleared before the broadcast check below, so the first real page is sent. A
                // later homepage load is also sent, since homepage mode empties urlHistory, and
                // receivers accept it through isLoadableSharedUrl.
                firstLoad = false
                setHomepageMode(false)
                requireView().findViewById<EditText>(R.id.urlEditText)?.setText(url.formatUrl(), TextView.BufferType.EDITABLE)
            }
            val (youtubeId, _) = parseYoutubeUrl(url)
            val currentTimestamp = System.currentTimeMillis()
            if (!firstLoad) {
                sendUrlChangeEvent(url, if (youtubeId?.isNotEmpty() == true) currentTimestamp else -1L)
            }
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // The homepage gets favicons for each configured home URL once it finishes loading,
            // when its script function can receive them.
            if (isOnHomepage) {
                fetchFavicons(homeUrls)
                requireView().findViewById<EditText>(R.id.urlEditText)?.setText(null)
            }
            if (requireView().findViewById<ProgressBar>(R.id.progressBar)?.visibility != View.INVISIBLE) {
                requireView().findViewById<ProgressBar>(R.id.progressBar)?.setViewVisibility(false, View.INVISIBLE)
            }
        }
    }

    /**
     * Passes each loaded icon to the page's onFaviconLoaded as JSON with the page URL and the
     * Base64 PNG. Nothing is kept, so onLoadCleared has nothing to release.
     */
    private inner class FaviconLoadTarget(private val url: String) : CustomTarget<Bitmap>() {

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val iconProps = IconProps(url, encodeBitmap(resource))
            requireView().findViewById<RtcWebView>(R.id.webView)?.evaluateJavascript("javascript:onFaviconLoaded(" +
                    Gson().toJson(iconProps) + ")", null)
        }

        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    /**
     * onChildAdded also fires once for each existing child when attached, so events already marked
     * consumed, or sent by this participant, are skipped rather than replayed.
     */
    private inner class RtcChildEventListener : DatabaseListener {
        override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
            val event: RtcWebViewEvent =
                snapshot.getValue(RtcWebViewEvent::class.java)?.run {
                    if (consumed || performer == callEventTarget.callId) {
                        null
                    } else {
                        this
                    }
                } ?: return
            // Mark the event as consumed before handling it
            snapshot.ref.child("cnsd").setValue(true)
            // Handling runs on Dispatchers.Main because it changes views and loads URLs.
            mainScope.launch {
                handleWebViewEvent(event)
            }
        }

        override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {}

        override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {}

        override fun onChildRemoved(snapshot: DataSnapshot) {}

        override fun onCancelled(error: DatabaseError) {}
    }

    /**
     * Serialized names set the JSON keys that the homepage script reads.
     */
    data class IconProps(
        @SerializedName("url") val url: String,
        @SerializedName("faviconBase64") val faviconBase64: String,
    )
}
