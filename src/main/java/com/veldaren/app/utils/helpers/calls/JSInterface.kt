package com.veldaren.app.utils.helpers.calls

import android.webkit.JavascriptInterface

open class JSInterface private constructor(
    private val bridge: Bridge?,
    private val callbacks: Callbacks?,
    var listener: Listener?
) {

    constructor(bridge: Bridge) : this(bridge, null, null)

    constructor(callbacks: Callbacks) : this(null, callbacks, null)

    constructor(listener: Listener) : this(null, null, listener)

    private var callback: Callback? = null

    constructor(callback: Callback) : this(null, null, null) {
        this.callback = callback
    }

    interface Callback {
        fun getBannerId(): String?
        fun getOfflineData(): String
        fun getDeviceInfo(): String
        fun processData(data: String): String
        fun saveBase64Image(base64EncodedImageString: String)
        fun onBack()
        fun onClose()
        fun onDismiss()
        fun onShare()
        fun setPrompts(prompts: String)
        fun pushAnalyticsEvent(eventJson: String)
        fun getAccessToken(): String
        fun getUserDetails(): String
    }

    interface Bridge {
        fun getDeviceId(): String
        fun getLocale(): String
        fun getStoredUserData(): String
        fun pushAnalyticsEvent(eventJson: String)
        fun launchShareIntent(data: String): String
        fun onClose()
        fun onBackPressed()
        fun onAppResume()
        fun onAppPause()
        fun setPrompts(prompts: String)
        fun onImageReceived(base64EncodedImageString: String)
        fun getUserDetails(): String?
        fun getSessionToken(): String
    }

    interface Callbacks {
        fun onFaviconReceived(base64EncodedImageString: String)
        fun getUserDetails(): String
        fun onDataRequested(data: String): String
        fun getHomeUrl(): String
        fun getPageTitle(): String
        fun onEventReceived(eventJson: String)
        fun getLastEvent(): String
        fun getToken(): String
    }

    interface Listener {
        fun onBase64ImageSaved(base64EncodedImageString: String)
        fun getModeName(): String
        fun pushAnalyticsEvent(eventJson: String)
        fun notifyGameRoundStarted()
        fun clearGamePrompts()
        fun updateGamePrompts(prompts: String)
        fun getGameState(): String
        fun getPendingResult(): String
        fun getLastError(): String
        fun getUserDetails(): String
        fun processPayload(data: String): String
    }

    class UserDetails

    class ShareIntentStatus(var intentSuccessful: Boolean = false, var message: String? = null)

    class IntentParams(
        val mimeType: String?,
        val packageName: String?,
        val text: String?,
        val base64EncodedImage: String?
    )

    @JavascriptInterface
    fun getDeviceId(): String = bridge?.getDeviceId() ?: ""

    @JavascriptInterface
    fun getLocale(): String = bridge?.getLocale() ?: ""

    @JavascriptInterface
    fun getStoredUserData(): String = bridge?.getStoredUserData() ?: ""

    @JavascriptInterface
    fun launchShareIntent(data: String): String = bridge?.launchShareIntent(data) ?: ""

    @JavascriptInterface
    fun onClose() {
        bridge?.onClose()
        callback?.onClose()
    }

    @JavascriptInterface
    fun onBackPressed() {
        bridge?.onBackPressed()
    }

    @JavascriptInterface
    fun onAppResume() {
        bridge?.onAppResume()
    }

    @JavascriptInterface
    fun onAppPause() {
        bridge?.onAppPause()
    }

    @JavascriptInterface
    fun setPrompts(prompts: String) {
        bridge?.setPrompts(prompts)
        callback?.setPrompts(prompts)
        listener?.updateGamePrompts(prompts)
    }

    @JavascriptInterface
    fun onImageReceived(base64EncodedImageString: String) {
        bridge?.onImageReceived(base64EncodedImageString)
        callbacks?.onFaviconReceived(base64EncodedImageString)
        listener?.onBase64ImageSaved(base64EncodedImageString)
    }

    @JavascriptInterface
    fun pushAnalyticsEvent(eventJson: String) {
        bridge?.pushAnalyticsEvent(eventJson)
        callback?.pushAnalyticsEvent(eventJson)
        callbacks?.onEventReceived(eventJson)
        listener?.pushAnalyticsEvent(eventJson)
    }

    @JavascriptInterface
    fun getUserDetails(): String =
        bridge?.getUserDetails() ?: callback?.getUserDetails() ?: callbacks?.getUserDetails() ?: listener?.getUserDetails() ?: ""

    @JavascriptInterface
    fun getSessionToken(): String = bridge?.getSessionToken() ?: callbacks?.getToken() ?: ""

    @JavascriptInterface
    fun requestData(data: String): String = callbacks?.onDataRequested(data) ?: listener?.processPayload(data) ?: ""

    @JavascriptInterface
    fun getHomeUrl(): String = callbacks?.getHomeUrl() ?: ""

    @JavascriptInterface
    fun getPageTitle(): String = callbacks?.getPageTitle() ?: ""

    @JavascriptInterface
    fun getLastEvent(): String = callbacks?.getLastEvent() ?: ""

    @JavascriptInterface
    fun getLastError(): String = listener?.getLastError() ?: ""

    @JavascriptInterface
    fun getModeName(): String = listener?.getModeName() ?: ""

    @JavascriptInterface
    fun notifyGameRoundStarted() {
        listener?.notifyGameRoundStarted()
    }

    @JavascriptInterface
    fun clearGamePrompts() {
        listener?.clearGamePrompts()
    }

    @JavascriptInterface
    fun getGameState(): String = listener?.getGameState() ?: ""

    @JavascriptInterface
    fun getPendingResult(): String = listener?.getPendingResult() ?: ""

    @JavascriptInterface
    fun getBannerId(): String? = callback?.getBannerId()

    @JavascriptInterface
    fun getOfflineData(): String = callback?.getOfflineData() ?: ""

    @JavascriptInterface
    fun getDeviceInfo(): String = callback?.getDeviceInfo() ?: ""

    @JavascriptInterface
    fun processData(data: String): String = callback?.processData(data) ?: ""

    @JavascriptInterface
    fun saveBase64Image(base64EncodedImageString: String) {
        callback?.saveBase64Image(base64EncodedImageString)
    }

    @JavascriptInterface
    fun onBack() {
        callback?.onBack()
    }

    @JavascriptInterface
    fun onDismiss() {
        callback?.onDismiss()
    }

    @JavascriptInterface
    fun onShare() {
        callback?.onShare()
    }

    @JavascriptInterface
    fun getAccessToken(): String = callback?.getAccessToken() ?: ""
}
