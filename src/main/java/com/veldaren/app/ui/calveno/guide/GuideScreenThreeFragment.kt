/*
 * Shows the third guide screen. The content group is made visible 5 seconds after the view is
 * created, or at once on a tap anywhere on the root layout. Tapping the title moves to screen four
 * and reports a start. A pending timer is dropped when the fragment pauses.
 */
package com.veldaren.app.ui.calveno.guide

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.navigation.fragment.findNavController
import com.veldaren.app.R
import app.background.navigateIfCurrent
import app.databinding.PlayerOverlayBinding
import app.ui.fragments.BaseFragment
import app.ui.list.NavToGuideScreenFour
import app.ui.list.CalveNoGuideViewModel
import com.veldaren.app.utils.setViewVisibility
class GuideScreenThreeFragment : BaseFragment<CalveNoGuideViewModel, PlayerOverlayBinding>(
    CalveNoGuideViewModel::class.java,
    R.layout.fragment_guide_screen_three
) {

    override fun onBindingReady() {}

    /**
     * Bound to the main looper, so the delayed runnable touches views on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * The same instance is both posted and removed, because removeCallbacks matches runnables by
     * identity.
     */
    private val hideRunnable by lazy {
        Runnable {
            binding?.contentGroup?.run {
                setViewVisibility(true)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        handler.postDelayed(hideRunnable, 5000L)

        binding?.rootLayout?.setOnClickListener {
            // The pending timer is cancelled so the content is shown only once, right away.
            handler.removeCallbacks(hideRunnable)
            binding?.contentGroup?.run {
                setViewVisibility(true)
            }
        }

        binding?.titleText?.setOnClickListener {
            findNavController().navigateIfCurrent(
                R.id.fragment_guide_screen_three,
                NavToGuideScreenFour.getDirections()
            )
            viewModel?.onStarted()
        }
    }

    override fun onPause() {
        super.onPause()
        // If the fragment pauses before 5 seconds pass, the runnable never runs. It is posted only
        // in onViewCreated and is not posted again on resume.
        handler.removeCallbacks(hideRunnable)
    }

    companion object

}
