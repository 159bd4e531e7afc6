package com.veldaren.app.utils.helpers.calls

import android.webkit.JavascriptInterface

open class JSInterface private constructor(
    private val callbacks: Callbacks?,
    var listener: Listener?
) {

    constructor(callbacks: Callbacks) : this(callbacks, null)

    constructor(listener: Listener) : this(null, listener)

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

    class UserDetails

    @JavascriptInterface
    fun getUserDetails(): String = callbacks?.getUserDetails() ?: listener?.getUserDetails() ?: ""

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
}
