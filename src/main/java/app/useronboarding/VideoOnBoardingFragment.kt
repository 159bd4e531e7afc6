/*
 * Shows an onboarding video that plays on a loop, with a five-second progress bar, and then
 * reveals a continue group that sends the user to the next screen. onViewCreated binds the layout,
 * reads the VideoOnBoarding argument and builds an ExoPlayer. The player's state callbacks start
 * or stop a Handler-driven runnable that advances the bar. A player error shows a placeholder
 * image and the continue group at once instead. The handler, progressMs and binding are shared by
 * the runnable and the lifecycle callbacks, so pending ticks must be removed before the binding is
 * cleared.
 */
package app.useronboarding

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.analytics.ClevertapEventsManager
import app.analytics.EventSource
import app.auth2.AuthRepository
import app.background.AppConfig
import app.background.ScreenLevel
import app.contacts2.getIntSetting
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import app.databinding.VideoPlayerPageBinding
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.veldaren.app.VeldaRenApplication
import com.veldaren.app.R
import com.veldaren.app.ui.auth.AuthActivity
import com.veldaren.app.ui.calveno.CalveNoActivity
import com.veldaren.app.ui.calveno.useronboarding.models.UserOnBoardingModel
import com.veldaren.app.ui.calveno.useronboarding.ui.UserOnBoardingActivity
import com.veldaren.app.utils.setViewVisibility

class VideoOnBoardingFragment : Fragment(R.layout.video_on_boarding_fragment), Player.Listener {

    private var binding: VideoPlayerPageBinding? = null
    private var player: SimpleExoPlayer? = null

    /**
     * Playback position saved in onPause and sought back to in onResume.
     */
    private var resumePosition: Long = 0
    private val handler = Handler()
    /**
     * Elapsed countdown in milliseconds. Each tick adds 50, and showVideoProgress does not reset
     * it.
     */
    private var progressMs: Int = 0
    private val progressRunnable = object : Runnable {
        override fun run() {
            progressMs += 50
            // Starting from 0, the tick that brings progressMs to 4950 gives 4950 + 50 >= 5000. It
            // stops the ticks and shows continue, so the last value drawn on the bar is 4900.
            if (progressMs + 50 >= 5000) {
                stopProgressUpdates()
                showContinueAndHideVideo()
                return
            }
            // Reschedules itself every 50 ms until the threshold is reached or stopProgressUpdates
            // removes it.
            requireBinding().videoProgress.setCurrentProgress(progressMs.toFloat())
            handler.postDelayed(this, 50)
        }
    }

    /**
     * Throws once onDestroyView has set binding to null, so callers must run only while the view
     * exists.
     */
    private fun requireBinding(): VideoPlayerPageBinding {
        return this.binding!!
    }

    private fun onContinueClick(view: View) {
        navigateAfterOnboarding()
    }

    companion object {

    }

    /**
     * Writes the two settings, reads setting 37 back, and picks a destination. If the value read
     * is not 1, it starts UserOnBoardingActivity. If the home level is below
     * AppConfig.latestVersion(), it starts the screen whose level is one higher. Otherwise it goes
     * to login or the main activity depending on stored tokens. The host activity is finished in
     * every branch.
     */
    private fun navigateAfterOnboarding() {
        val realm = AuxiliaryRealm.realm
        setIntSetting(realm, 66, AppConfig.Screen.PHONESCREEN_HOME.level.value)
        setIntSetting(realm, 37, 1) // done, dont want to ask again
        // The realm is closed after the writes; the later getIntSetting call takes no realm
        // argument.
        realm.close()

        val nextScreen = AppConfig.Screen.PHONESCREEN_HOME.level.value
        val appConfig = AppConfig
        val context = requireContext()
        val status = getIntSetting(37)
        var newActivity: Class<*>? = null

        if (status != 1) {
            context.startActivity(Intent(context, UserOnBoardingActivity::class.java))
        } else if (nextScreen < appConfig.latestVersion()) {
            var nextScreenEnum: AppConfig.Screen? = null
            // For example, with a home level of 2 the loop looks for the screen with level 3 and
            // stops at the first match. If none matches, nothing is started but the activity still
            // finishes.
            for (screen in AppConfig.Screen.values()) {
                if (screen.level == ScreenLevel(nextScreen + 1)) {
                    nextScreenEnum = screen
                    break
                }
            }
            if (nextScreenEnum != null) {
                val className = nextScreenEnum.className
                val classLoader = VeldaRenApplication::class.java.classLoader
                if (classLoader != null) {
                    // The next activity is resolved by its class name through the application's
                    // class loader.
                    newActivity = classLoader.loadClass(className)
                }
                if (newActivity != null) {
                    val intent = Intent(context, newActivity)
                    // Marks the launch as coming from onboarding for the next screen.
                    intent.putExtra("source", EventSource.ON_BOARDING)
                    context.startActivity(intent)
                }
            }
        } else {
            val authRepository = AuthRepository()

            // Without stored auth tokens the user goes to AuthActivity; otherwise they go to
            // CalveNoActivity.
            if (!authRepository.hasAuthTokens()) {
                val intent = Intent(context, AuthActivity::class.java)
                context.startActivity(intent)
            } else {
                val intent = Intent(context, CalveNoActivity::class.java)
                context.startActivity(intent)
            }
        }
        requireActivity().finish()
    }

    /**
     * Errors from parsing or starting the view intent are printed and recorded to Crashlytics, so
     * a link click never ends in a crash.
     */
    private fun launchLink(link: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(link)
            startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Removing any pending tick first keeps a single runnable chain running. The bar is reset to 0
     * of 5000 and the first tick comes 50 ms later.
     */
    private fun showVideoProgress() {
        stopProgressUpdates()
        val binding = requireBinding()
        binding.videoProgress.setProgressMax(5000f) // 5 seconds
        binding.videoProgress.setCurrentProgress(0f)
        binding.groupVideoPlayed.setViewVisibility(true)
        handler.postDelayed(progressRunnable, 50)
    }

    /**
     * Also hides the progress group, so every caller that stops the ticks hides the bar too.
     */
    private fun stopProgressUpdates() {
        handler.removeCallbacks(progressRunnable)
        requireBinding().groupVideoPlayed.setViewVisibility(false)
    }

    private fun pushOnBoardingStartedEvent(context: Context, url: String) {
        // The event waits until the view lifecycle is at least STARTED, and it is cancelled if the
        // view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            ClevertapEventsManager.pushCustomEvent(
                context, "On Boarding Started", mapOf("Onboarding Video" to url)
            )
        }
    }

    private fun setupTermsText() {
        val termsAndConditions = "Terms and Conditions"
        val privacyPolicy = "Privacy Policy"
        // The newline splits the disclaimer over two lines; both link phrases sit on the second.
        val fullText = "By continuing to the app, you agree to \n" +
                "our ${termsAndConditions} and ${privacyPolicy}"

        // finding the start and end ending of the span text
        val privacyStartIndex = fullText.indexOf(privacyPolicy)
        // Each phrase appears once in fullText, so indexOf finds its only position and the end
        // index is start plus length.
        val privacyEndIndex = privacyStartIndex + privacyPolicy.length
        val termsStartIndex = fullText.indexOf(termsAndConditions)
        val termsEndIndex = termsStartIndex + termsAndConditions.length

        val spannableText = SpannableStringBuilder(fullText)

        // Set clickable span on "Privacy Policy"
        val privacyPolicyClickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The privacy link comes from the remote config key, while the terms link below is
                // a fixed address.
                val url =
                    FirebaseRemoteConfig.getInstance().getString("privacy_policy_link")
                launchLink(url)
                ClevertapEventsManager.pushCustomEvent(
                    requireContext(), "Privacy Policy Clicked", mapOf(
                        "Source" to EventSource.DEMO_VIDEO_SCREEN.label,
                    )
                )
            }
        }
        // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins the span, but text
        // inserted at its end does not.
        spannableText.setSpan(
            privacyPolicyClickable, privacyStartIndex, privacyEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableText.setSpan(
            StyleSpan(Typeface.BOLD), privacyStartIndex, privacyEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Set clickable span on "Terms and Conditions"
        val termsAndConditionsClickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                launchLink("https://www.company.example/terms")
                ClevertapEventsManager.pushCustomEvent(
                    requireContext(), "Terms and Conditions Clicked", mapOf(
                        "Source" to EventSource.DEMO_VIDEO_SCREEN.label,
                    )
                )
            }
        }
        spannableText.setSpan(
            termsAndConditionsClickable,
            termsStartIndex,
            termsEndIndex,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableText.setSpan(
            StyleSpan(Typeface.BOLD), termsStartIndex, termsEndIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Set the styled text to the TextView
        val textView = requireBinding().disclaimerText
        // Replaces any earlier text, so calling setupTermsText again from showImagePlaceholder
        // does not duplicate spans.
        textView.text = spannableText

        // Add movementMethod to make the span clickable
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Builds a progressive (non-adaptive) source whose HTTP user agent is derived from the app
     * name.
     */
    private fun buildMediaSource(uri: Uri): MediaSource {
        val dataSourceFactory = DefaultDataSourceFactory(
            requireContext(), Util.getUserAgent(
                requireContext(), getString(R.string.app_name)
            )
        )

        return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
    }

    /**
     * Creates a player that repeats the single item and starts as soon as it is ready. Registering
     * this fragment as listener lets state changes drive the countdown, and errors switch to the
     * placeholder.
     */
    private fun setupVideoPlayer(boarding: UserOnBoardingModel.VideoOnBoarding) {
        setupTermsText()
        player = SimpleExoPlayer.Builder(requireContext()).build()
        player?.repeatMode = Player.REPEAT_MODE_ONE
        player?.playWhenReady = true
        val binding = requireBinding()

        binding.playerView.player = player
        (binding.playerView.player as SimpleExoPlayer?)?.addListener(this)
        val playerView = binding.playerView
        playerView.setViewVisibility(true)

        // prepare the player once the player view is attached to the window
        if (ViewCompat.isAttachedToWindow(playerView)) {
            // The view is already attached, so the source is prepared at once.
            player?.prepare(buildMediaSource(Uri.parse(boarding.url)))
        } else {
            // The listener removes itself on the first attach, so prepare runs only once for this
            // player.
            playerView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    playerView.removeOnAttachStateChangeListener(this)
                    player?.prepare(buildMediaSource(Uri.parse(boarding.url)))
                }

                override fun onViewDetachedFromWindow(v: View) {}
            })
        }
        // Only the last path segment is sent; for example, a URL ending in /intro.mp4 sends
        // intro.mp4.
        pushOnBoardingStartedEvent(requireContext(), Uri.parse(boarding.url).pathSegments.last())
    }

    /**
     * Used on player errors: the countdown is skipped, continue is shown right away, and the
     * placeholder image is shown.
     */
    private fun showImagePlaceholder() {
        setupTermsText()
        val binding = requireBinding()
        stopProgressUpdates()
        showContinueAndHideVideo()
        binding.placeholderImage.setViewVisibility(true)
    }

    private fun showContinueAndHideVideo() {
        requireBinding().groupContinue.setViewVisibility(true)
        requireBinding().groupVideoPlayed.setViewVisibility(false)
    }

    /**
     * Stores the position and pauses so that onResume can continue from the same point.
     */
    override fun onPause() {
        super.onPause()
        player?.let {
            resumePosition = it.currentPosition
            it.playWhenReady = false
        }
    }

    /**
     * Seeks to the saved position (0 on first resume) and resumes playback.
     */
    override fun onResume() {
        super.onResume()
        player?.let {
            it.seekTo(resumePosition)
            it.playWhenReady = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = VideoPlayerPageBinding.bind(view)

        // show the api progress bar
        requireBinding().apiProgress.setViewVisibility(true)
        // A missing argument throws here, before any player is created.
        val boarding = arguments?.getParcelable<UserOnBoardingModel.VideoOnBoarding>("VideoOnBoardingData")
            ?: throw Exception("OnBoarding data received is null")
        setupVideoPlayer(boarding)
        requireBinding().continueButton.setOnClickListener {
            onContinueClick(it)
        }
    }

    /**
     * Every PlaybackException leads to the same placeholder fallback.
     */
    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        // showing the placeholder image for any type of player error
        showImagePlaceholder()
    }

    /**
     * Buffering, pausing and ending stop the countdown. READY with playWhenReady restarts it only
     * while continue is still hidden, so later loops after continue appears leave the bar off.
     * Other states are ignored.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                stopProgressUpdates()
            }

            Player.STATE_READY -> {
                if (!playWhenReady) {
                    stopProgressUpdates()
                } else if (!requireBinding().groupContinue.isVisible) {
                    showVideoProgress()
                }
            }

            Player.STATE_ENDED -> {
                stopProgressUpdates()
            }
        }
    }

    /**
     * stopProgressUpdates still needs the binding, so it must run before binding is set to null.
     * The player is unhooked and released so that no callback reaches this fragment after its view
     * is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        stopProgressUpdates()
        player?.removeListener(this)
        player?.release()
        binding = null
    }
}
