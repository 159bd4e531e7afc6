/*
 * Shows a bottom sheet that replays the latest local reaction recording beside the matching
 * YouTube video, limited to the recorded time window, and lets the user submit a contest entry
 * form. onViewCreated first builds the ExoPlayer and reads the active reaction from Realm into the
 * fragment arguments, then initializes the YouTube player. The YouTube player's state callbacks
 * start and pause the local player, so the local clip follows the YouTube video. Form screens
 * passed to newInstance fill the list, and its submit callback validates email fields, posts them
 * off the main thread, and on success swaps the form controls for the player group. A Realm opened
 * lazily during setup is closed in onDestroy.
 */
package app.call.invite

import app.ui.adapters.ContestSubmissionAdapter
import app.analytics.AnalyticsProvider
import app.analytics.ClevertapEventsManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.call.CallScreenView
import app.call.CallStateProvider
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.MediaItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.veldaren.app.R
import com.veldaren.app.utils.CompetitionManager
import com.veldaren.app.utils.createDashedUnderlineText
import com.veldaren.app.utils.getAppServerUrl
import com.veldaren.app.utils.isValidEmail
import com.veldaren.app.utils.setViewVisibility
import com.veldaren.app.utils.showCustomToast
import app.data.realm.ReactionsRealm
import app.databinding.YouTubeVideoBinding
import io.realm.Realm
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import app.background.ReactionRepository
import app.youtube.reactions.ReactionsSharedViewModel

class ContestEntrySubmissionBottomSheet : BottomSheetDialogFragment(), ContestSubmissionAdapter.SubmissionListener {

    private var binding: YouTubeVideoBinding? = null
    private var exoPlayer: SimpleExoPlayer? = null
    private var youTubePlayer: YouTubePlayer? = null
    private var playerListener: Player.Listener? = null
    /**
     * The delegate is kept apart from the realm property so onDestroy can call isInitialized() and
     * avoid opening a Realm only to close it.
     */
    private val realmDelegate = lazy { ReactionsRealm.realm }
    private val realm: Realm by realmDelegate
    private var clipboardManager: ClipboardManager? = null
    /**
     * Holds the last clip built by copyToClipboard until it is handed to setPrimaryClip.
     */
    private var clipData: ClipData? = null

    /**
     * Set only through newInstance. If the list is empty, no FORM screens pass the filter in
     * setupPlayer and the recycler gets no adapter.
     */
    private var screenDetails = listOf<CompetitionManager.GeneralScreenDetails>()

    /**
     * Scoped to the hosting activity. It supplies the call id, the current video and the
     * competition id lookup used throughout.
     */
    private val reactionViewModel: ReactionsSharedViewModel by activityViewModels()

    companion object {
        // The details go into a field, not into arguments, because setupPlayer later replaces
        // arguments with the timestamp bundle.
        fun newInstance(
            screenDetails: List<CompetitionManager.GeneralScreenDetails>,
        ): ContestEntrySubmissionBottomSheet {
            val bottomSheet = ContestEntrySubmissionBottomSheet()
            bottomSheet.screenDetails = screenDetails
            return bottomSheet
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(0, R.style.SessionBottomSheetDialog)

        // Stays null if the fragment has no context yet. copyToClipboard then does nothing.
        clipboardManager = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = DataBindingUtil.inflate<YouTubeVideoBinding>(inflater, R.layout.contest_entry_submission_bottom_sheet, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters here. setupPlayer turns off the YouTube view's automatic initialization
        // and stores the time window in arguments before setupYouTubePlayer calls initialize, and
        // the callbacks read that window.
        setupPlayer()
        setupYouTubePlayer()
        setupClickListeners()
    }

    override fun onDestroyView() {
        binding?.youtubePlayer?.release()
        // The listener is removed before release so the released player no longer calls back into
        // the view.
        playerListener?.let { exoPlayer?.removeListener(it) }
        exoPlayer?.release()

        super.onDestroyView()
    }

    override fun onDestroy() {
        // The Realm is closed only if the lazy value was ever created and is still open.
        if (realmDelegate.isInitialized() && !realm.isClosed) {
            realm.close()
        }
        super.onDestroy()
    }

    override fun onActionSelected(action: String?, link: String?) {

    }

    private fun setupYouTubePlayer() {
        // controls(0) hides the YouTube UI controls, so this sheet drives playback only through
        // seek, play and pause. Every callback below that matters also moves the local player.
        binding?.youtubePlayer?.initialize(
            object : YouTubePlayerListener {
                override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                    // If setupPlayer never set arguments (no call id, reaction or times), the
                    // callback returns here and the video runs without an end limit.
                    val endTime = arguments?.getInt("youtube_video_end_time") ?: return

                    // stop once playback reaches the recorded end time and rewind both players
                    if (second * 1000L >= endTime.toLong()) {
                        this@ContestEntrySubmissionBottomSheet.youTubePlayer?.pause()
                        pausePlayer()
                        exoPlayer?.seekTo(0L)
                        loadVideo(true)
                    }
                }

                override fun onReady(youTubePlayer: YouTubePlayer) {
                    this@ContestEntrySubmissionBottomSheet.youTubePlayer = youTubePlayer
                    // The reference is stored first because loadVideo, onResume and onPause all
                    // act through this field.
                    loadVideo()
                }

                override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                    when (state) {
                        // The secondary spinner appears only while the form controls are shown.
                        // The local player pauses so it does not run ahead of the buffering video.
                        PlayerConstants.PlayerState.BUFFERING -> {
                            if (binding?.groupControls?.visibility == View.VISIBLE) {
                                binding?.progressBarSecondary?.setViewVisibility(true)
                            }
                            pausePlayer()
                        }

                        PlayerConstants.PlayerState.PAUSED -> {
                            pausePlayer()
                        }
                        // Local playback resumes only here, so it always waits for YouTube to
                        // report PLAYING.
                        PlayerConstants.PlayerState.PLAYING -> {
                            binding?.progressBarSecondary?.setViewVisibility(false)
                            playPlayer()
                        }
                        else -> Unit
                    }
                }

                override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {}
                override fun onApiChange(youTubePlayer: YouTubePlayer) {}
                override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {}
                override fun onPlaybackQualityChange(youTubePlayer: YouTubePlayer, playbackQuality: PlayerConstants.PlaybackQuality) {}
                override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, second: Float) {}
                override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {}
                override fun onPlaybackRateChange(youTubePlayer: YouTubePlayer, playbackRate: PlayerConstants.PlaybackRate) {}
            },
            IFramePlayerOptions.Builder().controls(0).build(),
        )
    }

    /**
     * Called after a successful submission. Hiding groupControls also makes onResume stop
     * restarting YouTube, because that check looks at groupPlayer's visibility.
     */
    private fun onSubmitSuccess() {
        youTubePlayer?.pause()
        binding?.groupControls?.setViewVisibility(false)
        binding?.groupPlayer?.setViewVisibility(true)
    }

    /**
     * Only fields whose type matches EMAIL, ignoring case, are sent, keyed by field name; a
     * repeated name keeps the last value. Fields with a null name or value are skipped. If no
     * email field is accepted, nothing is sent and no message appears.
     */
    override fun onSubmit(formData: List<CompetitionManager.CompetitionFormDetails>, formViewHolder: ContestSubmissionAdapter.FormViewHolder) {
        var formHasEmail = false

        // Extract relevant data and submit it to the server
        val payload = mutableMapOf<String, String>()
        formData.forEach { formDetails ->
            if (formDetails.type.equals(CompetitionManager.FormFieldType.EMAIL.name, true)) {
                val name = formDetails.name ?: return@forEach
                val value = formDetails.value ?: return@forEach
                when {
                    value.isNullOrEmpty() || value.isBlank() -> {
                        Toast.makeText(requireContext(), "Field empty!", Toast.LENGTH_SHORT).show()
                        formViewHolder.resetState()
                        // This return leaves onSubmit entirely, so one bad field cancels the whole
                        // submission after the view holder is reset.
                        return
                    }
                    !isValidEmail(value) -> {
                        Toast.makeText(requireContext(), "Invalid email", Toast.LENGTH_SHORT).show()
                        formViewHolder.resetState()
                        return
                    }
                    else -> {
                        payload[name] = value
                        formHasEmail = true
                    }
                }
            }
        }

        // The network call runs on the IO dispatcher with its own Realm instance, because Realm
        // instances are bound to their thread. use closes that instance when the block ends. A
        // missing call id, reaction, object id or competition id ends the coroutine with no
        // message.
        if (formHasEmail) {
            // Submit to server
            lifecycleScope.launch(Dispatchers.IO) {
                ReactionsRealm.realm.use { realm ->
                    val reactionsActiveCall = ReactionRepository.findReactionById(realm, reactionViewModel.callId ?: return@launch) ?: return@launch
                    val reactionObjectId = reactionsActiveCall.mongoObjectId ?: return@launch
                    val competitionId = reactionViewModel.findCompetitionIdForCurrentVideo() ?: return@launch

                    val participated = CompetitionManager.participateInCompetition(reactionObjectId, competitionId, payload)
                    // shortUrlId is read here, inside the use block, so the inner coroutine only
                    // needs this plain value and never the Realm object.
                    val shortUrlId = reactionsActiveCall.shortenedUrlId

                    // With no dispatcher given, this launch runs on the lifecycle scope's main
                    // dispatcher, as the toasts and view updates require.
                    lifecycleScope.launch {
                        val clEvents = ClevertapEventsManager
                        if (participated) {
                            Toast.makeText(requireContext(), "Submitted successfully!", Toast.LENGTH_SHORT).show()
                            (findHostCallback())?.apply {
                                val eventCompetitionId = reactionViewModel.findCompetitionIdForCurrentVideo()
                                if (eventCompetitionId != null) {
                                    // A null context ends the inner coroutine here, before
                                    // onSubmitSuccess runs.
                                    val context = this@ContestEntrySubmissionBottomSheet.context ?: return@launch
                                    val compForm = CompetitionManager.fetchCompetition(eventCompetitionId)

                                    // Missing optional values are sent as the literal text "Null".
                                    clEvents.pushCustomEvent(
                                        context,
                                        "Competition Form Submitted",
                                        mapOf(
                                            "Session ID" to callDetails.sessionId,
                                            "Call Id" to callDetails.sessionCallId,
                                            "Competition ID" to eventCompetitionId,
                                            "Variant" to (compForm?.variant ?: "Null"),
                                            "Reaction Id" to (reactionViewModel.callId ?: "Null"),
                                            "Short URL Id" to (shortUrlId ?: "Null")
                                        )
                                    )
                                }
                            }
                            onSubmitSuccess()
                            Log.d("TestingCompetition", "submitted!")
                        } else {
                            Toast.makeText(requireContext(), "Failed to submit", Toast.LENGTH_SHORT).show()
                            // The form is left in a retry state so the user can submit again.
                            formViewHolder.showRetry()
                            Log.d("TestingCompetition", "failed!")
                        }
                    }
                }
            }
        }
    }

    private fun setupPlayer() {
        // This must be set before setupYouTubePlayer calls initialize.
        binding?.youtubePlayer?.enableAutomaticInitialization = false

        exoPlayer = SimpleExoPlayer.Builder(requireContext()).build()

        // Without a call id, setupPlayer returns here, so the player view, its listener and the
        // form list are never set.
        val reactionsActiveCall = ReactionRepository.findReactionById(realm, reactionViewModel.callId ?: return)
        if (reactionsActiveCall != null) {
            // players must play within limits mentioned
            val videoTimestampBundle = Bundle().apply {
                // Only the last recorded reaction is used, and last() throws
                // NoSuchElementException on an empty list. A null start or end time returns from
                // setupPlayer before arguments is set, which also skips the player view and form
                // setup.
                putInt("youtube_video_start_time", reactionsActiveCall.videoReactionsList.last()?.recordingStartTime ?: return)
                putInt("youtube_video_end_time", reactionsActiveCall.videoReactionsList.last()?.recordingEndTime ?: return)
            }
            arguments = videoTimestampBundle

            // setup ui data
            exoPlayer?.prepare(buildMediaSource(Uri.fromFile(File(reactionsActiveCall.videoReactionsList.last()?.localVideoFilePath.orEmpty()))))
            // A null file path becomes an empty path. The clip is prepared but does not start; it
            // plays only when YouTube reports PLAYING, and REPEAT_MODE_ONE loops it.
            exoPlayer?.setPlayWhenReady(false)
            exoPlayer?.repeatMode = Player.REPEAT_MODE_ONE

            if (reactionsActiveCall.shortenedUrlId != null) {
                binding?.subtitleText?.let { subtitleText ->
                    subtitleText.text = createDashedUnderlineText(context, "${getAppServerUrl()}/r/${reactionsActiveCall.shortenedUrlId}", subtitleText)
                }
            }
        }

        binding?.playerView?.resizeMode = com.google.android.exoplayer2.ui.AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        binding?.playerView?.player = exoPlayer

        // The listener is kept in a field so onDestroyView can remove it. It only toggles the main
        // progress bar: shown while buffering, hidden when ready or on error.
        playerListener = object : Player.Listener {

            override fun onPlayerStateChanged(playWhenReady: Boolean, state: Int) {
                super.onPlayerStateChanged(playWhenReady, state)
                when (state) {
                    Player.STATE_BUFFERING -> {
                        binding?.progressBar?.setViewVisibility(true)
                    }

                    Player.STATE_READY -> {
                        binding?.progressBar?.setViewVisibility(false)
                    }

                    else -> Unit
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                binding?.progressBar?.setViewVisibility(false)
            }
        }
        (binding?.playerView?.player as SimpleExoPlayer?)?.addListener(playerListener!!)

        binding?.recyclerBottomsheet?.layoutManager = LinearLayoutManager(requireContext())
        // The type is matched against FORM ignoring case. toSet drops any entry equal to one
        // already kept.
        val filteredScreenDetails = screenDetails.filter {
            it.type.equals(CompetitionManager.ScreenType.FORM.name, true)
        }
        if (filteredScreenDetails.isNotEmpty()) {
            binding?.recyclerBottomsheet?.adapter = ContestSubmissionAdapter(filteredScreenDetails.toSet(), this)
        }
    }

    private fun pausePlayer() {
        binding?.playerView?.player?.setPlayWhenReady(false)
    }

    private fun playPlayer() {
        binding?.playerView?.player?.setPlayWhenReady(true)
    }

    /**
     * The start time is stored in milliseconds. For example, 12500 gives 12.5 seconds.
     * playNow=false (from onReady) loads the video at that offset. playNow=true seeks the already
     * loaded video back to the offset and plays it. Nothing happens without a current video.
     */
    private fun loadVideo(playNow: Boolean = false) {
        val video = reactionViewModel.currentVideo
        val videoId = video?.id ?: return
        // Bundle.getInt returns 0 for a missing key, so null comes only from null arguments, which
        // also gives a start of 0.
        val startDelayInMs = arguments?.getInt("youtube_video_start_time")?.toLong()
        val startSeconds = (startDelayInMs ?: 0L) / 1000f
        if (playNow) {
            youTubePlayer?.seekTo(startSeconds)
            youTubePlayer?.play()
        } else {
            youTubePlayer?.loadVideo(videoId, startSeconds)
        }
    }

    private fun buildMediaSource(uri: Uri): MediaSource {
        // This factory covers the local file URI built from the recording path.
        val dataSourceFactory = com.google.android.exoplayer2.upstream.DefaultDataSourceFactory(
            requireContext(),
            com.google.android.exoplayer2.util.Util.getUserAgent(requireContext(), getString(R.string.app_name)),
        )
        return ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri))
    }

    private fun setupClickListeners() {
        binding?.subtitleText?.setOnClickListener {
            copyToClipboard("https://" + binding?.subtitleText?.text, "reaction_url")
            showCustomToast(
                context ?: return@setOnClickListener,
                getString(R.string.label_link_copied),
            )
        }
        binding?.titleText?.setOnClickListener {
            dismiss()
        }
        // This shares a competition link. The id is looked up on each tap because the current
        // video can change.
        binding?.emptyView?.setOnClickListener {
            val competitionId = reactionViewModel.findCompetitionIdForCurrentVideo()
            if (competitionId == null) {
                Toast.makeText(context, "Something went wrong. Try again.", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            shareText("https://${getAppServerUrl()}/c/${competitionId}")
        }
    }

    override fun onResume() {
        super.onResume()
        // YouTube restarts only once it is ready and while the player group is hidden, that is,
        // before a successful submission. The local player follows through the PLAYING callback.
        val shouldPlayVideo = youTubePlayer != null && binding?.groupPlayer?.visibility != View.VISIBLE
        if (shouldPlayVideo)
            youTubePlayer?.play()
    }

    override fun onPause() {
        super.onPause()
        // The resulting PAUSED callback pauses the local player too.
        youTubePlayer?.pause()
    }

    private fun copyToClipboard(text: String, label: String) {
        clipData = ClipData.newPlainText(label, text)
        clipboardManager?.setPrimaryClip(clipData!!)
    }

    private fun shareText(text: String) {
        val sendIntent = Intent(Intent.ACTION_SEND)
        sendIntent.type = "text/plain"
        sendIntent.putExtra(Intent.EXTRA_TEXT, text)
        requireContext().startActivity(
            Intent.createChooser(
                sendIntent,
                requireContext().getString(R.string.app_chooser_title),
            ),
        )
    }

    /**
     * Returns null when the context does not implement CallStateProvider; otherwise it returns
     * that provider's call state.
     */
    private fun findHostCallback(): CallScreenView? {
        return if (context is CallStateProvider) {
            context as? CallStateProvider
        } else {
            null
        }?.getCallState()
    }
}
