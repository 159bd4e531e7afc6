/*
 * A web view clipped to rounded corners whose touch handling can be switched off. The outline
 * provider is installed at construction and is queried again after setClipRadius, while the web
 * settings are adjusted on every getSettings call.
 */
package com.veldaren.app.ui.views

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewOutlineProvider
import android.webkit.WebSettings
import android.webkit.WebView
import com.veldaren.app.utils.dpToPx

class RoundedCornersWebView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    private var clipRadius = 12f
    private var touchEnabled = true

    private val roundedOutlineProvider: ViewOutlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View?, outline: Outline?) {
            // Unlike RoundedCornersView, clipRadius is in dp and converted on every outline query,
            // so 12 becomes dpToPx(12f).
            view?.let { outline?.setRoundRect(0, 0, it.width, it.height, dpToPx(clipRadius)) }
        }
    }

    /**
     * Every call applies JavaScript, overview mode and wide viewport again, so callers always
     * receive settings with these flags on.
     */
    override fun getSettings(): WebSettings {
        val webSettings = super.getSettings()
        webSettings?.javaScriptEnabled = true
        webSettings?.setLoadWithOverviewMode(true)
        webSettings?.setUseWideViewPort(true)
        return webSettings
    }

    init {
        clipToOutline = true
        outlineProvider = roundedOutlineProvider
    }

    /**
     * When touch is disabled the event is not processed and false is returned, which leaves it to
     * the parent; otherwise the event is always reported as consumed, whatever the superclass
     * returned.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var handled = false

        if (touchEnabled) {
            super.onTouchEvent(event)
            handled = true
        }

        return handled
    }

    fun setClipRadius(clipRadius: Float) {
        this.clipRadius = clipRadius
        invalidateOutline()
    }

    fun setTouchEnabled(touchEnabled: Boolean) {
        this.touchEnabled = touchEnabled
        invalidate()
    }
}
