/*
 * Hosts the guide screens in an activity that gives the status bar and the navigation bar one
 * shared background color.
 */
package com.veldaren.app.ui.calveno.guide

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.veldaren.app.R
import app.databinding.FragmentHostBinding
import com.veldaren.app.ui.activity.ViewModelActivity
import app.ui.list.CalveNoGuideViewModel
import com.veldaren.app.utils.setStatusBarColorAdaptive

class CalveNoGuideActivity : ViewModelActivity<CalveNoGuideViewModel, FragmentHostBinding>(
    CalveNoGuideViewModel::class.java,
    R.layout.activity_super_share_guide
) {

    override fun initViews() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        val statusBarColor = ContextCompat.getColor(this, R.color.colorSessionBG)
        setStatusBarColorAdaptive(this, statusBarColor)
        // The navigation bar reuses the status bar color so both system bars match, and both are
        // set before super.onCreate runs.
        window.navigationBarColor = statusBarColor
        super.onCreate(savedInstanceState)
    }

}
