/*
 * Runs a two-stage guide screen built from two stacked bottom sheets: a header sheet that cannot
 * be hidden and a footer sheet that can. The header's peek height doubles as a flag, where zero
 * means the header has been dismissed. The footer is revealed only while the view model's
 * isCalvenoSeen is true. Sheet callbacks fade texts and animation views in and out as the sheets
 * expand or collapse. Back presses undo the stages in reverse order, and the isCalvenoSeen and
 * isMoreSeen flags in the activity-scoped view model restore the footer's state when the view is
 * rebuilt.
 */
package com.veldaren.app.ui.calveno.guide

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.veldaren.app.R
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.dpToPx
import app.databinding.GuideScreenTwoBinding
import app.background.navigateIfCurrent
import app.ui.list.GuideScreenAdapter
import app.ui.list.NavToGuideScreenThree
import app.ui.list.CalveNoGuideViewModel

class GuideScreenTwoFragment : Fragment(), GuideScreenAdapter.GuideActionListener {
    private val viewModel: CalveNoGuideViewModel by activityViewModels()

    private var binding: GuideScreenTwoBinding? = null

    private lateinit var bottomSheetOneBehavior: BottomSheetBehavior<View>
    private lateinit var bottomSheetTwoBehavior: BottomSheetBehavior<View>

    /**
     * Expanding the header fades its texts in, starts its animation and then sets the peek height
     * to the header's full height, so a later collapse leaves the whole header showing.
     */
    private val firstSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            when(newState) {
                BottomSheetBehavior.STATE_EXPANDED -> {
                    animateTextsIn(binding?.headerView?.subTitleText, binding?.headerView?.titleText)
                    playImageIntro()

                    // doOnPreDraw waits for layout so the height is measured; a header 480px tall
                    // gets a peek of 480.
                    binding?.headerView?.rootLayout?.doOnPreDraw {
                        bottomSheetOneBehavior.peekHeight = it.height
                    }
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    // A zero peek height means the first sheet has been dismissed
                    if (bottomSheetOneBehavior.peekHeight != 0) return

                    // This is reached only after collapseSheets or a back press has set the peek
                    // to zero. The header list then gets a new adapter instance, and the footer is
                    // revealed only if isCalvenoSeen is set.
                    animateTextsOut(binding?.headerView?.subTitleText, binding?.headerView?.titleText)
                    fadeOutImageAndPause()
                    binding?.headerView?.demoApps?.adapter =
                        GuideScreenAdapter().apply { setActionListener(this@GuideScreenTwoFragment) }
                    if (viewModel.isCalvenoSeen) {
                        applySecondSheetPeek()
                    }
                }
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            // Once the header is dismissed, the divider's alpha follows the slide offset, from 0
            // when collapsed to 1 when expanded.
            if (bottomSheetOneBehavior.peekHeight == 0) {
                binding?.divider?.alpha = slideOffset
            }
        }
    }

    private val secondSheetCallback = object : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            // This runs on every state change, so dragging, settling or collapsing all clear
            // isMoreSeen; only the expanded state sets it.
            viewModel.isMoreSeen = newState == BottomSheetBehavior.STATE_EXPANDED
            when(newState){
                BottomSheetBehavior.STATE_EXPANDED -> {
                    // This refreshes the two items at positions 1 and 2.
                    binding?.footerView?.demoAppsList?.adapter?.notifyItemRangeChanged(1, 2)
                    stopAnimation()
                    this@GuideScreenTwoFragment.viewModel.onSwipedToCalveno()
                }
                BottomSheetBehavior.STATE_COLLAPSED -> {
                    // A zero peek means the back handler hid the footer, so the animation is not
                    // restarted in that case.
                    if (bottomSheetTwoBehavior.peekHeight != 0) {
                        this@GuideScreenTwoFragment.fadeInAnimation()
                    }
                }
            }
        }
        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        // bindSheets must run first, because setupSheetListeners reads the lateinit behaviors it
        // assigns.
        binding?.let {
            bindSheets(it)
            setupSheetListeners(it)
        }
    }

    private fun initViews() {
    }

    /**
     * The footer peeks at its height minus 104dp. If dpToPx(104f) returns 312, a 1000px footer
     * gets a peek of 688. The delayed fade-in lets the divider's 200ms fade finish first.
     */
    private fun applySecondSheetPeek() {
        binding?.footerView?.rootLayout?.doOnPreDraw { view: View ->
            bottomSheetTwoBehavior.peekHeight = view.height - dpToPx(104f).toInt()
            bottomSheetTwoBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            binding?.divider?.animate()?.alpha(1f)?.setDuration(200)?.start()
            animateTextsIn(binding?.footerView?.descriptionView, binding?.footerView?.titleView)
            fadeInAnimation(true)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 721 with RESULT_OK moves on to screen three; any other result is left
        // to super.
        if (requestCode == 721 && resultCode == Activity.RESULT_OK) {
            findNavController().navigateIfCurrent(
                R.id.fragment_guide_screen_two,
                NavToGuideScreenThree.getDirections()
            )
            viewModel.onContinueTapped()
        }
    }

    override fun onGuideAction() {
        // Only the header's animation is faded and paused here; the screen-level animation keeps
        // its state.
        fadeOutImageAndPause()
        viewModel.onSwipedToMore()
    }

    /**
     * The footer adapter runs in grid mode and the header adapter does not. Both report back to
     * this fragment.
     */
    private fun bindSheets(binding: GuideScreenTwoBinding) {
        bottomSheetOneBehavior = BottomSheetBehavior.from(binding.headerView.rootLayout)
        bottomSheetOneBehavior.isHideable = false
        binding.headerView.demoApps.layoutManager = LinearLayoutManager(binding.root.context)
        val firstGuideAdapter = GuideScreenAdapter().apply { setActionListener(this@GuideScreenTwoFragment) }
        binding.headerView.demoApps.adapter = firstGuideAdapter

        bottomSheetTwoBehavior = BottomSheetBehavior.from(binding.footerView.rootLayout)
        bottomSheetTwoBehavior.isHideable = true
        binding.footerView.demoAppsList.layoutManager = LinearLayoutManager(binding.root.context)
        val secondGuideAdapter = GuideScreenAdapter().apply {
            isGridMode = true
            setActionListener(this@GuideScreenTwoFragment)
        }
        binding.footerView.demoAppsList.adapter = secondGuideAdapter

        // When the view is rebuilt after the footer was revealed, the state is applied at once but
        // the peek waits for measurement. isMoreSeen chooses expanded or collapsed.
        if (viewModel.isCalvenoSeen) {
            binding.footerView.rootLayout.doOnPreDraw { view: View ->
                bottomSheetTwoBehavior.peekHeight = view.height - dpToPx(104f).toInt()
            }
            bottomSheetTwoBehavior.state =
                if (viewModel.isMoreSeen) BottomSheetBehavior.STATE_EXPANDED
                else BottomSheetBehavior.STATE_COLLAPSED
            this.binding?.divider?.alpha = 1f
        }
    }

    private fun setupSheetListeners(binding: GuideScreenTwoBinding) {
        bottomSheetTwoBehavior.addBottomSheetCallback(secondSheetCallback)
        bottomSheetOneBehavior.addBottomSheetCallback(firstSheetCallback)

        binding.layerPanel.setOnClickListener { onExpandClicked(it) }

        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // First back stage, the footer is showing. Zeroing the peek before collapsing
                    // makes secondSheetCallback skip fadeInAnimation. The dashed text restarts
                    // with no delay and no fade time.
                    if (viewModel.isCalvenoSeen) {
                        viewModel.isCalvenoSeen = false
                        bottomSheetTwoBehavior.peekHeight = 0
                        this@GuideScreenTwoFragment.binding?.dashedBorderText?.animationStartDelay = 0
                        this@GuideScreenTwoFragment.binding?.dashedBorderText?.alphaAnimationDuration = 0
                        this@GuideScreenTwoFragment.binding?.dashedBorderText?.start()

                        stopAnimation()

                        this@GuideScreenTwoFragment.binding?.divider?.animate()?.alpha(0f)?.setDuration(200)?.start()
                        animateTextsOut(
                            this@GuideScreenTwoFragment.binding?.footerView?.descriptionView,
                            this@GuideScreenTwoFragment.binding?.footerView?.titleView
                        )

                        bottomSheetTwoBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        return
                    }
                    // Second back stage, the header was expanded and has a non-zero peek. Zeroing
                    // the peek makes firstSheetCallback treat the collapse as a dismissal.
                    // isCalvenoSeen is already false, so the footer stays hidden.
                    if (bottomSheetOneBehavior.peekHeight != 0) {
                        bottomSheetOneBehavior.peekHeight = 0
                        bottomSheetOneBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
                        return
                    }
                    // Final stage. The panel is re-enabled for a later return, and the callback
                    // disables itself first so that onBackPressed does not re-enter it.
                    binding.layerPanel.isEnabled = true
                    this.isEnabled = false
                    requireActivity().onBackPressed()
                }
            }
        )
    }

    private fun onExpandClicked(view: View) {
        // The panel stays disabled until the final back stage re-enables it, which blocks repeated
        // taps.
        view.isEnabled = false
        bottomSheetOneBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        viewModel.onShareTapped()
    }

    override fun onCalvenoSelected() {
        findNavController().navigateIfCurrent(
            R.id.fragment_guide_screen_two,
            NavToGuideScreenThree.getDirections()
        )
        viewModel.onCalvenoTapped()
    }

    override fun onMoreSelected() {
        // collapseSheets sets isCalvenoSeen before collapsing, so the collapsed branch of
        // firstSheetCallback goes on to reveal the footer.
        collapseSheets()
        viewModel.onMoreTapped()
    }

    /**
     * Both views fade to fully transparent over 200ms; null views are skipped.
     */
    private fun animateTextsOut(descView: QTextView?, titleView: QTextView?) {
        if (descView != null) {
            descView.animate()?.alpha(0f)?.setDuration(200)?.start()
        }
        if (titleView != null) {
            titleView.animate()?.alpha(0f)?.setDuration(200)?.start()
        }
    }

    /**
     * After a 300ms delay, the description fades to full opacity and the title to 0.8 over one
     * second.
     */
    private fun animateTextsIn(descView: QTextView?, titleView: QTextView?) {
        if (descView != null) {
            descView.animate()?.alpha(1f)?.setDuration(1_000)?.setStartDelay(300)?.start()
        }
        if (titleView != null) {
            titleView.animate()?.alpha(0.8f)?.setDuration(1_000)?.setStartDelay(300)?.start()
        }
    }

    private fun playImageIntro() {
        binding?.headerView?.animationView?.animate()?.alpha(1f)?.setDuration(300)?.start()
        binding?.headerView?.animationView?.playAnimation()
    }

    /**
     * This targets the screen-level animation view, not the header's. isDelay adds a 300ms start
     * delay.
     */
    private fun fadeInAnimation(isDelay: Boolean = false) {
        binding?.animationView?.animate()?.alpha(1f)?.setDuration(300)?.setStartDelay(if(isDelay) 300 else 0)?.start()
        binding?.animationView?.playAnimation()
    }

    private fun fadeOutImageAndPause() {
        binding?.headerView?.animationView?.animate()?.alpha(0f)?.setDuration(200)?.start()
        binding?.headerView?.animationView?.pauseAnimation()
    }

    private fun stopAnimation() {
        // The pause happens only while the animation is running, but the fade to 0 always happens.
        if (binding?.animationView?.isAnimating == true) {
            binding?.animationView?.pauseAnimation()
        }
        binding?.animationView?.animate()?.alpha(0f)?.setDuration(200)?.start()
    }

    private fun collapseSheets() {
        // The flag must be set before the collapse callback fires, because that callback checks it
        // to decide whether to show the footer.
        viewModel.isCalvenoSeen = true
        bottomSheetOneBehavior.peekHeight = 0
        bottomSheetOneBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // An existing binding is reused. onDestroyView clears it, so each new view normally
        // inflates afresh, and callbacks that use binding?. do nothing while no view exists.
        if (binding == null) {
            binding = GuideScreenTwoBinding.inflate(inflater, container, false)
        }
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object
}
