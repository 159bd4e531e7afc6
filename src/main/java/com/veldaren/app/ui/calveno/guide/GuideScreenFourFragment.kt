/*
 * Shows the last guide screen: eight star images fade in with random delays, two scrims swap as
 * the scroll container reaches its top or bottom, and tapping the summary text opens
 * CalveNoActivity and finishes the guide. onViewCreated fills the star list and animator, then
 * attaches the click and scroll listeners. onDestroyView cancels the animator, clears the list and
 * detaches the scroll listener. It does this before calling super, while the binding can still be
 * read.
 */
package com.veldaren.app.ui.calveno.guide

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.veldaren.app.R
import app.databinding.ShareAnalyzeScreenBinding
import app.ui.fragments.BaseFragment
import app.ui.list.CalveNoGuideViewModel
import com.veldaren.app.ui.calveno.CalveNoActivity
import com.veldaren.app.utils.dpToPx

class GuideScreenFourFragment : BaseFragment<CalveNoGuideViewModel, ShareAnalyzeScreenBinding>(
    CalveNoGuideViewModel::class.java,
    R.layout.fragment_guide_screen_four
) {

    override fun onBindingReady() {}

    /**
     * Filled by initStars and cleared in onDestroyView, so a recreated view does not add a second
     * set of stars.
     */
    private var starViews: MutableList<AppCompatImageView> = mutableListOf()

    /**
     * Kept only so onDestroyView can cancel fades that are still running.
     */
    private var starAnimatorSet: AnimatorSet? = null

    /**
     * Both heights are read on each scroll, once the scroll container has been laid out.
     */
    private val scrollListener = object : ViewTreeObserver.OnScrollChangedListener {

        private val dpOffset: Float = dpToPx(16f)
        private val firstChildHeight: Int
            get() = binding?.scrollContainer?.run { getChildAt(0)?.height } ?: 0
        private val viewHeight: Int
            get() = binding?.scrollContainer?.run { this.height } ?: 0

        // Example: child 2000px, container 1500px and dpOffset 48px give a threshold of 548.
        private val maxScroll: Float
            get() = (firstChildHeight - viewHeight).toFloat() + dpOffset

        // Swaps the header and footer scrims when the scroll reaches either end
        override fun onScrollChanged() {
            // With no binding this falls back to 0, which takes the top-of-scroll branch.
            val scrollY: Int = binding?.scrollContainer?.scrollY ?: 0
            // Between the two ends neither branch runs, so the scrims keep their last alpha.
            when {
                scrollY.toFloat() >= maxScroll -> {
                    // Fades still in flight are cancelled first, so each scrim animates only
                    // toward its new target.
                    binding?.headerScrim?.animate()?.cancel()
                    binding?.footerScrim?.animate()?.cancel()
                    binding?.headerScrim?.animate()?.alpha(0f)?.setDuration(300)?.start()
                    binding?.footerScrim?.animate()?.alpha(1f)?.setDuration(300)?.start()
                }
                // At the top the header scrim is shown and the footer scrim is hidden, the reverse
                // of the bottom case.
                scrollY <= 0 -> {
                    binding?.headerScrim?.animate()?.cancel()
                    binding?.footerScrim?.animate()?.cancel()
                    binding?.footerScrim?.animate()?.alpha(0f)?.setDuration(300)?.start()
                    binding?.headerScrim?.animate()?.alpha(1f)?.setDuration(300)?.start()
                }
            }
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.apply {
            initStars(this)
            bindListeners(this)
        }

        // Reported on each view creation, including when the view is recreated.
        viewModel?.onBadgeShown()
    }

    fun initStars(binding: ShareAnalyzeScreenBinding) {

        starViews.apply {
            add(binding.root.findViewById(R.id.star_one))
            add(binding.root.findViewById(R.id.star_two))
            add(binding.root.findViewById(R.id.star_three))
            add(binding.root.findViewById(R.id.star_four))
            add(binding.root.findViewById(R.id.star_five))
            add(binding.root.findViewById(R.id.star_six))
            add(binding.root.findViewById(R.id.star_seven))
            add(binding.root.findViewById(R.id.star_eight))
        }

        val alphaAnimators: MutableList<Animator> = mutableListOf()

        for (i in 0 until starViews.size) {

            alphaAnimators += ObjectAnimator.ofFloat(starViews[i], "alpha", 0f, 1f).apply {
                // The delay is 200 to 1000 ms in 100 ms steps; for example, a random 7 gives 700
                // ms.
                startDelay = (2..10).random() * 100L
            }

        }

        val animatorSet = AnimatorSet().apply {
            // A duration set on an AnimatorSet applies to every child. The latest star is
            // therefore fully visible at 1000 + 600 = 1600 ms.
            duration = 600L
            interpolator = AccelerateInterpolator()

            // All animators start together, and each waits out its own start delay.
            playTogether(alphaAnimators)

        }

        animatorSet.start()

        starAnimatorSet = animatorSet

    }

    fun bindListeners(binding: ShareAnalyzeScreenBinding) {
        binding.summaryText.setOnClickListener {
            startActivity(Intent(context, CalveNoActivity::class.java))
            activity?.finish()
            // Completion is reported after finish is requested, since finish does not stop the
            // rest of this callback.
            viewModel?.onCompleted()
        }
        // Removed again in onDestroyView, so the listener does not outlive the view.
        binding.scrollContainer.viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    override fun onDestroyView() {
        starAnimatorSet?.cancel()
        starViews.clear()
        binding?.scrollContainer?.viewTreeObserver?.removeOnScrollChangedListener(scrollListener)
        super.onDestroyView()
    }

    companion object

}
