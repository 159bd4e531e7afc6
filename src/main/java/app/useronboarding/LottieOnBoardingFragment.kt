/*
 * Runs a paged onboarding screen driven by two Lottie views. A parent animation plays an entry
 * segment, then moves through per-page frame ranges and finally an exit segment. A child animation
 * for each page plays an entry segment and then loops. onViewCreated reads the parcelable data,
 * and setupOnBoarding wires the ViewPager2 adapter, the page-change callback and the proceed
 * controls. Swipes feed onPageScrolled, which blends colours, fades the controls and scrubs parent
 * frames. The proceed button instead animates parent frames and then jumps the pager. isExitReady
 * turns true only after the parent entry ends; on the last page the exit animation leads to
 * navigateToNextScreen.
 */
package app.useronboarding

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.analytics.ClevertapEventsManager
import app.analytics.EventSource
import app.auth2.AuthRepository
import app.background.AppConfig
import app.calllog.LottieCacheLoader
import app.contacts2.getIntSetting
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import app.databinding.LottieOnBoardingFragmentBinding
import app.useronboarding.adapter.OnBoardingAdapter
import app.useronboarding.animation.AnimationHelper
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.google.android.material.animation.ArgbEvaluatorCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.VeldaRenApplication
import com.veldaren.app.R
import com.veldaren.app.ui.auth.AuthActivity
import com.veldaren.app.ui.calveno.CalveNoActivity
import com.veldaren.app.ui.calveno.useronboarding.models.UserOnBoardingModel.LottieOnBoarding
import com.veldaren.app.ui.calveno.useronboarding.ui.UserOnBoardingActivity
import com.veldaren.app.utils.lerp
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import kotlin.math.floor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.InputStream

@SuppressLint("Recycle")
class LottieOnBoardingFragment :
    Fragment(R.layout.lottie_on_boarding_fragment) {

    /**
     * Set in onCreateView and cleared in onDestroyView, so any requireBinding call outside that
     * window throws.
     */
    private var binding: LottieOnBoardingFragmentBinding? = null
    /**
     * Assigned in onViewCreated before setupOnBoarding runs; callbacks read it for frame ranges,
     * texts and colours, so it must be set before any of them fire.
     */
    private lateinit var onBoardingData: LottieOnBoarding
    /**
     * Both the adapter and the pager reference are created in setupOnBoarding and are used by
     * every page-change and click path afterwards.
     */
    private lateinit var onBoardingAdapter: OnBoardingAdapter
    private lateinit var onBoardingViewPager: ViewPager2

    /**
     * Each set is created once and reused by every show or hide call. onPause, onResume and
     * onDestroyView act on the same instances.
     */
    private val showAnimatorSet by lazy { AnimatorSet() }
    private val hideAnimatorSet by lazy { AnimatorSet() }

    /**
     * Stays false until the parent entry segment has finished. Until then, page selection does not
     * start child animations and swipes do not scrub parent frames.
     */
    private var isExitReady = false

    /**
     * One-way latch so repeated taps on the last page start the exit sequence and navigation only
     * once.
     */
    private var isExiting = false

    /**
     * Waits until the view lifecycle is at least STARTED, then pushes the event off the main
     * thread. The page is reported 1-based: position 0 is sent as "Current Page" 1.
     */
    private fun sendOnBoardingScreenViewedCTEvent(pageIndex: Int) {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            withContext(Dispatchers.IO) {
                ClevertapEventsManager.pushCustomEvent(
                    requireContext(), "Onboarding Screen Viewed",
                    mutableMapOf(
                        "Current Page" to pageIndex + 1,
                        "Version Number" to onBoardingData.versionNumber
                    )
                )
            }
        }
    }

    /**
     * Reports the transition as 1-based page numbers, so index 0 is sent as From 1, To 2.
     */
    private fun sendProceedButtonTappedCTEvent(index: Int) {
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            withContext(Dispatchers.IO) {
                ClevertapEventsManager.pushCustomEvent(
                    requireContext(), "Onboarding CTA Tapped",
                    mutableMapOf(
                        "From" to index + 1,
                        "To" to index + 2,
                        "Version Number" to onBoardingData.versionNumber
                    )
                )
            }
        }
    }

    /**
     * Places the three controls at y 200, the same value the show animation slides them up from,
     * so the first show does not jump.
     */
    private fun resetViewsOffscreen() {
        requireBinding().apply {
            pagerIndicator.y = 200f
            proceedText.y = 200f
            proceedButton.y = 200f
        }
    }

    /**
     * Both controls share one click path: the button forwards its tap to the text, so the
     * next-or-exit logic lives only in onNextButtonClick.
     */
    private fun setupButtonClicks(lastPage: Int) {
        val binding = requireBinding()
        binding.proceedText.setOnClickListener { onNextButtonClick(lastPage, it) }
        binding.proceedButton.setOnClickListener { onProceedButtonClick(binding, it) }
    }

    /**
     * Any current page from 0 up to lastPage minus 1 advances by one with the scripted animation.
     * The last page, or any out-of-range index, starts the exit instead.
     */
    private fun onNextButtonClick(lastPage: Int, it: View) {
        if (onBoardingViewPager.currentItem < lastPage && onBoardingViewPager.currentItem >= 0)
            animateToPage(onBoardingViewPager.currentItem, lastPage)
        else playExitAnimation()
        // currentItem is read right after animateToPage starts, and the pager only moves when that
        // animation ends. The event therefore reports the page being left: from page 0 it sends
        // From 1, To 2.
        sendProceedButtonTappedCTEvent(onBoardingViewPager.currentItem)
    }

    /**
     * Forwards to the text's click listener, so both controls behave the same way.
     */
    private fun onProceedButtonClick(
        binding: LottieOnBoardingFragmentBinding,
        it: View
    ) {
        binding.proceedText.performClick()
    }

    /**
     * Derives the page count and format before anything reads them. It then starts the parent
     * animation and registers the callback that keeps colours, alpha and frames in sync with the
     * pager.
     */
    private fun setupOnBoarding(boardingData: LottieOnBoarding) {
        boardingData.apply {
            // Page count comes from the number of proceed texts, so windowColors, childLotties and
            // parentLottie.pages must have at least that many entries.
            totalPages = proceedTexts.size
            lottieFormat = AnimationHelper.toLottieFormat(parentLottie.url)
        }
        resetViewsOffscreen()
        // The adapter is given the activity's fragment manager and this fragment's lifecycle.
        onBoardingAdapter = OnBoardingAdapter(
            boardingData.totalPages,
            requireActivity().supportFragmentManager,
            lifecycle
        )
        onBoardingViewPager = requireBinding().onboardingPager
        onBoardingViewPager.adapter = onBoardingAdapter

        // Loading is asynchronous for both formats; isExitReady flips only when the entry segment
        // finishes, not here.
        playParentLottieByFormat(boardingData.parentLottie, boardingData.lottieFormat)

        // lastPage is the zero-based index of the final page: with 3 proceed texts it is 2.
        registerPageChangeCallback(
            boardingData.totalPages - 1,
            boardingData.windowColors, boardingData.lottieFormat
        )

        requireBinding().pagerIndicator.apply { setViewPager2(onBoardingViewPager) }
        setupButtonClicks(boardingData.totalPages - 1)
    }

    /**
     * Registers one callback whose handlers keep the background, indicator, controls and parent
     * frame in step with the pager position and offset.
     */
    private fun registerPageChangeCallback(
        lastPage: Int,
        colors: List<LottieOnBoarding.ColorTuple>,
        lottieFormat: LottieOnBoarding.LottieFormat
    ) {
        onBoardingViewPager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(
                    position: Int, positionOffset: Float, positionOffsetPixels: Int
                ) {
                    // Called every scroll frame with position as the left page and positionOffset
                    // from 0 towards 1. Each update uses the same pair, so colours, alpha and
                    // frames stay consistent during a drag.
                    updateBackgroundColor(colors, position, positionOffset, lastPage)
                    updateLottieFrame(position, positionOffset, lastPage)
                    updateButtonAlpha(positionOffset)
                    updatePageScroll(colors, position, positionOffset, lastPage)
                }

                override fun onPageSelected(position: Int) {
                    // Child animations only start once the parent entry has finished; before that,
                    // the first child is started from the entry-end handlers instead.
                    if (isExitReady)
                        playChildLottieByFormat(onBoardingData.childLotties[position], lottieFormat)
                    playShowAnimation()
                    sendOnBoardingScreenViewedCTEvent(position)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // Alpha updates during a drag can set the controls to GONE; reaching idle
                    // always makes them visible again.
                    if (state == ViewPager2.SCROLL_STATE_IDLE) {
                        requireBinding().pagerIndicator.visibility = View.VISIBLE
                        requireBinding().proceedText.visibility = View.VISIBLE
                        requireBinding().proceedButton.visibility = View.VISIBLE
                    }
                }
            }
        )
    }

    /**
     * Makes the controls visible, then slides them up from 200 to 0 and fades them in. Every
     * animator in the set uses a 500 ms duration and a decelerate curve, and the set starts after
     * a one second delay.
     */
    private fun playShowAnimation(): AnimatorSet {
        requireBinding().apply {
            pagerIndicator.visibility = View.VISIBLE
            proceedText.visibility = View.VISIBLE
            proceedButton.visibility = View.VISIBLE
            val indicatorSlide = AnimationHelper.slideAnimator(pagerIndicator, 200f, 0f)
            val indicatorFade = AnimationHelper.fadeAnimator(pagerIndicator, 0f, 1f)
            val textSlide = AnimationHelper.slideAnimator(proceedText, 200f, 0f)
            val textFade = AnimationHelper.fadeAnimator(proceedText, 0f, 1f)
            val buttonSlide = AnimationHelper.slideAnimator(proceedButton, 200f, 0f)
            val buttonFade = AnimationHelper.fadeAnimator(proceedButton, 0f, 1f)
            return showAnimatorSet.apply {
                // The play/with chain joins all six animators into the same start point, so the
                // indicator, text and button move together.
                play(indicatorSlide).with(indicatorFade)
                play(indicatorFade).with(textSlide)
                play(textSlide).with(textFade)
                play(buttonSlide).with(buttonFade)
                duration = 500L
                startDelay = 1000L
                interpolator = DecelerateInterpolator()
                start()
            }
        }
    }

    /**
     * Persists the reached screen level and a value of 1 under key 37 before choosing the next
     * activity, and finishes the host activity whichever branch runs.
     */
    private fun navigateToNextScreen() {
        val nextScreen = AppConfig.Screen.PHONESCREEN_HOME.level.value
        // Both settings are written through the auxiliary realm instance, which is closed straight
        // after the writes.
        AuxiliaryRealm.realm.apply {
            setIntSetting(this, 66, nextScreen)
            setIntSetting(this, 37, 1)
            close()
        }
        val context = requireContext()
        // Reads key 37 back right after writing 1 to it; onboarding is shown again only if the
        // stored value differs.
        if (getIntSetting(37) != 1)
            context.startActivity(Intent(context, UserOnBoardingActivity::class.java))
        else if (nextScreen < AppConfig.latestVersion())
            AppConfig.Screen.values()
                .firstOrNull { nextScreen + 1 == it.level.value }
                ?.also { matchedClass ->
                    VeldaRenApplication::class.java.classLoader?.loadClass(matchedClass.className)
                        ?.also { clazz ->
                            val intent =
                                Intent(context, clazz).apply {
                                    // Tags the launch with ON_BOARDING as its source so the next
                                    // screen can tell where it came from.
                                    putExtra(
                                        "source",
                                        EventSource.ON_BOARDING
                                    )
                                }
                            context.startActivity(intent)
                        }
                }
        else {
            // With no later screen to show, the user goes to the home activity if auth tokens are
            // present, and to AuthActivity otherwise.
            if (AuthRepository().hasAuthTokens())
                context.startActivity(Intent(context, CalveNoActivity::class.java))
            else context.startActivity(Intent(context, AuthActivity::class.java))
        }
        // Runs after whichever branch above, so this screen never stays on the back stack.
        requireActivity().finish()
    }

    /**
     * Maps the swipe offset to control alpha in a V shape. At offset 0.2 alpha is 0.99 − 0.6 =
     * 0.39; at 0.33 it reaches 0. It stays at or below 0 up to 0.66, then rises as abs(1.98 −
     * 3·offset), for example 0.42 at 0.8 and 0.99 at 0.99.
     */
    private fun updateIndicatorAlpha(offset: Float) {
        requireBinding().apply {
            pagerIndicator.alpha = if (offset <= 0.66f) (0.99f - 3 * offset) else
                abs(1.98f - 3 * offset)
            // Each control becomes GONE once its alpha is at or below zero; the idle-state handler
            // or playShowAnimation makes it visible again.
            if (pagerIndicator.alpha <= 0f)
                pagerIndicator.visibility = View.GONE
            proceedText.alpha = if (offset <= 0.66f) (0.99f - 3 * offset) else
                abs(1.98f - 3 * offset)
            if (proceedText.alpha <= 0f)
                proceedText.visibility = View.GONE
            proceedButton.alpha = if (offset <= 0.66f) (0.99f - 3 * offset) else
                abs(1.98f - 3 * offset)
            if (proceedButton.alpha <= 0f)
                proceedButton.visibility = View.GONE
        }
    }

    /**
     * Sets the indicator colours, proceed text and text/button tint for the page being scrolled.
     * The indicator accent is blended by offset only while there is a next page to blend into.
     */
    private fun updateIndicatorColors(
        colors: List<LottieOnBoarding.ColorTuple>, position: Int, offset: Float,
        lastIndex: Int
    ) {
        requireBinding().apply {
            when {
                // Positions 0 up to lastIndex minus 1 blend colors[position] into colors[position
                // + 1] for the indicator. The text and button use the left page's accent
                // unblended.
                position in 0 until lastIndex -> {
                    pagerIndicator.apply {
                        val fromAccent = ArgbEvaluatorCompat().evaluate(
                            offset, Color.parseColor(colors[position].accent),
                            Color.parseColor(colors[position + 1].accent)
                        )
                        setDotIndicatorColor(fromAccent.toInt())
                        setStrokeDotsIndicatorColor(fromAccent.toInt())
                    }
                    proceedText.apply {
                        // Text switches to the left page's entry, so during a swipe from page 1 to
                        // 2 it still shows text 1.
                        text = onBoardingData.proceedTexts[position]
                        setTextColor(Color.parseColor(colors[position].accent))
                        proceedButton.setColorFilter(Color.parseColor(colors[position].accent))
                    }
                }
                else -> {
                    // The last page, or any position outside the range, uses the final colour
                    // entry, with no blending.
                    pagerIndicator.apply {
                        setDotIndicatorColor(
                            Color.parseColor(
                                colors[colors.size - 1].accent
                            )
                        )
                        setStrokeDotsIndicatorColor(
                            Color.parseColor(
                                colors[colors.size - 1].accent
                            )
                        )
                    }
                    proceedText.apply {
                        text = onBoardingData.proceedTexts[position]
                        setTextColor(Color.parseColor(colors[colors.size - 1].accent))
                        proceedButton.setColorFilter(Color.parseColor(colors[colors.size - 1].accent))
                    }
                }
            }
        }
    }

    /**
     * Fails with a NullPointerException if called before onCreateView or after onDestroyView.
     */
    private fun requireBinding() = binding!!

    /**
     * Blends background colours by offset between the left page and the next one. For example,
     * with 3 pages, position 1 at offset 0.5 gives a colour halfway between colors[1] and
     * colors[2]. Color.parseColor throws on a colour string it cannot parse.
     */
    private fun updateBackgroundColor(
        colors: List<LottieOnBoarding.ColorTuple>,
        position: Int, offset: Float, lastIndex: Int
    ) {
        requireBinding().apply {
            when {
                position in 0 until lastIndex -> {
                    val fromColor = ArgbEvaluatorCompat().evaluate(
                        offset, Color.parseColor(colors[position].background),
                        Color.parseColor(colors[position + 1].background)
                    )
                    onboardingPager.setBackgroundColor(fromColor.toInt())
                }
                else -> {
                    // On the last page there is nothing to blend towards, so the final background
                    // is applied directly.
                    onboardingPager.setBackgroundColor(
                        Color.parseColor(
                            colors[colors.size - 1].background
                        )
                    )
                }
            }
        }
    }

    /**
     * Fades the child animation in a V over the swipe: 1 at offset 0, 0 at 0.25, below zero up to
     * 0.75, then abs(3 − 4·offset). For example, 0.2 at 0.8 and 1 at offset 1.
     */
    private fun updateButtonAlpha(offset: Float) {
        requireBinding().apply {
            lottieChild.alpha = if (offset <= 0.75f) (1f - 4 * offset) else abs(3f - 4 * offset)
        }
    }

    /**
     * Alpha is set before colours, so controls hidden by the alpha step still receive the correct
     * text and tint.
     */
    private fun updatePageScroll(
        colors: List<LottieOnBoarding.ColorTuple>,
        position: Int, offset: Float, lastIndex: Int
    ) {
        updateIndicatorAlpha(offset)
        updateIndicatorColors(colors, position, offset, lastIndex)
    }

    // Scrubs the parent animation through the current page's frame range while swiping
    private fun updateLottieFrame(position: Int, offset: Float, maxPosIndex: Int) {
        // Only scrubs while a next page exists and the parent entry has finished. The interpolated
        // frame is truncated by toInt, so 89.5 becomes frame 89.
        when {
            position in 0 until maxPosIndex && isExitReady -> requireBinding().lottieParent.setFrame(
                lerp(
                    onBoardingData.parentLottie.pages[position].startFrame.toFloat(),
                    onBoardingData.parentLottie.pages[position].endFrame.toFloat() - 1,
                    offset
                ).also { floor(it.toDouble()) }.toInt()
            )
        }
    }

    /**
     * Reverse of the show animation: slides the controls from 0 down to 200 and fades them out.
     * Every animator in the set runs over 200 ms with an accelerate curve and no start delay.
     */
    private fun playHideAnimation(): AnimatorSet {
        requireBinding().apply {
            val indicatorSlide = AnimationHelper.slideAnimator(pagerIndicator, 0f, 200f)
            val indicatorFade = AnimationHelper.fadeAnimator(pagerIndicator, 1f, 0f)
            val textSlide = AnimationHelper.slideAnimator(proceedText, 0f, 200f)
            val textFade = AnimationHelper.fadeAnimator(proceedText, 1f, 0f)
            val buttonSlide = AnimationHelper.slideAnimator(proceedButton, 0f, 200f)
            val buttonFade = AnimationHelper.fadeAnimator(proceedButton, 1f, 0f)
            hideAnimatorSet.apply {
                play(indicatorSlide).with(indicatorFade)
                play(indicatorFade).with(textSlide)
                play(textSlide).with(textFade)
                play(buttonSlide).with(buttonFade)
                duration = 200L
                interpolator = AccelerateInterpolator()
                start()
            }
            return hideAnimatorSet
        }
    }

    /**
     * setCurrentItem without smooth scroll produces no gradual scroll callbacks. This animator
     * drives the background blend itself, from offset 0 to 0.99 over 500 ms, while the parent
     * frames animate.
     */
    private fun animatePageChange(pageIndex: Int, lastIndex: Int) {
        // The animated value is kept in a mutable holder that the update listener writes each
        // frame before passing it on.
        val positionOffset = Ref.FloatRef()
        ValueAnimator.ofFloat(0f, 0.99f).apply {
            addUpdateListener {
                positionOffset.element = it.animatedValue as Float
                updateBackgroundColor(
                    onBoardingData.windowColors,
                    pageIndex, positionOffset.element, lastIndex
                )
            }
            duration = 500L
            interpolator = DecelerateInterpolator()
            start()
        }
    }

    /**
     * Child animations are loaded only for JSON and dotLottie formats; any other format leaves the
     * child view unchanged.
     */
    private fun playChildLottieByFormat(
        child: LottieOnBoarding.ChildLottie,
        lottieFormat: LottieOnBoarding.LottieFormat
    ) {
        requireBinding().lottieChild.apply {
            when (lottieFormat) {
                LottieOnBoarding.LottieFormat.JSON -> {
                    playChildLottieForJson(child)
                }
                LottieOnBoarding.LottieFormat.DOT_LOTTIE -> {
                    playChildLottieForDotLottie(child)
                }
                else -> {}
            }
        }
    }

    private fun playChildLottieForDotLottie(child: LottieOnBoarding.ChildLottie) {
        val lottieView = requireBinding().lottieChild

        // Bound to the view lifecycle, so the load waits for STARTED and is dropped when the view
        // is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // The stream is opened on the IO dispatcher, and a null stream leaves the view empty.
            // Each load path closes the stream once: after the composition is set on success, or
            // in logStreamError on failure.
            val stream = withContext(Dispatchers.IO) {
                LottieCacheLoader.openDotLottieStream(
                    child.url,
                    child.url,
                    lottieView.context
                )
            }
            if (stream != null)
                withContext(Dispatchers.Main) {
                    LottieCompositionFactory.fromJsonInputStream(stream, child.url)
                        .addListener { task ->
                            onCompositionLoaded(lottieView, child, stream, task)
                        }
                        .addFailureListener { throwable ->
                            logStreamError(stream, throwable)
                        }
                }
        }
    }

    /**
     * Stops whatever the child view was playing before fetching the new composition from its URL.
     * A failed load is printed and recorded, and the previous composition stays set.
     */
    private fun playChildLottieForJson(child: LottieOnBoarding.ChildLottie) {
        val lottieView = requireBinding().lottieChild
        lottieView.cancelAnimation()
        LottieCompositionFactory.fromUrl(
            requireContext(),
            child.url
        )
            .addListener { task -> onChildLottieLoaded(lottieView, child, task) }
            .addFailureListener { logLottieError(it) }
    }

    /**
     * Plays one range from entry start to loop end; the update listener below narrows it to the
     * loop segment once playback reaches the entry's end.
     */
    private fun onChildLottieLoaded(
        lottieView: LottieAnimationView,
        child: LottieOnBoarding.ChildLottie,
        task: LottieComposition
    ) {
        lottieView.apply {
            setComposition(task)
            setMinAndMaxFrame(child.entry.startFrame, child.loop.endFrame)
            // Once the entry segment is done, keep looping the loop segment
            addAnimatorUpdateListener {
                // Switches to the loop segment once playback reaches or passes the frame before
                // entry.endFrame. This relies on the starting range, entry start to loop end,
                // passing through that frame.
                if (lottieView.frame >= child.entry.endFrame - 1) {
                    // Clearing every update listener makes the switch happen once, and it also
                    // removes any other update listeners on this view.
                    lottieView.removeAllUpdateListeners()
                    lottieView.setMinAndMaxFrame(child.loop.startFrame, child.loop.endFrame)
                    lottieView.repeatCount = ValueAnimator.INFINITE
                }
            }
            playAnimation()
        }
    }

    /**
     * Prints the failure and records it as a non-fatal exception in Crashlytics.
     */
    private fun logLottieError(it: Throwable) {
        it.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(it)
    }

    /**
     * Starts the parent animation for the detected format. For any other format nothing loads, so
     * isExitReady stays false and child playback and frame scrubbing never begin.
     */
    private fun playParentLottieByFormat(parentLottie: LottieOnBoarding.ParentLottie, lottieFormat: LottieOnBoarding.LottieFormat) {
        when (lottieFormat) {
            LottieOnBoarding.LottieFormat.JSON -> playParentLottieForJson(parentLottie)
            LottieOnBoarding.LottieFormat.DOT_LOTTIE -> playParentLottieForDotLottie(parentLottie)
            else -> {}
        }
    }

    /**
     * Fades the child out over 200 ms, then hides the controls and drives the parent through its
     * exit frames, navigating only after that animator ends.
     */
    private fun playExitAnimation() {
        if (isExiting) return
        isExiting = true
        ObjectAnimator.ofFloat(requireBinding().lottieChild, "alpha", 1f, 0f).apply {
            duration = 200L
            addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    // Runs the hide animation and the exit-frame animation at the same time once
                    // the child has faded out.
                    override fun onAnimationEnd(animation: Animator) {
                        playHideAnimation()
                        requireBinding().lottieParent.apply {
                            ObjectAnimator.ofInt(
                                this, "frame",
                                onBoardingData.parentLottie.exit.startFrame, onBoardingData.parentLottie.exit.endFrame
                            ).apply {
                                // Duration is derived by AnimationHelper from the exit frame
                                // range, so a longer segment plays for longer.
                                duration = AnimationHelper.durationFor(
                                    onBoardingData.parentLottie.exit.startFrame,
                                    onBoardingData.parentLottie.exit.endFrame
                                )
                                start()
                                addListener(
                                    object : Animator.AnimatorListener {
                                        override fun onAnimationStart(animation: Animator) {
                                        }

                                        // Navigation waits for the last exit frame, so the
                                        // activity finishes only after the exit segment has
                                        // played.
                                        override fun onAnimationEnd(animation: Animator) {
                                            navigateToNextScreen()
                                        }

                                        override fun onAnimationCancel(animation: Animator) {
                                        }

                                        override fun onAnimationRepeat(animation: Animator) {
                                        }

                                    }
                                )
                            }
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                }
            )
            start()
        }
    }

    /**
     * Advances one page without a swipe. Controls hide, the child fades over 300 ms and the parent
     * plays pages[pageIndex] frames. When that ends the pager jumps to the next page, so
     * onPageSelected fires for it as well.
     */
    private fun animateToPage(pageIndex: Int, lastIndex: Int) {
        val childFadeAnimator = ObjectAnimator.ofFloat(requireBinding().lottieChild, "alpha", 1f, 0f).apply {
            duration = 300L
        }
        playHideAnimation()
        ObjectAnimator.ofInt(
            requireBinding().lottieParent, "frame",
            onBoardingData.parentLottie.pages[pageIndex].startFrame,
            onBoardingData.parentLottie.pages[pageIndex].endFrame
        ).apply {
            duration = AnimationHelper.durationFor(
                onBoardingData.parentLottie.pages[pageIndex].startFrame,
                onBoardingData.parentLottie.pages[pageIndex].endFrame
            )
            // Starts the background colour blend alongside the frame animator, so both play
            // together rather than one after the other.
            animatePageChange(pageIndex, lastIndex)
            addListener(
                object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        // The view may have been destroyed before this animator ends; returning
                        // here avoids touching the cleared binding.
                        if (binding == null) return
                        // Jumps without smooth scrolling because the parent frame animation has
                        // already played the transition.
                        onBoardingViewPager.setCurrentItem(pageIndex + 1, false)
                        requireBinding().apply { proceedText.text = onBoardingData.proceedTexts[pageIndex + 1] }
                        playShowAnimation()
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                }
            )
            start()
        }
        // The child fade starts after the parent animator, and both run in parallel.
        childFadeAnimator.start()
    }

    /**
     * Opens the parent's dotLottie stream off the main thread and builds the composition on Main.
     * A null stream means nothing is loaded and isExitReady stays false.
     */
    private fun playParentLottieForDotLottie(parentLottie: LottieOnBoarding.ParentLottie) {
        val lottieView = requireBinding().lottieParent

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            val stream = withContext(Dispatchers.IO) {
                LottieCacheLoader.openDotLottieStream(
                    parentLottie.url,
                    parentLottie.url,
                    lottieView.context
                )
            }
            if (stream != null)
                withContext(Dispatchers.Main) {
                    LottieCompositionFactory.fromJsonInputStream(stream, parentLottie.url)
                        .addListener { task ->
                            onCompositionLoaded(lottieView, parentLottie, stream, task)
                        }
                        .addFailureListener { throwable ->
                            logStreamError(stream, throwable)
                        }
                }
        }
    }

    /**
     * Loads the parent composition from its URL; a failure is printed and recorded, and nothing
     * plays.
     */
    private fun playParentLottieForJson(parentLottie: LottieOnBoarding.ParentLottie) {
        val lottieView = requireBinding().lottieParent
        LottieCompositionFactory.fromUrl(
            requireContext(),
            parentLottie.url
        )
            .addListener { task -> onParentLottieLoaded(lottieView, parentLottie, task) }
            .addFailureListener { logParentLottieError(it) }
    }

    /**
     * Plays only the entry segment first. The last frame is excluded by taking entry.endFrame − 1;
     * the dotLottie path keeps entry.endFrame.
     */
    private fun onParentLottieLoaded(
        lottieView: LottieAnimationView,
        parentLottie: LottieOnBoarding.ParentLottie,
        task: LottieComposition
    ) {
        lottieView.apply {
            setComposition(task)
            setMinAndMaxFrame(
                parentLottie.entry.startFrame,
                parentLottie.entry.endFrame - 1
            )
            // Removes itself on the first update, so the end listener is attached to the
            // underlying animator exactly once.
            addAnimatorUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    lottieView.removeUpdateListener(this)
                    onParentEntryEnd(lottieView, parentLottie, animation)
                }
            })
            playAnimation()
        }
    }

    /**
     * Attaches an end listener to the animator driving the parent entry segment. When it fires,
     * the page and exit phases are enabled.
     */
    private fun onParentEntryEnd(
        lottieView: LottieAnimationView,
        parentLottie: LottieOnBoarding.ParentLottie,
        it: ValueAnimator
    ) {
        it.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Widens the allowed range from entry start to exit end, so later frame
                    // animations for pages and the exit are not limited to the entry range.
                    lottieView.setMinAndMaxFrame(
                        parentLottie.entry.startFrame,
                        parentLottie.exit.endFrame
                    )
                    // From here on, page selection plays child animations and swipes scrub parent
                    // frames.
                    isExitReady = true
                    requireBinding().proceedText.text = onBoardingData.proceedTexts[0]
                    playChildLottieByFormat(onBoardingData.childLotties[0], onBoardingData.lottieFormat)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            }
        )
    }

    /**
     * Same handling as logLottieError: printed, then recorded to Crashlytics.
     */
    private fun logParentLottieError(it: Throwable) {
        it.printStackTrace()
        FirebaseCrashlytics.getInstance().recordException(it)
    }

    /**
     * Child overload for dotLottie. It plays the entry segment once, then hooks the end of that
     * run to switch into an endless loop segment.
     */
    private fun onCompositionLoaded(
        lottieView: LottieAnimationView,
        child: LottieOnBoarding.ChildLottie,
        stream: InputStream,
        composition: LottieComposition
    ) {
        lottieView.apply {
            setComposition(composition)
            setMinAndMaxFrame(child.entry.startFrame, child.entry.endFrame)
            // Entry is played a single time; the loop segment gets INFINITE repeats later in
            // onEntryAnimationStart.
            repeatCount = 0
            playAnimation()
            addAnimatorUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    lottieView.removeUpdateListener(this)
                    onEntryAnimationStart(lottieView, child, animation)
                }
            })
        }
        // The composition is already built when this listener runs, so the stream is closed right
        // after it is set on the view.
        stream.close()
    }

    /**
     * Parent overload for dotLottie, chosen by the ParentLottie parameter type. Unlike the JSON
     * path, the entry range includes entry.endFrame.
     */
    private fun onCompositionLoaded(
        lottieView: LottieAnimationView,
        lottie: LottieOnBoarding.ParentLottie,
        stream: InputStream,
        composition: LottieComposition
    ) {
        lottieView.apply {
            setComposition(composition)
            setMinAndMaxFrame(lottie.entry.startFrame, lottie.entry.endFrame)
            playAnimation()
            addAnimatorUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
                override fun onAnimationUpdate(animation: ValueAnimator) {
                    lottieView.removeUpdateListener(this)
                    onEntryAnimationStart(lottieView, lottie, animation)
                }
            })
        }
        stream.close()
    }

    /**
     * On entry end, clears the view's animator listeners, narrows to the loop range and replays it
     * forever.
     */
    private fun onEntryAnimationStart(
        lottieView: LottieAnimationView,
        child: LottieOnBoarding.ChildLottie,
        it: ValueAnimator
    ) {
        it.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Clearing all listeners first stops this end handler from running again when
                    // the looping animation is later stopped.
                    lottieView.removeAllAnimatorListeners()
                    lottieView.setMinAndMaxFrame(child.loop.startFrame, child.loop.endFrame)
                    lottieView.repeatCount = ValueAnimator.INFINITE
                    lottieView.playAnimation()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            }
        )
        // Calls playAnimation on the view again right after the listener is attached.
        lottieView.playAnimation()
    }

    /**
     * On the parent's entry end, widens the frame range and sets the first proceed text. It then
     * shows the controls, enables the page phase and starts the first child.
     */
    private fun onEntryAnimationStart(
        lottieView: LottieAnimationView,
        lottie: LottieOnBoarding.ParentLottie,
        it: ValueAnimator
    ) {
        it.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Allows frames from entry start through exit end so page and exit animators
                    // can move beyond the entry range.
                    lottieView.setMinAndMaxFrame(lottie.entry.startFrame, lottie.exit.endFrame)
                    requireBinding().proceedText.text = onBoardingData.proceedTexts[0]
                    playShowAnimation()
                    // Set before the first child is started, so onPageSelected calls after this
                    // point also start child animations.
                    isExitReady = true
                    playChildLottieByFormat(onBoardingData.childLotties[0], onBoardingData.lottieFormat)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            }
        )
        lottieView.playAnimation()
    }

    /**
     * Closes the stream on a failed load and prints the error; unlike the other error handlers it
     * does not record to Crashlytics.
     */
    private fun logStreamError(stream: InputStream, it: Throwable) {
        stream.close()
        it.printStackTrace()
    }

    /**
     * Resumes the show and hide sets that onPause paused, so their timing continues where it
     * stopped.
     */
    override fun onResume() {
        super.onResume()
        showAnimatorSet.resume()
        hideAnimatorSet.resume()
    }

    /**
     * The parcelable argument is required; a missing value throws before any setup, so
     * setupOnBoarding always runs with data.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onBoardingData = arguments?.getParcelable<LottieOnBoarding>("LottieOnBoardingData")
            ?: throw Exception("OnBoarding data received is null")
        setupOnBoarding(onBoardingData)
    }

    /**
     * The view comes from the binding inflated here, and this is where binding becomes non-null.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = LottieOnBoardingFragmentBinding.inflate(inflater)
        return requireBinding().root
    }

    /**
     * Listeners on the shared sets are removed before the binding is cleared, so they do not run
     * against a destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        showAnimatorSet.removeAllListeners()
        hideAnimatorSet.removeAllListeners()
        binding = null
    }

    /**
     * Pauses both shared animator sets while the fragment is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        showAnimatorSet.pause()
        hideAnimatorSet.pause()
    }
}
