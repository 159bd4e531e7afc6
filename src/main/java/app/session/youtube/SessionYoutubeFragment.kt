/*
 * Runs a vertical, page-snapping feed of YouTube players and switches it between modes: the normal
 * suggested feed, a single deep-linked video, a reaction or collage replay, a competition entry,
 * or a video shared from another app. handleIntent stores link data in the arguments bundle and
 * sets deepLinkType; later, onResume or the sticky product-experience event picks the mode in
 * checkIntentModes and rebuilds the feed in refreshForMode. Player callbacks from
 * YoutubePlayerAdapter update per-video stats in videoStats, drive autoplay scrolling and nudges,
 * and post to the activity-scoped ReactionsSharedViewModel that other screens also read and write.
 * EventBus subscriptions, registered in onStart, draw emoji reactions, share collages and show
 * sheets after recordings sync.
 */
package app.session.youtube

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.webkit.WebViewClient
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.adapters.EmojiFileAdapter
import app.analytics.MediaSource
import app.analytics.PlaybackState
import app.analytics.PlayerAction
import app.background.ReactionRepository
import app.call.invite.ContestEntrySubmissionBottomSheet
import app.calllog.emojiFile
import app.calllog.fileNameFromPath
import app.calllog.findCurrentCategoryIndex
import app.calllog.getCurrentVideoIndex
import app.calllog.isYoutubeLink
import app.calllog.listEmojiFiles
import app.calllog.parseDurationToMillis
import app.calllog.showToast
import app.collage.submit.SubmitCollageBottomSheet
import app.contactsync.SyncScheduler
import app.data.realm.AuxiliaryRealm
import app.data.realm.ProfileRealm
import app.data.realm.ReactionsRealm
import app.databinding.ReactionsFragmentBinding
import app.dialog.CompetitionDialog
import app.reactions2.ReactionsGalleryFragment
import app.contacts2.getOrCreateUserProfile
import app.contacts2.getIntSetting
import app.contacts2.getLongSetting
import listeners.CategorySelectionListener
import app.ui.fragments.BaseFragment
import app.ui.state.SnapPositionListener
import app.ui.state.SnapScrollListener
import app.youtube.reactions.ReactionsSharedViewModel
import com.airbnb.lottie.LottieDrawable
import com.veldaren.app.R
import com.veldaren.app.networking.CaptureButtonVisibility
import com.veldaren.app.networking.DisplayEmojiReaction
import com.veldaren.app.networking.GalleryDeepLinkData
import com.veldaren.app.networking.OnProductExperienceValuesActivated
import com.veldaren.app.networking.OnReactionCollageCreated
import com.veldaren.app.networking.OnReactionCollageFound
import com.veldaren.app.networking.OnReactionRecordsSynced
import com.veldaren.app.networking.ReactionModel
import com.veldaren.app.networking.Responses
import com.veldaren.app.networking.SuggestedYoutubeCategory
import com.veldaren.app.networking.VideoStatsModel
import com.veldaren.app.networking.YoutubeVideoDetails
import com.veldaren.app.ui.sessions.youtube.SwipeUpBroadcastReceiver
import com.veldaren.app.ui.views.YoutubeVideoCategoriesBottomSheet
import com.veldaren.app.utils.CompetitionManager
import com.veldaren.app.utils.dpToPx
import com.veldaren.app.utils.getAppServerUrl
import com.veldaren.app.utils.isDebugBuild
import com.veldaren.app.utils.setViewVisibility
import com.veldaren.app.utils.shareText
import io.realm.Realm
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer

/**
 * Implements CategorySelectionListener so the categories sheet can report its dismissal, and
 * EmojiFileAdapter.Callback so emoji taps reach drawEmoji.
 */
class SessionYoutubeFragment :
    BaseFragment<SessionYoutubeViewModel, ReactionsFragmentBinding>(
        SessionYoutubeViewModel::class.java,
        R.layout.fragment_session_youtube
    ),
    CategorySelectionListener,
    EmojiFileAdapter.Callback {
    /**
     * currentMode holds one of these. Any mode other than NORMAL blocks creating and presenting
     * the categories sheet, replays the video when it ends instead of scrolling on, and changes
     * how player errors are handled.
     */
    enum class Mode {
        COMPETITION_MODE,
        REACTION_MODE,
        VIDEO_DEEP_LINK_MODE,
        COLLAGE_MODE,
        NORMAL,
        YOUTUBE_INTENT_MODE
    }

    /**
     * Set when the categories sheet is presented; on dismissal it gives how long the sheet stayed
     * open.
     */
    private var bottomSheetShownAt: Long? = null
    /**
     * Holds a gallery link that arrived before the fragment was added; onViewCreated replays it,
     * and showGalleryFragment clears it once the gallery is shown.
     */
    private var pendingGalleryDeepLink: GalleryDeepLinkData? = null
    /**
     * Built only in NORMAL mode from suggested categories. While it is added, every progress tick
     * pauses the current player again.
     */
    private var categoriesSheet: YoutubeVideoCategoriesBottomSheet? = null
    /**
     * Set by the collage button so that the next collage created or found event opens the share
     * chooser; shareCollage clears it after sharing.
     */
    private var shareRequested: Boolean = false
    /**
     * Replaced on each feed rebuild; releaseFeed detaches the old listener first so listeners do
     * not pile up on the recycler.
     */
    private var snapScrollListener: SnapScrollListener? = null
    /**
     * Created in setupFeedRecycler during onViewCreated; setupSnapHelper reads it, so it must not
     * run before the view exists or the lateinit access throws.
     */
    private lateinit var snapHelper: SnapHelper
    /**
     * Default realm opened on first use, read by the category position and prompt helpers, and
     * closed in onDestroy.
     */
    private val realm by lazy { Realm.getDefaultInstance() }
    /**
     * Ids of videos scrolled away from, appended on each page change (revisits add duplicates) and
     * sent with every video-ready event.
     */
    private var watchedVideoIds = ArrayList<String>()
    /**
     * Stays -1 until content is picked in the competition dialog; reported when the user exits the
     * contest.
     */
    private var competitionStartTime: Long = -1
    /**
     * How the current video was reached (initial, next, previous, autoplay or a deep-link kind);
     * stamped into each new VideoStatsModel and passed to analytics.
     */
    private var deepLinkType = PlayerAction.INITIAL_VIDEO
    /**
     * Keyed by video id. An entry is created when a video becomes current and is then changed by
     * player state callbacks to add up pause and buffer time.
     */
    private var videoStats = mutableMapOf<String, VideoStatsModel>()
    private val sharedViewModel: ReactionsSharedViewModel by activityViewModels()
    /**
     * Each change is mirrored to the shared view model so other screens can react; the post is
     * skipped while the fragment is not added, because activityViewModels needs an attached
     * activity.
     */
    private var currentMode = Mode.NORMAL
        set(value) {
            field = value
            if (isAdded) {
                sharedViewModel.currentState.postValue(value)
            }
        }
    /**
     * Both stay -1 until updateCompetitionTimer computes the time left; countdownRunnable then
     * counts them down.
     */
    private var hoursRemaining = -1L
    private var minutesRemaining = -1L
    /**
     * A single gallery instance is reused for every show and hide; its isAdded state tells whether
     * the gallery currently covers the feed.
     */
    private val galleryFragment = ReactionsGalleryFragment()

    companion object {
        private const val TAG = "SessionYoutubeFragment"

        // Stores the id under the "activity_id" argument key.
        fun newInstance(activityId: String): SessionYoutubeFragment {
            val fragment = SessionYoutubeFragment()
            val args = Bundle()
            args.putString("activity_id", activityId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Posted five seconds after showControlsTemporarily; INVISIBLE keeps the toast's layout space
     * instead of collapsing it.
     */
    private val hideControlsRunnable =
        Runnable {
            binding?.groupCompetitionToast?.setViewVisibility(false, hiddenAttr = View.INVISIBLE)
        }

    // Counts the competition timer down by one minute per tick.
    private val countdownRunnable =
        object : Runnable {
            // Stops at zero hours and zero minutes without scheduling another tick. Otherwise it
            // borrows an hour when the minutes reach zero, so 2 h 0 m becomes 1 h 59 m, and
            // updateDuration schedules the next tick a minute later.
            override fun run() {
                if (minutesRemaining == 0L && hoursRemaining == 0L) {
                    return
                }

                if (minutesRemaining == 0L) {
                    minutesRemaining = 59
                    --hoursRemaining
                } else {
                    --minutesRemaining
                }

                updateDuration()
            }
        }

    /**
     * Builds the view model through its factory with no session, scoped to this fragment rather
     * than the activity.
     */
    override fun createViewModel(): SessionYoutubeViewModel {
        val application = requireActivity().application
        return ViewModelProvider(
            this,
            SessionYoutubeViewModel.ViewModelFactory(
                application,
                session = null
            )
        ).get(SessionYoutubeViewModel::class.java)
    }

    /**
     * Routes the view model's loads (reaction, collage, suggested and selected categories) to
     * their handlers and reacts to shared view model signals from other screens. All observers use
     * viewLifecycleOwner, so they stop when the view is destroyed.
     */
    override fun observeViewModel() {
        viewModel?.getReactionLiveData()?.observe(viewLifecycleOwner) {
            onReactionLoaded(it)
        }

        viewModel?.getCollageLiveData()?.observe(viewLifecycleOwner) {
            onCollageLoaded(it)
        }

        viewModel?.getSuggestedCategoriesLiveData()?.observe(viewLifecycleOwner) {
            onCategoriesLoaded(it)
        }

        viewModel?.getSelectedCategoriesLiveData()?.observe(viewLifecycleOwner) {
            onFeedLoaded(it)
        }

        // Any posted mode resumes playback. In COMPETITION_MODE the exit-contest controls are
        // hidden until a competition map or a cancelled recording shows them again.
        sharedViewModel.currentState.observe(viewLifecycleOwner) {
            getFeedAdapter()?.playVideo()
            if (currentMode == Mode.COMPETITION_MODE) {
                binding?.imageExitContest?.setViewVisibility(false)
                binding?.textExitContest?.setViewVisibility(false)
            }
        }

        // Two observers listen to competitionMapLive; this one only restores the exit controls in
        // COMPETITION_MODE.
        sharedViewModel.competitionMapLive.observe(viewLifecycleOwner) {
            if (currentMode == Mode.COMPETITION_MODE) {
                binding?.imageExitContest?.setViewVisibility(true)
                binding?.textExitContest?.setViewVisibility(true)
            }
        }

        sharedViewModel.recordingCancelledLive.observe(viewLifecycleOwner) {
            if (currentMode == Mode.COMPETITION_MODE) {
                binding?.imageExitContest?.setViewVisibility(true)
                binding?.textExitContest?.setViewVisibility(true)
            }
        }

        sharedViewModel.progressSeconds.observe(viewLifecycleOwner) {
            getFeedAdapter()?.seekTo(it)
        }

        // true shows the gallery; false removes it and logs a back navigation from Gallery to the
        // main screen.
        sharedViewModel.showCollageGallery.observe(viewLifecycleOwner) {
            showGalleryFragment(it)
            if (!it) {
                viewModel?.trackBackPressed(
                    "Gallery",
                    PlayerAction.REACTION_ACTIVITY.label,
                    arguments?.getString("deeplink_url")
                )
            }
        }

        // In COLLAGE_MODE the emoji reactions are first marked completed under the shared collage
        // id, then the signal is handled like a back press.
        sharedViewModel.closeSignal.observe(viewLifecycleOwner) {
            if (currentMode == Mode.COLLAGE_MODE) {
                trackVideoEvent(collageId = sharedViewModel.collageId)
            }
            onBackPressed()
        }

        // A null value still reaches the view model, but only non-null details set up the swipe-up
        // nudge.
        sharedViewModel.videoDetailsLive.observe(viewLifecycleOwner) {
            viewModel?.setVideoDetails(it)
            if (it != null) {
                setupSwipeUpNudge(it)
            }
        }

        // Stores the pair's second value as the reaction video count for the video id in its first
        // slot; ids without a stats entry are ignored.
        sharedViewModel.competitionMapLive.observe(viewLifecycleOwner) {
            videoStats[it.first]?.totalReactionVideos = it.second
        }

        sharedViewModel.shareCtaDetails.observe(viewLifecycleOwner) { details ->
            details?.ctaFirstLineText?.let {
                binding?.textTitleShareCta?.text = it
            }
            details?.ctaSecondLineText?.let {
                binding?.textSubTitleShareCta?.text = it
            }
        }

        sharedViewModel.isMuted.observe(viewLifecycleOwner) {
            getFeedAdapter()?.setAutoPlay(!it)
        }
    }

    /**
     * Plays the reaction's video as a one-item feed clipped to its first reaction, in whole
     * seconds: fromTimeMillis 12500 and durationMillis 8000 give start 12 and end 20. A null model
     * means the lookup produced nothing, so the fragment falls back to NORMAL and rebuilds the
     * feed.
     */
    private fun onReactionLoaded(model: ReactionModel?) {
        if (model != null) {
            sharedViewModel.reactionId = model.reactionId
            val start: Long?
            val end: Long?
            if (!model.reactions.isNullOrEmpty()) {
                // An empty reactions list leaves start and end null, so the whole video plays with
                // no clip end.
                start = (model.reactions?.getOrNull(0)?.fromTimeMillis ?: 0) / 1000L
                end = ((model.reactions?.getOrNull(0)?.durationMillis ?: 0) +
                    (model.reactions?.getOrNull(0)?.fromTimeMillis ?: 0)) / 1000L
            } else {
                start = null
                end = null
            }
            // A reaction model must carry a video id; the !! throws otherwise.
            val youtubeVideoId = model.youtubeVideoId!!
            val videoList = listOf(YoutubeVideoDetails(youtubeVideoId, null, start, end))
            setYoutubeFeed(listOf(SuggestedYoutubeCategory(videosInfo = videoList)))
            sharedViewModel.reactionsList.postValue(listOf(model))
        } else {
            changeMode(Mode.NORMAL)
            refreshForMode()
        }
    }

    /**
     * A collage without a video id returns early and skips the NORMAL fallback too. A
     * collage_source argument marks the open as coming from the gallery; without one it counts as
     * a deep link.
     */
    private fun onCollageLoaded(response: Responses.GetCollageResponse?) {
        if (response != null) {
            val youtubeVideoId = response.collage.youtubeVideoId ?: return
            val videoList = listOf(YoutubeVideoDetails(youtubeVideoId))
            setYoutubeFeed(listOf(SuggestedYoutubeCategory(videosInfo = videoList)))
            sharedViewModel.reactionsList.postValue(response.reactionDocs)
            val collageSource =
                if (arguments?.getString("collage_source") != null) {
                    MediaSource.Gallery
                } else {
                    MediaSource.Deeplink
                }
            viewModel?.let { vm ->
                val reactionCount = response.reactionDocs?.map { it.reactions }?.size ?: return
                vm.trackCollageOpened(collageSource.label, response.collage.collageId, reactionCount)
            }
        } else {
            changeMode(Mode.NORMAL)
            refreshForMode()
        }
    }

    /**
     * Null or empty results do nothing. Otherwise the sheet is built (only in NORMAL mode) and
     * shown if the prompt setting allows it.
     */
    private fun onCategoriesLoaded(categories: List<SuggestedYoutubeCategory>?) {
        if (categories?.isNotEmpty() == true) {
            createCategoriesSheet(categories)
            showCategoriesIfNeeded()
        }
    }

    private fun onFeedLoaded(categories: List<SuggestedYoutubeCategory>?) {
        if (categories?.isNotEmpty() == true) {
            setYoutubeFeed(categories)
            performInitialScroll(categories)
        }
    }

    private fun onNextSuggestedVideoLoaded() {
        Log.d(TAG, "onNextSuggestedVideoLoaded: ")
        viewModel?.saveSuggestedCategories()
        viewModel?.trackVideoChangedToNext()
    }

    private fun onPreviousSuggestedVideoLoaded() {
        Log.d(TAG, "onPreviousSuggestedVideoLoaded: ")
        viewModel?.saveSelectedCategories()
        viewModel?.trackVideoChangedToPrevious()
    }

    /**
     * Runs on each snap to a new page. The order matters: the previous video and reaction ids are
     * captured before currentVideo is replaced, finishSignal closes out the previous video, and in
     * NORMAL mode the reaction id is cleared so the next emoji tap starts a fresh reaction.
     */
    private fun onYoutubeVideoChanged(videoDetails: YoutubeVideoDetails?) {
        if (isReactionAnimationVisible()) {
            hideReactionAnimation()
        }
        binding?.shareCtaPromptGroup?.setViewVisibility(false, hiddenAttr = View.GONE)

        val previousVideo = sharedViewModel.currentVideo
        if (previousVideo != null) {
            watchedVideoIds.add(previousVideo.id)
        }
        val previousReactionId = sharedViewModel.reactionId
        sharedViewModel.finishSignal.postValue(Unit)
        sharedViewModel.currentVideo = videoDetails
        if (currentMode == Mode.NORMAL) {
            sharedViewModel.reactionId = null
        }
        // updateVideoInfo runs on IO; the inner launch uses lifecycleScope's default main
        // dispatcher, so the title, share prompt and timer update only after it finishes.
        lifecycleScope.launch(Dispatchers.IO) {
            videoDetails?.let { sharedViewModel.updateVideoInfo(it) }
            lifecycleScope.launch {
                showVideoInfo(videoDetails)
                videoDetails?.let { showSharePrompt(it) }
                videoDetails?.id?.let { updateCompetitionTimer(it) }
            }
        }
        // Uses the captured previous id, because the shared one may have been cleared above.
        trackVideoEvent(previousReactionId)
        videoDetails?.let {
            // The new entry starts at the current time with zero sums and counts. trackVideoStats
            // then receives the previous video together with a map that already holds this entry.
            videoStats[it.id] = VideoStatsModel(System.currentTimeMillis(), 0L, 0L, 0L, 0L, 0, deepLinkType)
            viewModel?.trackVideoStats(previousVideo, videoStats)
        }
        viewModel?.trackVideoReady(
            videoDetails, deepLinkType.label, watchedVideoIds,
            arguments?.getString("deeplink_url"), videoStats[videoDetails?.id]?.totalReactionVideos
        )
    }

    /**
     * Turns a saved category index and in-category video index into one flat adapter position by
     * adding the sizes of all earlier categories. With categories of 5 and 3 videos, category 2
     * and video 1 give 1 + 5 + 3 = 9.
     */
    private fun performInitialScroll(categories: List<SuggestedYoutubeCategory>) {
        val categoryIndex = findCurrentCategoryIndex(realm, categories)
        var videoIndex = getCurrentVideoIndex(realm)
        Log.d(TAG, "performInitialScroll: ci: $categoryIndex, vi: $videoIndex")
        if (categoryIndex > 0) {
            for (i in 0 until categoryIndex) {
                videoIndex += categories[i].videosInfo.size
            }
        }
        // The check runs after the sum, so only a total of -1 skips scrolling.
        if (videoIndex == -1) return
        binding?.rvYoutubeFeed?.scrollToPosition(videoIndex)
    }

    /**
     * Type "r" opens the gallery as is, and "c" opens it on the given collage; any other type is
     * ignored.
     */
    private fun handleGalleryDeepLink(data: GalleryDeepLinkData) {
        if (data.galleryType == "r") {
            showGalleryFragment()
        } else if (data.galleryType == "c") {
            showGalleryFragment(true, true, data.collageID)
        }
    }

    /**
     * Leaving any mode other than NORMAL drops the deeplink_url and collage_source arguments,
     * which back-press tracking and collage-open tracking read later. Loading is cleared and the
     * emoji row is hidden only in REACTION_MODE.
     */
    private fun changeMode(mode: Mode) {
        if (currentMode != Mode.NORMAL) {
            arguments?.remove("deeplink_url")
            arguments?.remove("collage_source")
        }
        currentMode = mode
        if (isAdded) {
            sharedViewModel.setLoading(false)
        }
        binding?.rvEmojiButtons?.setViewVisibility(mode != Mode.REACTION_MODE)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setClickListeners() {
        binding?.imageTrophy?.setOnClickListener {
            showControlsTemporarily()
        }

        binding?.textCompetitionToastHeading?.setOnClickListener {
            // Opens the competition dialog only when the current video's id is a key of the
            // competition map.
            val competitionMap = sharedViewModel.competitionMap ?: return@setOnClickListener
            val videoId = getFeedAdapter()?.currentVideo?.id
            if (videoId != null && competitionMap.containsKey(videoId)) {
                val competitionId = competitionMap[videoId] ?: return@setOnClickListener
                showCompetitionDialog(competitionId)
                viewModel?.trackCompetitionStartedAction(videoId, sharedViewModel.currentCompetitionId)
            }
        }

        // Swallows taps so they do not reach the views below.
        binding?.viewCompetitionToastBg?.setOnClickListener { }

        // Leaving a contest logs the exit with its start time and rebuilds the normal feed.
        binding?.textExitContest?.setOnClickListener {
            changeMode(Mode.NORMAL)
            binding?.groupExitContest?.setViewVisibility(false)
            viewModel?.trackCompetitionExited(sharedViewModel.currentCompetitionId, competitionStartTime)
            refreshForMode()
        }

        binding?.layerCategory?.setOnClickListener {
            presentCategoriesSheet()
            viewModel?.trackChangeCategoryTapped(sharedViewModel.currentVideo)
        }

        // Needs a current video with video info. It marks a share request, hides the prompt and
        // the share icon, then links the user's reactions for this video to a collage on IO. Both
        // realms are closed in finally, even when the profile has no id or no video is current.
        binding?.layerCollage?.setOnClickListener {
            sharedViewModel.currentVideo?.videoInfo?.id ?: return@setOnClickListener
            shareRequested = true
            binding?.shareCtaPromptGroup?.setViewVisibility(false, hiddenAttr = View.GONE)
            binding?.shareCtaIcon?.visibility = View.INVISIBLE
            lifecycleScope.launch(Dispatchers.IO) {
                val profileRealm = ProfileRealm.realm
                val reactionsRealm = ReactionsRealm.realm
                try {
                    val userId = profileRealm.getOrCreateUserProfile().mongodbObjectId ?: return@launch
                    val videoId = sharedViewModel.currentVideo?.id ?: return@launch
                    ReactionRepository.linkCollageToReactions(reactionsRealm, userId, videoId)
                } finally {
                    reactionsRealm.close()
                    profileRealm.close()
                }
            }
        }

        // Returns false so the touch is not consumed after the nudge is dismissed.
        binding?.lavSwipeUpNudge?.setOnTouchListener { _, event ->
            if (event?.action == MotionEvent.ACTION_DOWN && isReactionAnimationVisible()) {
                hideReactionAnimation()
            }
            false
        }
    }

    /**
     * Compares the new snap position with currentIndex to label the move. A forward move away from
     * index 0 while deepLinkType is still INITIAL_VIDEO keeps that label, so the second video is
     * still stamped as initial. lastPosition keeps the old index so onError can tell the scroll
     * direction.
     */
    private fun setupSnapHelper() {
        snapScrollListener =
            SnapScrollListener(
                snapHelper,
                object : SnapPositionListener {
                    override fun onSnapPositionChanged(position: Int) {
                        getFeedAdapter()?.let { adapter ->
                            Log.d(
                                "SessionYoutubeFrag123",
                                "on snap pos changed: ${adapter.currentIndex}, $position"
                            )
                            if (position > adapter.currentIndex) {
                                if (deepLinkType != PlayerAction.INITIAL_VIDEO || adapter.currentIndex != 0) {
                                    deepLinkType = PlayerAction.NEXT
                                }
                                onNextSuggestedVideoLoaded()
                            } else if (position < adapter.currentIndex) {
                                deepLinkType = PlayerAction.PREVIOUS
                                onPreviousSuggestedVideoLoaded()
                            }
                            // Runs for every snap, including one to the same position, so
                            // onYoutubeVideoChanged is called even when nothing moved.
                            adapter.lastPosition = adapter.currentIndex
                            adapter.currentIndex = position
                            onYoutubeVideoChanged(adapter.currentVideo)
                        }
                    }
                },
            )

        binding?.rvYoutubeFeed?.addOnScrollListener(snapScrollListener!!)
    }

    /**
     * Picks the second at which checkSwipeUpNudge shows the nudge: 15 for videos of 20 seconds or
     * more, otherwise five seconds before the end, so a 12-second video gives 7. A video under 5
     * seconds gets a negative second that progress never reaches.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setupSwipeUpNudge(videoDetails: YoutubeVideoDetails) {
        viewModel?.let { vm ->
            vm.swipeUpNudgeSecond = null
            if (vm.swipeUpNudgesRemaining > 0) {
                val durationSeconds =
                    videoDetails.videoInfo?.duration?.let { parseDurationToMillis(it) / 1000L }
                if (durationSeconds != null) {
                    vm.swipeUpNudgeSecond = if (durationSeconds < 20L) durationSeconds.toInt() - 5 else 15
                }
            } else {
                // With no nudges left, the nudge's touch listener is removed.
                binding?.lavSwipeUpNudge?.setOnTouchListener(null)
            }
        }
    }

    /**
     * Shows a prompt only when the view model has one whose videoId matches the new video; the
     * first match wins.
     */
    private fun showSharePrompt(videoDetails: YoutubeVideoDetails) {
        val sharePrompts = viewModel?.getShareCTAPromptDetails() ?: return
        val sharePromptDetails =
            sharePrompts.firstOrNull { it.videoId == videoDetails.id } ?: return

        binding?.shareCtaPromptText?.text = sharePromptDetails.promptText
        binding?.shareCtaPromptGroup?.setViewVisibility(true)

        viewModel?.trackShareNudgeShown(sharePromptDetails)
    }

    /**
     * Only in NORMAL mode. It matches the truncated second, so any tick within it fires (15.1 and
     * 15.6 both match 15); the caller skips this while the nudge is visible, so later ticks do not
     * show it again. The tick time is passed on in milliseconds.
     */
    private fun checkSwipeUpNudge(second: Float) {
        val vm = viewModel
        if (vm != null && currentMode == Mode.NORMAL && vm.swipeUpNudgeSecond != null) {
            val nudgeSecond = vm.swipeUpNudgeSecond
            if (nudgeSecond != null && nudgeSecond == second.toInt() && vm.swipeUpNudgesRemaining > 0) {
                showReactionAnimation((second * 1000f).toLong())
            }
        }
    }

    /**
     * Later checks override earlier ones, so a video deep link beats a collage, which beats a
     * reaction, which beats NORMAL; YOUTUBE_INTENT_MODE is kept unless one of them matches. Each
     * change away from a non-NORMAL mode also drops deeplink_url and collage_source.
     */
    private fun checkIntentModes() {
        if (currentMode != Mode.YOUTUBE_INTENT_MODE) {
            changeMode(Mode.NORMAL)
        }
        if (arguments?.getString("reaction_id") != null) {
            changeMode(Mode.REACTION_MODE)
        }
        if (arguments?.getString("collage_id") != null) {
            changeMode(Mode.COLLAGE_MODE)
        }
        if (deepLinkType == PlayerAction.VIDEO_DEEPLINK) {
            changeMode(Mode.VIDEO_DEEP_LINK_MODE)
        }

        // Posting false to showCollageGallery makes its observer remove the gallery. That way a
        // deep-linked mode is not left hidden behind the gallery.
        if (currentMode != Mode.NORMAL && galleryFragment.isAdded) {
            sharedViewModel.showCollageGallery.postValue(false)
        }
    }

    /**
     * Flattens the categories in order into one list and installs a new adapter every time, so
     * currentIndex resets to 0 and each page's player is created again. The callbacks close over
     * this adapter, so they always refer to the feed they belong to.
     */
    private fun setYoutubeFeed(videoConfigsList: List<SuggestedYoutubeCategory>) {
        Log.d(TAG, "setYouTubeFeedAdapter: ")

        binding?.groupProgress?.setViewVisibility(false)
        val videoList = ArrayList<YoutubeVideoDetails>()
        for (category in videoConfigsList) {
            videoList.addAll(category.videosInfo)
        }

        binding?.rvYoutubeFeed?.let { feedList ->
            val adapter = YoutubePlayerAdapter(videoList)
            adapter.setCallback(object : YoutubePlayerAdapter.PlayerEventListener {
                override fun onStateChanged(
                    youTubePlayer: YouTubePlayer,
                    state: PlayerState,
                    videoId: String
                ) {
                    Log.d(TAG, "onStateChange() called with: state = [$state], videoId = [$videoId]")
                    // playerEvents holds the last state; emoji drawing and sheet dismissal check
                    // it for PLAYING or PAUSED.
                    sharedViewModel.playerEvents.postValue(state)
                    when (state) {
                        // Closes any open buffering or pause span: the time from its start stamp
                        // to now is added to the matching sum, and the state returns to DEFAULT. A
                        // pause stamped at 10,000 ms followed by play at 13,500 ms adds 3,500 to
                        // pauseTimestampSum.
                        PlayerState.PLAYING -> {
                            if (videoStats.containsKey(videoId)) {
                                val videoStatsModel = videoStats[videoId]
                                if (videoStatsModel != null) {
                                    if (videoStatsModel.bufferStartTimestamp != -1L &&
                                        videoStatsModel.youtubeVideoState == PlaybackState.BUFFERING
                                    ) {
                                        viewModel?.trackVideoBuffering(
                                            startTime = sharedViewModel.getProgressMillis().toLong(),
                                            duration = System.currentTimeMillis() - videoStatsModel.bufferStartTimestamp,
                                        )
                                        videoStatsModel.bufferTimestampSum = videoStatsModel.bufferTimestampSum +
                                            (System.currentTimeMillis() - videoStatsModel.bufferStartTimestamp)
                                        videoStatsModel.youtubeVideoState = PlaybackState.DEFAULT
                                    }
                                    if (videoStatsModel.pauseStartTimestamp != -1L &&
                                        videoStatsModel.youtubeVideoState == PlaybackState.PAUSED
                                    ) {
                                        videoStatsModel.pauseTimestampSum = videoStatsModel.pauseTimestampSum +
                                            (System.currentTimeMillis() - videoStatsModel.pauseStartTimestamp)
                                        videoStatsModel.youtubeVideoState = PlaybackState.DEFAULT
                                    }
                                }
                            }
                            viewModel?.trackVideoPlayed()
                        }

                        // Opens a pause span that the next PLAYING closes. Loading is cleared too,
                        // since a paused player is no longer waiting.
                        PlayerState.PAUSED -> {
                            if (videoStats.containsKey(videoId)) {
                                val videoStatsModel = videoStats[videoId]
                                if (videoStatsModel != null) {
                                    videoStatsModel.pauseStartTimestamp = System.currentTimeMillis()
                                    videoStatsModel.youtubeVideoState = PlaybackState.PAUSED
                                }
                            }

                            sharedViewModel.isLoading.postValue(false)
                            viewModel?.trackVideoPaused()
                        }

                        // Opens a buffering span; the next PLAYING logs its duration and adds it
                        // to the sum.
                        PlayerState.BUFFERING -> {
                            if (videoStats.containsKey(videoId)) {
                                val videoStatsModel = videoStats[videoId]
                                if (videoStatsModel != null) {
                                    videoStatsModel.bufferStartTimestamp = System.currentTimeMillis()
                                    videoStatsModel.youtubeVideoState = PlaybackState.BUFFERING
                                }
                            }
                        }

                        // NORMAL moves to the next page as autoplay; the other modes play the same
                        // single video again.
                        PlayerState.ENDED -> {
                            if (currentMode == Mode.NORMAL) {
                                deepLinkType = PlayerAction.AUTOPLAY
                                binding?.rvYoutubeFeed?.smoothScrollToPosition(adapter.currentIndex + 1)
                            } else {
                                deepLinkType = PlayerAction.AUTOPLAY
                                getFeedAdapter()?.playVideo()
                            }
                        }

                        // A new player starts with progress reset to 0 for observers.
                        PlayerState.UNSTARTED -> {
                            sharedViewModel.progressSeconds.postValue(0F)
                        }

                        else -> Unit
                    }
                }

                // In NORMAL mode the feed skips one page in the direction of the last move:
                // forward when currentIndex is above lastPosition, otherwise back. Both start at
                // 0, so a first error gives -1, which becomes 1. Intent mode falls back to the
                // normal feed, and other modes treat the error as an end.
                override fun onError(
                    youTubePlayer: YouTubePlayer,
                    error: PlayerError,
                    videoId: String
                ) {
                    when (currentMode) {
                        Mode.NORMAL -> {
                            deepLinkType = PlayerAction.AUTOPLAY
                            val nextIndex =
                                if (adapter.currentIndex > adapter.lastPosition) {
                                    adapter.currentIndex + 1
                                } else {
                                    adapter.currentIndex - 1
                                }
                            binding?.rvYoutubeFeed?.smoothScrollToPosition(
                                if (nextIndex != -1) {
                                    nextIndex
                                } else {
                                    1
                                }
                            )
                        }

                        Mode.YOUTUBE_INTENT_MODE -> {
                            exitToNormalMode()
                        }

                        else -> {
                            // Replays the player through the ENDED branch, so these modes restart
                            // the same video.
                            onStateChanged(youTubePlayer, PlayerState.ENDED, videoId)
                        }
                    }
                    val currentVideo = getFeedAdapter()?.currentVideo
                    if (currentVideo != null) {
                        viewModel?.trackVideoError(currentVideo, error.ordinal)
                    }
                }

                // Runs on every progress tick. It keeps the player paused while the categories
                // sheet is up, checks the nudge, publishes progress, and enforces the clip end in
                // whole seconds: with end 20, the tick at 20.0 triggers it.
                override fun onCurrentSecond(
                    youTubePlayer: YouTubePlayer,
                    second: Float,
                    videoId: String
                ) {
                    if (categoriesSheet?.isAdded == true) {
                        adapter.pauseVideo()
                    }
                    if (!isReactionAnimationVisible()) {
                        checkSwipeUpNudge(second)
                    }
                    sharedViewModel.progressSeconds.postValue(second)

                    val end = sharedViewModel.currentVideo?.end
                    if (end != null && second.toInt() >= end) {
                        sharedViewModel.finishSignal.postValue(Unit)
                        if (currentMode == Mode.NORMAL) {
                            deepLinkType = PlayerAction.AUTOPLAY
                            onNextSuggestedVideoLoaded()
                            // NORMAL moves to the next page. REACTION_MODE and
                            // VIDEO_DEEP_LINK_MODE loop back to the clip start (0 if none), and
                            // other modes play on past the end.
                            binding?.rvYoutubeFeed?.smoothScrollToPosition(adapter.currentIndex + 1)
                        } else if (currentMode == Mode.REACTION_MODE || currentMode == Mode.VIDEO_DEEP_LINK_MODE) {
                            val start = sharedViewModel.currentVideo?.start
                            youTubePlayer.seekTo(start?.toFloat() ?: 0F)
                        }
                    }
                }
            })
            feedList.adapter = adapter
        }
    }

    /**
     * Detaches the snap listener and removes the adapter, which leaves getFeedAdapter returning
     * null until setYoutubeFeed installs a new one.
     */
    private fun releaseFeed() {
        snapScrollListener?.let {
            binding?.rvYoutubeFeed?.removeOnScrollListener(it)
        }
        snapScrollListener = null
        binding?.rvYoutubeFeed?.adapter = null
    }

    /**
     * Loops the nudge animation without end until hideReactionAnimation hides it.
     */
    private fun showReactionAnimation(seekTo: Long) {
        binding?.lavSwipeUpNudge?.setViewVisibility(true)
        binding?.lavSwipeUpNudge?.playAnimation()
        binding?.lavSwipeUpNudge?.repeatCount = LottieDrawable.INFINITE
        binding?.lavSwipeUpNudge?.repeatMode = LottieDrawable.RESTART
        viewModel?.trackSwipeUpNudgeShown(sharedViewModel.currentVideo, seekTo)
    }

    /**
     * Does nothing while the sheet is already showing or outside NORMAL mode. The show time is
     * recorded so dismissal can report how long the sheet stayed open.
     */
    private fun presentCategoriesSheet() {
        if (categoriesSheet?.isAdded == true) return
        if (currentMode == Mode.NORMAL) {
            getFeedAdapter()?.pauseVideo()
            categoriesSheet?.let { sheet ->
                val fragmentManager = activity?.supportFragmentManager ?: return
                sheet.show(fragmentManager, "youtube_video_categories_bottomsheet")
            }
            bottomSheetShownAt = System.currentTimeMillis()
            viewModel?.trackCategorySelectorShown(
                sharedViewModel.currentVideo,
                shouldShowCategoriesPrompt(realm)
            )
        }
    }

    /**
     * The prompt setting defaults to shown, so the sheet opens automatically unless that setting
     * was changed.
     */
    private fun showCategoriesIfNeeded() {
        if (shouldShowCategoriesPrompt(realm)) {
            presentCategoriesSheet()
        }
    }

    /**
     * Marks emoji reactions completed on every collage event, under the collage id only in
     * COLLAGE_MODE. The chooser opens only when the collage button set shareRequested, and
     * clearing the flag keeps a later event from sharing again.
     */
    private fun shareCollage(collageId: String) {
        if (currentMode == Mode.COLLAGE_MODE) {
            trackVideoEvent(collageId = collageId)
        } else {
            trackVideoEvent()
        }
        if (shareRequested) {
            context?.let {
                val shareTitle = it.getString(R.string.app_chooser_title)

                shareText(
                    it,
                    shareTitle,
                    "I found this awesome video on ClipJoy - a cool new app that makes video sharing fun! Watch it here - https://${getAppServerUrl()}/g/$collageId"
                )

                viewModel?.trackCollageLinkShared(collageId, sharedViewModel.currentVideo)
            }

            shareRequested = false
        }
    }

    /**
     * An unknown or ended competition shows a toast instead. Picking content switches to
     * COMPETITION_MODE and rebuilds the feed with that one video, without the reloads done in
     * refreshForMode. The dialog fills the width, and its height is the screen height minus 120 dp
     * above and below: at 2400 px and 3 px per dp, 2400 − 2 × 360 = 1680 px.
     */
    private fun showCompetitionDialog(competitionId: String) {
        Log.d(TAG, "showCompetitionDialog() called with: competitionId = [$competitionId]")
        if (CompetitionManager.fetchCompetition(competitionId) == null) {
            showToast("This competition has ended")
            return
        }
        val competitionDialog = CompetitionDialog(requireContext(), competitionId)
        competitionDialog.setCallback(object : CompetitionDialog.CompetitionDialogCallback {
            override fun onContentSelected(videoId: String) {
                sharedViewModel.currentCompetitionId = competitionId
                changeMode(Mode.COMPETITION_MODE)
                competitionStartTime = System.currentTimeMillis()
                releaseFeed()
                setupSnapHelper()
                setYoutubeFeed(
                    listOf(SuggestedYoutubeCategory(videosInfo = listOf(YoutubeVideoDetails(videoId))))
                )
                binding?.groupExitContest?.setViewVisibility(true)
                hideControls()
                competitionDialog.dismiss()
            }
        })
        competitionDialog.show()
        val params = WindowManager.LayoutParams()
        params.copyFrom(competitionDialog.window?.attributes)
        val verticalMargin = dpToPx(120F).toInt()
        val dialogHeight = requireContext().resources.displayMetrics.heightPixels - verticalMargin * 2
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = dialogHeight
        competitionDialog.window?.attributes = params
        viewModel?.trackCompetitionScreenShown(competitionId)
    }

    /**
     * Skipped in COMPETITION_MODE. Removing before re-posting restarts the five-second hide timer
     * on each call instead of stacking timers.
     */
    private fun showControlsTemporarily() {
        if (currentMode == Mode.COMPETITION_MODE) return
        binding?.imageTrophy?.setViewVisibility(true)
        binding?.groupCompetitionToast?.let { controls ->
            controls.setViewVisibility(true)
            controls.removeCallbacks(hideControlsRunnable)
            controls.postDelayed(hideControlsRunnable, 5000L)
            viewModel?.trackNotificationShown(sharedViewModel.currentCompetitionId, sharedViewModel.currentVideo?.id)
        }
    }

    /**
     * Reads the type from query "v" and, only for type "c", a collage id from query "c"; a link
     * without "v" gives no gallery data.
     */
    private fun parseGalleryDeepLink(intent: Intent): GalleryDeepLinkData? {
        val type = intent.data?.getQueryParameter("v") ?: return null
        val collageId =
            if (type == "c") {
                intent.data?.getQueryParameter("c")
            } else {
                null
            }
        return GalleryDeepLinkData(type, collageId)
    }

    /**
     * If the gallery is already added, it only switches the selection. Otherwise showing adds it
     * over the feed and pauses playback, while hiding removes it when present and resumes
     * playback. Both show paths clear pendingGalleryDeepLink.
     */
    private fun showGalleryFragment(
        show: Boolean = true,
        openCollage: Boolean = false,
        collageId: String? = null
    ) {
        val activity = activity ?: return
        val transaction = activity.supportFragmentManager.beginTransaction()

        if (show) {
            if (galleryFragment.isAdded) {
                pendingGalleryDeepLink = null
                if (openCollage) {
                    galleryFragment.selectCollage(collageId)
                } else {
                    galleryFragment.selectReactions()
                }
                return
            }
            // Without the container view, the method returns before committing, so nothing is
            // added.
            val containerId = binding?.fcvReactionsGallery?.id ?: return
            transaction.add(containerId, galleryFragment, galleryFragment.javaClass.simpleName)
            transaction.commit()
            binding?.fcvReactionsGallery?.setViewVisibility(true)
            if (openCollage) {
                galleryFragment.selectCollage(collageId)
            }
            pendingGalleryDeepLink = null
            getFeedAdapter()?.pauseVideo()
        } else {
            if (galleryFragment.isAdded) {
                transaction.remove(galleryFragment)
            }
            transaction.commit()
            binding?.fcvReactionsGallery?.setViewVisibility(false)
            getFeedAdapter()?.playVideo()
        }
    }

    /**
     * Maps the mode to the analytics source label used when leaving it; NORMAL maps to the main
     * reactions screen.
     */
    private fun getAnalyticsSource(): String {
        val analyticsSource = when (currentMode) {
            Mode.VIDEO_DEEP_LINK_MODE -> PlayerAction.VIDEO_DEEPLINK
            Mode.COLLAGE_MODE -> PlayerAction.COLLAGE_DEEPLINK
            Mode.REACTION_MODE -> PlayerAction.REACTION_DEEPLINK
            Mode.YOUTUBE_INTENT_MODE -> PlayerAction.YOUTUBE_INTENT
            Mode.COMPETITION_MODE -> PlayerAction.COMPETITION_DEEPLINK
            else -> PlayerAction.REACTION_ACTIVITY
        }
        return analyticsSource.label
    }

    /**
     * Uses up one nudge and clears this video's nudge second. In NORMAL mode the lower count is
     * saved; in other modes the count is restored from the saved value, so a saved 3 goes 3 → 2 →
     * 3 and nudges dismissed there are not used up.
     */
    private fun hideReactionAnimation() {
        viewModel?.let { vm ->
            vm.swipeUpNudgeSecond = null
            vm.swipeUpNudgesRemaining = vm.swipeUpNudgesRemaining - 1
            if (currentMode == Mode.NORMAL) {
                vm.savedSwipeUpNudges = vm.swipeUpNudgesRemaining
            }
            vm.swipeUpNudgesRemaining = vm.savedSwipeUpNudges
            binding?.lavSwipeUpNudge?.setViewVisibility(false)
            binding?.lavSwipeUpNudge?.clearAnimation()
        }
    }

    /**
     * Null whenever releaseFeed has removed the adapter, so every control call through it is
     * skipped until a new feed is set.
     */
    private fun getFeedAdapter(): YoutubePlayerAdapter? {
        return binding?.rvYoutubeFeed?.adapter as YoutubePlayerAdapter?
    }

    /**
     * Works only while the player reports PLAYING. It asks the page to draw the image, creates a
     * reaction id on the first tap if none exists, and pushes the emoji with the current progress
     * only when the script returns 1. The emoji name is the file name without ".png".
     */
    private fun drawEmoji(emojiFilePath: String) {
        if (sharedViewModel.playerEvents.value == PlayerState.PLAYING) {
            binding?.webViewReactions?.evaluateJavascript(
                "drawEmojiImage('$emojiFilePath', 34, 34)",
            ) { result ->
                if (sharedViewModel.reactionId == null) {
                    sharedViewModel.reactionId = UUID.randomUUID().toString()
                }
                if (result != null && result.toIntOrNull() == 1) {
                    val emoji = fileNameFromPath(emojiFilePath).removeSuffix(".png")
                    viewModel?.let { vm ->
                        val videoId = sharedViewModel.currentVideo?.id
                        if (videoId != null) {
                            val reactionId = sharedViewModel.reactionId
                            if (reactionId != null) {
                                vm.pushEmojiReaction(videoId, reactionId, emoji, sharedViewModel.getProgressMillis())
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Rebuilds the feed even when the mode is already NORMAL.
     */
    private fun exitToNormalMode() {
        if (currentMode != Mode.NORMAL) {
            changeMode(Mode.NORMAL)
        }
        refreshForMode()
    }

    /**
     * Also cancels a pending auto-hide, so a later showControlsTemporarily starts a fresh timer.
     */
    private fun hideControls() {
        binding?.imageTrophy?.setViewVisibility(false)
        binding?.groupCompetitionToast?.removeCallbacks(hideControlsRunnable)
        binding?.groupCompetitionToast?.setViewVisibility(false)
    }

    /**
     * Cancels any running countdown first, so only one chain of ticks exists. For competition
     * videos it computes whole minutes left on IO, floored at 0, and splits them on main: 125
     * minutes gives 2 hours 5 minutes. Without a competition map nothing else happens, and other
     * videos hide the controls.
     */
    private fun updateCompetitionTimer(videoId: String) {
        binding?.textTimer?.removeCallbacks(countdownRunnable)
        val competitionMap = sharedViewModel.competitionMap ?: return
        if (isCompetitionVideo(videoId)) {
            lifecycleScope.launch(Dispatchers.IO) {
                val competitionId = competitionMap[videoId] ?: return@launch
                val competition = CompetitionManager.fetchCompetition(competitionId) ?: return@launch
                val remainingMinutes =
                    ((competition.endTime - System.currentTimeMillis()) / 60_000L).coerceAtLeast(0L)
                withContext(Dispatchers.Main) {
                    hoursRemaining = remainingMinutes / 60L
                    minutesRemaining = remainingMinutes % 60L
                    showControlsTemporarily()
                    updateDuration()
                }
            }
        } else {
            hideControls()
        }
    }

    /**
     * Outside NORMAL mode no sheet is built, so categoriesSheet keeps whatever it held before.
     */
    private fun createCategoriesSheet(mostRelevantList: List<SuggestedYoutubeCategory>) {
        if (currentMode != Mode.NORMAL) {
            return
        }
        val sheet = YoutubeVideoCategoriesBottomSheet.newInstance(mostRelevantList)
        sheet.setSelectionListener(this)
        categoriesSheet = sheet
    }

    /**
     * Each call schedules countdownRunnable a minute later, and the runnable calls back here; that
     * forms the minute-by-minute loop that stops at zero.
     */
    @SuppressLint("SetTextI18n")
    private fun updateDuration() {
        Log.d(TAG, "updateDuration: hours: $hoursRemaining, minutes: $minutesRemaining ")
        binding?.textTimer?.text =
            "Ends in $hoursRemaining hours $minutesRemaining minutes"
        binding?.textTimer?.postDelayed(countdownRunnable, 60000L)
    }

    /**
     * The return on a null file list exits the whole method, so the loading spinner stays visible
     * and the row gets no adapter.
     */
    private fun setupEmojiPanel() {
        val context = context ?: return
        val emojiFiles = listEmojiFiles(context)
        binding?.rvEmojiButtons?.layoutManager =
            LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false)
        binding?.rvEmojiButtons?.let { emojiList ->
            if (emojiFiles == null) return
            val emojiAdapter = EmojiFileAdapter(emojiFiles)
            emojiAdapter.setCallback(this)
            emojiList.adapter = emojiAdapter
        }
        binding?.progressEmojiLoading?.setViewVisibility(false)
    }

    /**
     * JavaScript is enabled so drawEmoji and displayEmojiReaction can run drawEmojiImage in the
     * loaded page.
     */
    private fun setupWebView() {
        binding?.webViewReactions?.settings?.javaScriptEnabled = true
        binding?.webViewReactions?.webViewClient = WebViewClient()
        // A transparent background lets drawn emojis appear over the video below.
        binding?.webViewReactions?.setBackgroundColor(Color.TRANSPARENT)
        binding?.webViewReactions?.loadUrl("file:///android_asset/emoji_reactions.html")
    }

    /**
     * The category is shown with a leading "#", and is empty when the video has none.
     */
    private fun showVideoInfo(videoDetails: YoutubeVideoDetails?) {
        binding?.textVideoTitle?.text = videoDetails?.videoInfo?.videoName
        binding?.textCategory?.text =
            if (videoDetails?.category != null) {
                "#${videoDetails.category}"
            } else {
                ""
            }
    }

    /**
     * Resets the snap listener and the adapter, then loads content for currentMode. NORMAL
     * restores the nudge budget, fetches categories and opens a pending competition link once.
     * Deep-link and intent modes play the stored video, and collage and reaction modes start
     * fetches whose results come back through observeViewModel.
     */
    private fun refreshForMode() {
        releaseFeed()
        setupSnapHelper()
        when (currentMode) {
            Mode.NORMAL -> {
                viewModel?.let { it.swipeUpNudgesRemaining = it.savedSwipeUpNudges }
                viewModel?.fetchSuggestedCategories()
                viewModel?.fetchSelectedCategories()
                // The argument is removed after opening, so later rebuilds do not show the dialog
                // again.
                arguments?.getString("competition_id")?.let { competitionId ->
                    showCompetitionDialog(competitionId)
                    arguments?.remove("competition_id")
                }
            }

            Mode.VIDEO_DEEP_LINK_MODE, Mode.YOUTUBE_INTENT_MODE -> {
                val videoDetails: YoutubeVideoDetails? =
                    arguments?.getBundle("video_details")?.getParcelable("video_details")
                if (videoDetails != null) {
                    setYoutubeFeed(listOf(SuggestedYoutubeCategory(videosInfo = listOf(videoDetails))))
                }
            }

            Mode.COLLAGE_MODE -> {
                val collageId = arguments?.getString("collage_id")
                if (collageId != null) {
                    sharedViewModel.collageId = collageId
                    viewModel?.fetchReactionsCollage(collageId)
                    viewModel?.subscribeToCollage(collageId)
                }
            }

            Mode.REACTION_MODE -> {
                val reactionId = arguments?.getString("reaction_id")
                if (reactionId != null) {
                    viewModel?.fetchReactionByShortUrl(reactionId)
                }
            }

            else -> {}
        }

        setupWebView()

        // While this long setting still reads -1, the emoji panel waits until the emoji download
        // worker's first work info reports SUCCEEDED; otherwise it is set up at once.
        if (getLongSetting(92, -1L) == -1L) {
            val context = context ?: return
            WorkManager
                .getInstance(context)
                .getWorkInfosForUniqueWorkLiveData(SyncScheduler.Workers.EMOJI_DOWNLOADER_WORKER.name)
                .observe(viewLifecycleOwner) { workInfos ->
                    if (workInfos.firstOrNull()?.state == WorkInfo.State.SUCCEEDED) {
                        setupEmojiPanel()
                    }
                }
        } else {
            setupEmojiPanel()
        }
    }

    /**
     * PagerSnapHelper snaps to one full page per fling, and its snap changes drive the listener
     * built in setupSnapHelper.
     */
    private fun setupFeedRecycler() {
        binding?.rvYoutubeFeed?.let { feedList ->
            feedList.setHasFixedSize(true)
            snapHelper = PagerSnapHelper()
            snapHelper.attachToRecyclerView(feedList)
        }
    }

    private fun isCompetitionVideo(videoId: String): Boolean {
        return sharedViewModel.competitionMap?.containsKey(videoId) ?: false
    }

    /**
     * The int setting defaults to 1, so the prompt counts as enabled until it is stored as another
     * value.
     */
    private fun shouldShowCategoriesPrompt(realm: Realm): Boolean {
        return getIntSetting(87, 1, realm) == 1
    }

    private fun isReactionAnimationVisible(): Boolean {
        return binding?.lavSwipeUpNudge?.visibility == View.VISIBLE
    }

    /**
     * Uses the given reaction id, or else the shared one; with neither, nothing is marked
     * completed.
     */
    private fun trackVideoEvent(
        reactionId: String? = null,
        collageId: String? = null
    ) {
        val vm = viewModel ?: return
        val id = reactionId ?: sharedViewModel.reactionId ?: return
        vm.markEmojiReactionsCompletedAndSync(id, collageId)
    }

    /**
     * A pending link flagged by handleIntent is handled once: the flag is removed before the mode
     * is chosen and the feed rebuilt. Otherwise playback resumes unless the fragment is hidden or
     * the gallery is visible.
     */
    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume: ")
        if (arguments?.getBoolean("handle_deep_link") == true) {
            arguments?.remove("handle_deep_link")
            checkIntentModes()
            refreshForMode()
            return
        }

        if (!isHidden && !galleryFragment.isVisible) {
            getFeedAdapter()?.playVideo()
        }
    }

    /**
     * The isRegistered check keeps a repeated start from registering twice; onDestroyView
     * unregisters. Registering also delivers the last sticky OnProductExperienceValuesActivated
     * event at once, which picks the mode and builds the feed.
     */
    override fun onStart() {
        super.onStart()
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated: ")

        setClickListeners()
        EventBus.getDefault().post(CaptureButtonVisibility(true))
        setupFeedRecycler()
        // Replays a gallery link that arrived before the view existed.
        pendingGalleryDeepLink?.let { handleGalleryDeepLink(it) }
        if (currentMode == Mode.NORMAL) {
            viewModel?.let { it.swipeUpNudgesRemaining = it.savedSwipeUpNudges }
        }
    }

    /**
     * Returns true only in NORMAL mode with no gallery, with "App Close" as the target screen.
     * Otherwise it closes the gallery or returns to the normal feed and returns false. The link is
     * read before exitToNormalMode can remove it, and tracking runs on IO.
     */
    fun onBackPressed(): Boolean {
        val deeplinkUrl = arguments?.getString("deeplink_url")
        val toScreen: String
        val fromScreen: String
        val handled: Boolean
        if (galleryFragment.isAdded) {
            toScreen = PlayerAction.REACTION_ACTIVITY.label
            showGalleryFragment(false)
            fromScreen = "Gallery"
            handled = false
        } else if (currentMode == Mode.NORMAL) {
            fromScreen = PlayerAction.REACTION_ACTIVITY.label
            toScreen = "App Close"
            handled = true
        } else {
            fromScreen = getAnalyticsSource()
            toScreen = PlayerAction.REACTION_ACTIVITY.label
            exitToNormalMode()
            handled = false
        }
        lifecycleScope.launch(Dispatchers.IO) {
            trackVideoEvent()
            viewModel?.trackBackPressed(fromScreen, toScreen, deeplinkUrl)
        }
        return handled
    }

    /**
     * Draws an emoji from another source over a playing video without pushing it as this user's
     * reaction.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun displayEmojiReaction(emojiReaction: DisplayEmojiReaction) {
        val context = context
        if (context != null && sharedViewModel.playerEvents.value == PlayerState.PLAYING) {
            binding?.webViewReactions?.evaluateJavascript(
                "drawEmojiImage('${emojiFile(context, emojiReaction.unicode).absolutePath}', 34, 34)",
                null
            )
        }
    }

    /**
     * Clears the previous link's ids and flags the arguments so the next onResume handles the
     * link. An ACTION_SEND intent with a YouTube link switches to YOUTUBE_INTENT_MODE right away;
     * other intents only set arguments and deepLinkType here.
     */
    fun handleIntent(intent: Intent?) {
        arguments?.remove("collage_id")
        arguments?.remove("reaction_id")
        arguments?.remove("competition_id")
        arguments?.putBoolean("handle_deep_link", true)

        if (intent != null && intent.action == Intent.ACTION_SEND) {
            val sharedText = intent.extras?.getString(Intent.EXTRA_TEXT)
            if (sharedText != null && sharedText.isYoutubeLink()) {
                // The video id is the last 11 characters of the "v" parameter or the last path
                // segment of the shared link.
                val link = sharedText.trim().substringAfterLast(' ')
                val linkUri = Uri.parse(link)
                // A last path segment of "abc123DEF45xyz" with no "v" parameter gives
                // "123DEF45xyz".
                val videoId = (linkUri.getQueryParameter("v") ?: linkUri.lastPathSegment ?: link).takeLast(11)
                changeMode(Mode.YOUTUBE_INTENT_MODE)
                setVideoDetailsFromId(YoutubeVideoDetails(videoId))
            }
            return
        }

        if (intent != null && intent.extras?.getBoolean("isFromNotification", false) == true) {
            val analyticsDeeplink = intent.data?.toString()
            val analyticsType = intent.extras?.getString("analyticsType")
            viewModel?.trackDeeplinkAction(analyticsDeeplink, analyticsType)
        }
        // Stored even when the intent has no data, in which case a null value is put.
        arguments?.putString("deeplink_url", intent?.data?.toString())

        // The link type comes from the first path segment, and the ids below come from the second
        // segment.
        val type = intent?.data?.pathSegments?.firstOrNull()
        if (intent == null || type == null) {
            deepLinkType = PlayerAction.INITIAL_VIDEO
            return
        }
        // A null result means the link could not be handled.
        val handled: Unit? =
            when (type) {
                "r" -> {
                    deepLinkType = PlayerAction.REACTION_DEEPLINK
                    arguments?.putString("reaction_id", intent.data?.pathSegments?.get(1))
                }

                "c" -> {
                    deepLinkType = PlayerAction.COMPETITION_DEEPLINK
                    arguments?.putString("competition_id", intent.data?.pathSegments?.get(1))
                    intent.data?.getQueryParameter("v")?.let { videoId ->
                        setVideoDetailsFromId(YoutubeVideoDetails(videoId))
                    }
                }

                "g" -> {
                    deepLinkType = PlayerAction.COLLAGE_DEEPLINK
                    arguments?.putString("collage_id", intent.data?.pathSegments?.get(1))
                    intent.getStringExtra("collage_source")?.let { collageSource ->
                        arguments?.putString("collage_source", collageSource)
                    }
                }

                "gallery" -> {
                    deepLinkType = PlayerAction.INITIAL_VIDEO
                    parseGalleryDeepLink(intent)?.let { galleryDeepLink ->
                        pendingGalleryDeepLink = galleryDeepLink
                        // Before the fragment is added, the link waits in pendingGalleryDeepLink
                        // for onViewCreated.
                        if (isAdded) {
                            handleGalleryDeepLink(galleryDeepLink)
                        }
                    }
                }

                "youtube" -> {
                    deepLinkType = PlayerAction.VIDEO_DEEPLINK
                    intent.data?.pathSegments?.let { segments ->
                        val videoId = segments[1]
                        val start = intent.data?.getQueryParameter("s")?.toLong()
                        val end = intent.data?.getQueryParameter("e")?.toLong()
                        setVideoDetailsFromId(YoutubeVideoDetails(videoId, start = start, end = end))
                    }
                }

                else -> {
                    deepLinkType = PlayerAction.INITIAL_VIDEO
                }
            }
        if (handled == null) {
            deepLinkType = PlayerAction.INITIAL_VIDEO
        }
    }

    /**
     * Wraps the details in a nested bundle under "video_details", which refreshForMode reads back;
     * with no arguments bundle, the details are dropped.
     */
    fun setVideoDetailsFromId(videoDetails: YoutubeVideoDetails?) {
        if (videoDetails != null) {
            val args = Bundle()
            args.putParcelable("video_details", videoDetails)
            arguments?.putBundle("video_details", args)
        }
    }

    fun setDeepLinkType(playerAction: PlayerAction?) {
        if (playerAction != null) {
            deepLinkType = playerAction
        }
    }

    /**
     * Resumes playback only if it was paused, then rereads suggested categories on IO and rebuilds
     * the feed on main, scrolled to the saved position; the open time is logged only if the sheet
     * was shown through presentCategoriesSheet.
     */
    override fun onBottomSheetDismissed(dismissedWithSelection: Boolean) {
        if (sharedViewModel.playerEvents.value == PlayerState.PAUSED) {
            getFeedAdapter()?.playVideo()
        }
        lifecycleScope.launch(Dispatchers.IO) {
            val auxRealm = AuxiliaryRealm.realm
            viewModel?.getSuggestedCategories(auxRealm)?.let { categories ->
                lifecycleScope.launch(Dispatchers.Main) {
                    setYoutubeFeed(categories)
                    performInitialScroll(categories)
                    bottomSheetShownAt?.let {
                        viewModel?.trackCategorySelectorDismissed(sharedViewModel.currentVideo, shouldShowCategoriesPrompt(realm), System.currentTimeMillis() - it)
                    }
                }
            }
            auxRealm.close()
        }
    }

    /**
     * Stops the feed and both timers before the view goes away, schedules the swipe-up alarm while
     * the category prompt is pending, and unregisters from EventBus.
     */
    override fun onDestroyView() {
        releaseFeed()
        binding?.groupCompetitionToast?.removeCallbacks(hideControlsRunnable)
        binding?.textTimer?.removeCallbacks(countdownRunnable)

        if (viewModel?.isCategoryPromptPending() == true) {
            context?.let { SwipeUpBroadcastReceiver.scheduleAlarm(it) }
        }

        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        realm.close()
    }

    /**
     * Sticky, so it also fires on registration in onStart with the last posted values; each
     * delivery rechecks the mode and rebuilds the feed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onProductExperienceValuesActivated(event: OnProductExperienceValuesActivated) {
        Log.d(TAG, "onProductExperienceValuesActivated: called ")
        if (isDebugBuild()) {
            showToast("Product Experiences Values Updated")
        }

        viewModel?.refreshProductExperienceValues()
        checkIntentModes()
        refreshForMode()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReactionCollageCreated(event: OnReactionCollageCreated) {
        binding?.shareCtaIcon?.setViewVisibility(true)
        shareCollage(event.collageId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReactionCollageFound(event: OnReactionCollageFound) {
        binding?.shareCtaIcon?.setViewVisibility(true)
        shareCollage(event.collageId)
    }

    /**
     * After a recording syncs: in COMPETITION_MODE playback pauses and the competition's
     * completion sheet is shown, and in COLLAGE_MODE the submit sheet is shown. Other modes do
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReactionRecordsSynced(event: OnReactionRecordsSynced) {
        if (currentMode == Mode.COMPETITION_MODE) {
            getFeedAdapter()?.pauseVideo()
            lifecycleScope.launch(Dispatchers.Main) {
                val competitionId = sharedViewModel.currentCompetitionId
                if (competitionId != null) {
                    val competitionDetails = CompetitionManager.fetchCompetition(competitionId)
                    if (competitionDetails != null) {
                        val entrySubmissionBottomSheet =
                            ContestEntrySubmissionBottomSheet.newInstance(competitionDetails.completionScreen)
                        val fragmentManager = activity?.supportFragmentManager
                        if (fragmentManager != null) {
                            entrySubmissionBottomSheet.show(fragmentManager, "contest_entry_submission_bottomsheet")
                        }
                    }
                }
            }
        } else if (currentMode == Mode.COLLAGE_MODE) {
            val submitCollageBottomSheet = SubmitCollageBottomSheet.createInstance()
            submitCollageBottomSheet.setDismissListener(object : CategorySelectionListener {
                override fun onBottomSheetDismissed(dismissedWithSelection: Boolean) {
                    // With a selection, playback simply resumes; without one, loading is cleared
                    // and the video restarts from 0.
                    if (dismissedWithSelection) {
                        getFeedAdapter()?.playVideo()
                    } else {
                        sharedViewModel.setLoading(false)
                        getFeedAdapter()?.seekTo(0F)
                        getFeedAdapter()?.playVideo()
                    }
                }
            })
            val fragmentManager = activity?.supportFragmentManager ?: return
            submitCollageBottomSheet.show(fragmentManager, "submit_collage_bottomsheet")
            getFeedAdapter()?.pauseVideo()
        }
    }

    /**
     * Coming back into view resumes playback only when the gallery is not covering the feed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Log.d(TAG, "onHiddenChanged() called with: hidden = [$hidden]")
        if (hidden) {
            getFeedAdapter()?.pauseVideo()
        } else if (!galleryFragment.isVisible) {
            getFeedAdapter()?.playVideo()
        }
    }

    override fun onEmojiFileSelected(filePath: String) {
        drawEmoji("file:///$filePath")
    }
}
