package com.veldaren.app.utils.helpers.calls

import android.webkit.JavascriptInterface

open class JSInterface private constructor(
    private val callbacks: Callbacks?,
    var listener: Listener?,
    private val callback: Callback?,
    private val bridge: Bridge?
) {

    constructor(callbacks: Callbacks) : this(callbacks, null, null, null)

    constructor(listener: Listener) : this(null, listener, null, null)

    constructor(callback: Callback) : this(null, null, callback, null)

    constructor(bridge: Bridge) : this(null, null, null, bridge)

    interface Callbacks {
        fun onFaviconReceived(base64EncodedImageString: String)
        fun getUserDetails(): String
        fun onDataRequested(data: String): String
        fun getHomeUrl(): String
        fun getPageTitle(): String
        fun onEventReceived(eventJson: String)
        fun getLastEvent(): String
        fun getToken(): String
        fun onPromptsUpdated(prompts: String)
        fun onCallEnded()
    }

    interface Listener {
        fun onBase64ImageSaved(base64EncodedImageString: String)
        fun getModeName(): String
        fun pushAnalyticsEvent(eventJson: String)
        fun notifyGameRoundStarted()
        fun notifyGameRoundEnded()
        fun clearGamePrompts()
        fun updateGamePrompts(prompts: String)
        fun getGameState(): String
        fun getPendingResult(): String
        fun getLastError(): String
        fun getUserDetails(): String
        fun processPayload(data: String): String
        fun onBridgeReset()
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

    class UserDetails

    class ShareIntentStatus(var intentSuccessful: Boolean = false, var message: String? = null)

    class IntentParams(
        val mimeType: String?,
        val packageName: String?,
        val text: String?,
        val base64EncodedImage: String?
    )

    @JavascriptInterface
    fun getUserDetails(): String = callbacks?.getUserDetails() ?: listener?.getUserDetails()
        ?: callback?.getUserDetails() ?: bridge?.getUserDetails() ?: ""

    @JavascriptInterface
    fun onFaviconReceived(base64EncodedImageString: String) {
        callbacks?.onFaviconReceived(base64EncodedImageString)
    }

    @JavascriptInterface
    fun onDataRequested(data: String): String = callbacks?.onDataRequested(data) ?: ""

    @JavascriptInterface
    fun getHomeUrl(): String = callbacks?.getHomeUrl() ?: ""

    @JavascriptInterface
    fun getPageTitle(): String = callbacks?.getPageTitle() ?: ""

    @JavascriptInterface
    fun onEventReceived(eventJson: String) {
        callbacks?.onEventReceived(eventJson)
    }

    @JavascriptInterface
    fun getLastEvent(): String = callbacks?.getLastEvent() ?: ""

    @JavascriptInterface
    fun getToken(): String = callbacks?.getToken() ?: ""

    @JavascriptInterface
    fun onPromptsUpdated(prompts: String) {
        callbacks?.onPromptsUpdated(prompts)
    }

    @JavascriptInterface
    fun onCallEnded() {
        callbacks?.onCallEnded()
    }

    @JavascriptInterface
    fun onBase64ImageSaved(base64EncodedImageString: String) {
        listener?.onBase64ImageSaved(base64EncodedImageString)
    }

    @JavascriptInterface
    fun getModeName(): String = listener?.getModeName() ?: ""

    @JavascriptInterface
    fun pushAnalyticsEvent(eventJson: String) {
        listener?.pushAnalyticsEvent(eventJson)
        callback?.pushAnalyticsEvent(eventJson)
        bridge?.pushAnalyticsEvent(eventJson)
    }

    @JavascriptInterface
    fun notifyGameRoundStarted() {
        listener?.notifyGameRoundStarted()
    }

    @JavascriptInterface
    fun notifyGameRoundEnded() {
        listener?.notifyGameRoundEnded()
    }

    @JavascriptInterface
    fun clearGamePrompts() {
        listener?.clearGamePrompts()
    }

    @JavascriptInterface
    fun updateGamePrompts(prompts: String) {
        listener?.updateGamePrompts(prompts)
    }

    @JavascriptInterface
    fun getGameState(): String = listener?.getGameState() ?: ""

    @JavascriptInterface
    fun getPendingResult(): String = listener?.getPendingResult() ?: ""

    @JavascriptInterface
    fun getLastError(): String = listener?.getLastError() ?: ""

    @JavascriptInterface
    fun processPayload(data: String): String = listener?.processPayload(data) ?: ""

    @JavascriptInterface
    fun onBridgeReset() {
        listener?.onBridgeReset()
    }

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
    fun onClose() {
        callback?.onClose()
        bridge?.onClose()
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
    fun setPrompts(prompts: String) {
        callback?.setPrompts(prompts)
        bridge?.setPrompts(prompts)
    }

    @JavascriptInterface
    fun getAccessToken(): String = callback?.getAccessToken() ?: ""

    @JavascriptInterface
    fun getDeviceId(): String = bridge?.getDeviceId() ?: ""

    @JavascriptInterface
    fun getLocale(): String = bridge?.getLocale() ?: ""

    @JavascriptInterface
    fun getStoredUserData(): String = bridge?.getStoredUserData() ?: ""

    @JavascriptInterface
    fun launchShareIntent(data: String): String = bridge?.launchShareIntent(data) ?: ""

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
    fun onImageReceived(base64EncodedImageString: String) {
        bridge?.onImageReceived(base64EncodedImageString)
    }

    @JavascriptInterface
    fun getSessionToken(): String = bridge?.getSessionToken() ?: ""
}
