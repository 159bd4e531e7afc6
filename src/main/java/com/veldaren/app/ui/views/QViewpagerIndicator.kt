/*
 * Shows one dot per ViewPager page inside a rounded dark pill. setViewPager rebuilds the dots from
 * the adapter's page count and marks the current page. It also registers a listener, and each
 * onPageSelected then highlights the matching dot. Styling, padding and orientation are fixed in
 * init.
 */
package com.veldaren.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.veldaren.app.R
import com.veldaren.app.utils.dpToPx

class QViewpagerIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {


    private var inactiveDotRes: Int = 0
    private var activeDotRes: Int = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.content_view_pager_indicator, this)
        setPadding(dpToPx(2f).toInt(), 0, dpToPx(2f).toInt(), 0)

        background = ContextCompat.getDrawable(context, R.drawable.bg_black_curved_12dp)

        activeDotRes = R.drawable.ic_circle_white

        inactiveDotRes = R.drawable.ic_circle_unselected_viewpager_dot

        orientation = HORIZONTAL
    }

    /**
     * Each dot is an 8dp square with 6dp margins on all sides, so neighbouring dots sit 20dp apart
     * from centre to centre.
     */
    private fun getDotParams(): LayoutParams {
        val width: Int = dpToPx(8f).toInt()
        val height: Int = dpToPx(8f).toInt()
        val params = LayoutParams(width, height)
        val margins: Int = dpToPx(6f).toInt()
        params.setMargins(margins, margins, margins, margins)
        return params
    }

    /**
     * A position outside 0 until childCount leaves every dot inactive.
     */
    private fun setActiveDot(position: Int) {
        val childCount: Int = childCount
        if (childCount > 0)
            for (i in 0 until childCount) {
                val dot = getChildAt(i)
                dot.setBackgroundResource(if (i == position) activeDotRes else inactiveDotRes)
            }
    }


    fun setViewPager(viewPager: ViewPager) {
        removeAllViews()
        // A null adapter gives zero dots.
        repeat(viewPager.adapter?.count ?: 0) { addView(View(context), getDotParams()) }
        setActiveDot(viewPager.currentItem)
        // The listener is a single instance field shared across calls.
        viewPager.addOnPageChangeListener(onPageChangeListener)
    }

    private val onPageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {
            setActiveDot(position)
        }
        override fun onPageScrollStateChanged(state: Int) {
        }

    }
}
