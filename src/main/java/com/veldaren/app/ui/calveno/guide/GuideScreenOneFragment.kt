/*
 * Shows the first guide screen with two actions. The primary text moves to the second screen and
 * reports a start, and the secondary text leaves the guide early and reports a skip.
 */
package com.veldaren.app.ui.calveno.guide

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.veldaren.app.R
import app.background.navigateIfCurrent
import app.databinding.ScreenTextsBinding
import app.ui.fragments.BaseFragment
import app.ui.list.NavToGuideScreenTwo
import app.ui.list.CalveNoGuideViewModel
import com.veldaren.app.ui.calveno.CalveNoActivity

class GuideScreenOneFragment : BaseFragment<CalveNoGuideViewModel, ScreenTextsBinding>(
    CalveNoGuideViewModel::class.java,
    R.layout.fragment_guide_screen_one
) {

    override fun onBindingReady() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            // Skip path: opens CalveNoActivity directly and finishes the guide, so Back does
            // not return to it.
            secondaryText.setOnClickListener {
                startActivity(Intent(context, CalveNoActivity::class.java))
                activity?.finish()
                // finish only schedules the activity's end, so this call still runs within the
                // same click.
                viewModel?.onSkipped()
            }
            primaryText.setOnClickListener {
                // The move to screen two goes through navigateIfCurrent with this screen's
                // destination id. onStarted is reported after that call on every tap.
                findNavController().navigateIfCurrent(
                    R.id.fragment_guide_screen_one,
                    NavToGuideScreenTwo.getDirections()
                )
                viewModel?.onStarted()
            }
        }
    }

    companion object

}
