/*
 * A ViewPager that reports single taps as clicks through performClick and swallows touches while
 * its adapter has no pages.
 */
package com.veldaren.app.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class ClickableViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    private val gestureDetector = GestureDetector(context, TapGestureListener())

    private inner class TapGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent?): Boolean {
            performClick()
            return false
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        // Every event reaches the detector first, and its tap handler returns false. An empty
        // adapter consumes the touch without paging, while a null adapter falls through to normal
        // paging.
        gestureDetector.onTouchEvent(ev)
        return if (adapter?.count == 0) {
            true
        } else {
            super.onTouchEvent(ev)
        }
    }
}
