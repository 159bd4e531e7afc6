/*
 * A ViewPager whose finger swiping can be turned off. Both touch hooks pass events to the pager
 * only while swipeEnabled is true.
 */
package com.veldaren.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class NonSwipeableViewPager : ViewPager {

    private var swipeEnabled : Boolean = true

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs) {

    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (swipeEnabled) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return if (swipeEnabled) {
            super.onTouchEvent(ev)
        } else {
            false
        }
    }

    /**
     * When disabled, the pager neither intercepts nor handles touches, so the pages do not move
     * under a finger.
     */
    fun setSwipeEnabled(enabled: Boolean) {
        swipeEnabled = enabled
    }

}
