package com.veldaren.app.ui.views

import android.content.Context
import androidx.recyclerview.widget.LinearSmoothScroller

/**
 * Class to smooth scroll to the specified position
 */
class CategoryScroller(context: Context) : LinearSmoothScroller(context) {

    /**
     * The same -1 is returned for every scroll, whatever the target.
     */
    override fun getVerticalSnapPreference(): Int {
        return -1
    }
}
