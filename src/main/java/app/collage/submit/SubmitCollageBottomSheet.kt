/*
 * A bottom sheet that plays a locally recorded reaction video in step with a YouTube video and
 * lets the user submit that reaction to a collage. onCreateView inflates the binding and gets
 * SubmitCollageViewModel. onViewCreated then observes the submit result, builds the ExoPlayer and
 * stores the reaction's timing in the fragment arguments, and finally attaches the player
 * listeners. The YouTube player drives the local player: playing resumes it, while paused or
 * buffering pauses it. When the video ends or passes the stored end time, both players restart. A
 * successful submit links the reaction to the collage in Realm, dismisses the sheet and reports
 * the outcome to the dismiss listener.
 */
package app.collage.submit

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.activityViewModels
import app.background.ReactionRepository
import app.background.getViewModelForFragment
import app.call.CallScreenView
import app.call.CallStateProvider
import app.calllog.createProgressiveMediaSource
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.veldaren.app.R
import com.veldaren.app.data.db.ReactionCollages
import com.veldaren.app.data.db.Reactions
import com.veldaren.app.networking.CollageReactionEntries
import com.veldaren.app.utils.setViewVisibility
import app.data.realm.ReactionsRealm
import app.databinding.VideoPlayerBinding
import io.realm.Realm
import java.io.File
import listeners.CategorySelectionListener
import app.youtube.reactions.ReactionsSharedViewModel
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener

class SubmitCollageBottomSheet : BottomSheetDialogFragment() {
    /**
     * The Realm instance is taken once when the fragment is constructed, used by setupPlayers and
     * saveReactionToCollage, and closed in onDestroyView.
     */
    private val realm = ReactionsRealm.realm
    private var binding: VideoPlayerBinding? = null
    private var playerListener: Player.Listener? = null
    private var youTubeListener: YouTubePlayerListener? = null
    private var player: SimpleExoPlayer? = null
    private var youTubePlayer: YouTubePlayer? = null
    private var submitViewModel: SubmitCollageViewModel? = null
    private var dismissListener: CategorySelectionListener? = null
    /**
     * Reported to the dismiss listener in onDismiss; only a successful submit result sets it to
     * true.
     */
    private var submitted = false

    private val viewModel: ReactionsSharedViewModel by activityViewModels()

    companion object {
        fun createInstance(): SubmitCollageBottomSheet = SubmitCollageBottomSheet()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.submit_collage_bottom_sheet, container, false)
        submitViewModel = getViewModelForFragment(
            SubmitCollageViewModel::class.java
        )
        return binding?.root
    }

    override fun onDestroyView() {
        // Listeners are detached before each player is released, so no callback reaches a released
        // player or a cleared binding.
        youTubeListener?.let {
            binding?.youtubePlayer?.removeYouTubePlayerListener(it)
        }
        youTubeListener = null
        youTubePlayer = null
        binding?.youtubePlayer?.release()

        playerListener?.let {
            player?.removeListener(it)
        }
        player?.release()

        realm.close()

        super.onDestroyView()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs for both the cancel and the success paths, because each calls dismiss() after
        // setting submitted.
        dismissListener?.onBottomSheetDismissed(submitted)
    }

    override fun onResume() {
        super.onResume()
        // youTubePlayer stays null until the YouTube onReady callback, so resuming before then
        // does nothing.
        youTubePlayer?.play()
    }

    override fun onPause() {
        super.onPause()
        youTubePlayer?.pause()
    }

    private fun setLoading(loading: Boolean) {
        binding?.progressBarSecondary?.setViewVisibility(loading)
    }

    fun setDismissListener(bottomSheetDismissListener: CategorySelectionListener) {
        dismissListener = bottomSheetDismissListener
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        observeSubmitResult()

        // Must run before setupListeners, which attaches the ExoPlayer listener through
        // playerView.player; that field is only set here.
        setupPlayers()

        setupListeners()
    }

    /**
     * Returns null unless context implements CallStateProvider, so the session ids passed to tracking
     * may be null.
     */
    private fun getHostCallbacks(): CallScreenView? {
        return if (context == null || context !is CallStateProvider) null else {
            (context as CallStateProvider?)?.getCallState()
        }
    }

    private fun setupPlayers() {
        player = SimpleExoPlayer.Builder(requireContext()).build()
        binding?.playerView?.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        binding?.playerView?.player = player
        player?.repeatMode = Player.REPEAT_MODE_ALL

        // Each early return leaves the ExoPlayer without a source and the arguments unchanged, so
        // no timing or shortened id is stored.
        val callId = viewModel.callId ?: return

        val reaction = ReactionRepository.findReactionById(realm, callId) ?: return

        // The recorded reaction's time window within the video is passed on through the arguments
        arguments = (Bundle().apply {
            // apply is inline, so a null here returns from setupPlayers itself and the new Bundle
            // is never assigned to arguments.
            putInt("video_start_time", reaction.videoReactionsList.last()?.recordingStartTime ?: return)
            putInt("video_end_time", reaction.videoReactionsList.last()?.recordingEndTime ?: return)
            putString("reaction_shortened_id", reaction.shortenedUrlId)
        })

        // The local video waits paused until the YouTube player reports PLAYING and resumePlayer
        // starts it.
        player?.playWhenReady = false

        player?.prepare(
            createProgressiveMediaSource(
                Uri.fromFile(
                    File(
                        reaction.videoReactionsList.last()?.localVideoFilePath ?: return
                    )
                ), context ?: return
            )
        )
    }

    private fun observeSubmitResult() {
        // Bound to viewLifecycleOwner, so results stop arriving once the view is destroyed.
        submitViewModel?.getSuccessLiveData()?.observe(viewLifecycleOwner, { success ->
            handleSubmitResult(success)
        })
    }

    private fun handleSubmitResult(success: Boolean) {
        if (success) {
            // Set before dismiss() so the dismiss listener receives true. Cancelling sends false.
            submitted = true

            // The transaction runs synchronously, so the collage link is written before the sheet
            // is dismissed.
            realm.executeTransaction { saveReactionToCollage(it) }

            dismiss()

            // Sent after dismiss(); the session ids are null when the context is not a
            // CallStateProvider.
            submitViewModel?.trackReactionAdded(
                context,
                getHostCallbacks()?.callDetails?.sessionId,
                getHostCallbacks()?.callDetails?.sessionCallId,
                viewModel.callId,
                viewModel.collageId,
                viewModel.currentVideo?.id,
                arguments?.getString("reaction_shortened_id")
            )
        }  else {
            // On failure the sheet stays open, and showSubmitError clears the loading state and
            // undims the button so the user can submit again.
            binding?.titleText?.text = context?.getString(R.string.label_try_again)
            showSubmitError()
        }
    }

    private fun saveReactionToCollage(
        realm: Realm
    ) {
        // Takes the first collage whose collageId matches the shared view model's; if none
        // matches, nothing is added.
        val reactionCollages =
            realm.where(ReactionCollages::class.java)
                .equalTo(
                    "collageId",
                    viewModel.collageId
                )
                ?.findFirst()

        // Skips the add when the collage already holds a reaction with this id, which keeps
        // duplicates out. If the Reactions row is missing, the return leaves the transaction with
        // no change.
        if (reactionCollages?.reactionsList?.firstOrNull { it.reactionId == viewModel.callId } == null) {
            reactionCollages?.reactionsList?.add(
                realm.where(Reactions::class.java)
                    .equalTo(
                        "reactionId",
                        viewModel.callId
                    )
                    ?.findFirst() ?: return
            )
        }
    }

    private fun pausePlayer() {
        binding?.playerView?.player?.playWhenReady = false
    }

    private fun resumePlayer() {
        binding?.playerView?.player?.playWhenReady = true
    }

    private fun showSubmitError() {
        setLoading(false)
        undimSubmitButton()
    }

    private fun cueVideo(autoPlay: Boolean) {
        // The start time is stored in milliseconds and converted to seconds: 12500 becomes 12.5f.
        // Without arguments the start is 0f.
        val startSeconds = (arguments?.getInt("video_start_time")?.toLong())?.div(1000f) ?: 0f
        // The restart path seeks the already loaded video and plays it. The first call from
        // onReady loads the current video's id at the start offset instead.
        if (autoPlay) {
            youTubePlayer?.seekTo(startSeconds)
            youTubePlayer?.play()
        } else {
            youTubePlayer?.loadVideo(viewModel.currentVideo?.id ?: return, startSeconds)
        }
    }

    private fun restartVideo() {
        // Both players are stopped and the local one rewound to 0; the next YouTube PLAYING state
        // resumes it, so the two start together again.
        youTubePlayer?.pause()

        pausePlayer()

        player?.seekTo(0)

        cueVideo(true)
    }

    private fun dimSubmitButton() {
        // This exact alpha also marks a submission in progress, and onSubmitClick compares against
        // it.
        binding?.overlay?.alpha = 0.6f
    }

    private fun undimSubmitButton() {
        binding?.overlay?.alpha = 1f
    }

    private fun setupListeners() {
        binding?.overlay?.setOnClickListener {
            onSubmitClick(it)
        }

        binding?.descriptionText?.setOnClickListener {
            onCancelClick(it)
        }

        playerListener = object : Player.Listener {
            override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                super.onPlayerStateChanged(playWhenReady, playbackState)
                when (playbackState) {
                    Player.STATE_BUFFERING -> {
                        binding?.progressBar?.setViewVisibility(true)
                    }
                    Player.STATE_READY -> {
                        binding?.progressBar?.setViewVisibility(false)
                    }
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                binding?.progressBar?.setViewVisibility(false)
            }
        }.also {
            // Attached through playerView.player, which refers to the ExoPlayer set in
            // setupPlayers.
            binding?.playerView?.player?.addListener(it)
        }

        youTubeListener = object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                // Stored so that onResume, onPause, cueVideo and restartVideo can reach the
                // player, which is only available from this callback on.
                this@SubmitCollageBottomSheet.youTubePlayer = youTubePlayer

                cueVideo(autoPlay = false)
            }

            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
                when (state) {
                    PlayerState.PLAYING -> {
                        binding?.progressBarTertiary?.setViewVisibility(false)
                        resumePlayer()
                    }
                    PlayerState.PAUSED -> {
                        pausePlayer()
                    }
                    PlayerState.ENDED -> {
                        restartVideo()
                    }
                    PlayerState.BUFFERING -> {
                        binding?.progressBarTertiary?.setViewVisibility(true)
                        pausePlayer()
                    }
                    else -> {}
                }
            }

            // Example: with an end time of 20000 ms, a current second of 20.0 gives 20000 ≥ 20000,
            // so both videos restart.
            override fun onCurrentSecond(youTubePlayer: YouTubePlayer, currentSecond: Float) {
                // The end time is stored in milliseconds
                (arguments?.getInt("video_end_time")?.toLong())?.let {
                    if (currentSecond.times(1000) >= it) {
                        restartVideo()
                    }
                }
            }
        }
        // youTubeListener was just assigned, so this return is not reached in practice.
        binding?.youtubePlayer?.addYouTubePlayerListener(youTubeListener ?: return)
    }

    private fun onSubmitClick(view: View) {
        // A dimmed button means a submission is already in progress
        if (view.alpha == 0.6f) return

        dimSubmitButton()

        setLoading(true)

        // Each missing id makes the function return through showSubmitError, which resets the
        // loading state and dim before exiting. The shortened id is missing whenever setupPlayers
        // returned early.
        submitViewModel?.addReactionToCollage(
            viewModel.collageId ?: return showSubmitError(),
            listOf(
                CollageReactionEntries(
                    viewModel.callId ?: return showSubmitError(),
                    arguments?.getString("reaction_shortened_id") ?: return showSubmitError()
                )
            )
        )
    }

    private fun onCancelClick(view: View) {
        // Marks the sheet as not submitted before dismiss() triggers onDismiss.
        submitted = false
        dismiss()
    }
}
