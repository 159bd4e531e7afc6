/*
 * A web view that reports scrolls to a callback, can stop handling touches, and keeps its parent
 * from intercepting the touches it handles. An atomic counter that callers raise and lower decides
 * the flag passed to the scroll callback, and setParent must be called before touches can stop the
 * parent from intercepting.
 */
package com.veldaren.app.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.ViewGroup
import android.webkit.WebView
import java.util.concurrent.atomic.AtomicInteger

class RtcWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    private var parentView: ViewGroup? = null
    private var scrollCallback: ScrollChangeCallback? = null
    private var activeCount: AtomicInteger = AtomicInteger(0)
    private var enableTouch = true

    /**
     * Returns the count from before the change, so the first increment returns 0.
     */
    fun incrementActiveCount(): Int {
        return activeCount.getAndIncrement()
    }

    fun decrementActiveCount(): Int {
        return activeCount.getAndDecrement()
    }

    fun getEnableTouch(): Boolean {
        return enableTouch
    }

    fun getVerticalScrollLimit(): Int {
        return computeVerticalScrollRange()
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The last argument is true whenever the counter is non-zero.
        scrollCallback?.onScrolled(l, t, oldl, oldt, activeCount.get() != 0)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        Log.d("RtcWebView", "onTouchEvent: ")
        // Any running view animation is cleared on every touch, even when touch is disabled.
        clearAnimation()
        if (!enableTouch) return false
        val result = super.onTouchEvent(event)
        // Keep the parent from intercepting touches handled by the web view.
        parentView?.requestDisallowInterceptTouchEvent(true)
        return result
    }

    fun setEnableTouch(enableTouch: Boolean) {
        this.enableTouch = enableTouch
    }

    fun setOnScrollChangeCallback(onScrollChangeCallback: ScrollChangeCallback) {
        this.scrollCallback = onScrollChangeCallback
    }

    fun setParent(parent: ViewGroup) {
        parentView = parent
    }

    /**
     * Reporting itself as a text editor lets the input method framework treat this view as one
     * that takes text input.
     */
    override fun onCheckIsTextEditor(): Boolean {
        return true
    }

    interface ScrollChangeCallback {
        fun onScrolled(l: Int, t: Int, oldl: Int, oldt: Int, scrollable: Boolean)
    }
}
