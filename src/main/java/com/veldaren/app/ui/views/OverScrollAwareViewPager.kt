/*
 * Stops the pager from intercepting a mostly horizontal drag that pushes past the pager's edge in
 * the swipe direction. After an ACTION_DOWN, the first such move sets overscrolling. That makes
 * the pager stop intercepting until the next ACTION_DOWN, which leaves the gesture to its
 * children.
 */
package com.veldaren.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class OverScrollAwareViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    private var overscrolling = false

    override fun onInterceptTouchEvent(event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                when {
                    overscrolling -> return false
                    event.historySize != 0 -> {
                        // Calculate the dX to dY relation
                        val dX = event.getHistoricalX(0) - event.x
                        val dY = event.getHistoricalY(0) - event.y
                        val scaledDx = Math.round(dX)

                        // Example: the oldest historical point is (100, 50) and the current point
                        // is (80, 45). Then dX = 20 and dY = 5, so the ratio is 0.25, which counts
                        // as horizontal. canScrollHorizontally(20) then asks whether the pager can
                        // scroll toward the next page. When dX is 0 the ratio is infinite or NaN,
                        // so the move never counts as horizontal.
                        if (Math.abs(dY / dX) < 1.0f && !canScrollHorizontally(scaledDx)) {
                            overscrolling = true
                            return false
                        }
                    }
                }
            }
            // A new touch clears the flag, so each gesture is judged afresh.
            MotionEvent.ACTION_DOWN -> overscrolling = false
        }

        return super.onInterceptTouchEvent(event)
    }
}
