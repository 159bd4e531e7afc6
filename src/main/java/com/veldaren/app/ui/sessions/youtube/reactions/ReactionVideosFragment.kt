/*
 * Shows the reaction videos recorded for the current YouTube video, plus short-lived
 * emoji-reaction bubbles timed to playback. State arrives from two view models: the
 * activity-scoped ReactionsSharedViewModel supplies progress, video details, mode, mute flag and
 * signals, and this fragment's own view model supplies user reactions and emoji reactions and
 * performs likes, fetches and tracking. Every new reaction list replaces the RecyclerView adapter,
 * and each progress update both moves the adapter's playback position and decides which emoji
 * bubbles to show. Bubbles are stacked in a ConstraintLayout. Each one stores its delayed hide
 * Runnable in its tag, so any code that removes bubbles must cancel those callbacks first.
 */
package com.veldaren.app.ui.sessions.youtube.reactions

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.transition.TransitionManager
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.PlayerView
import com.veldaren.app.R
import com.veldaren.app.networking.DisplayEmojiReaction
import com.veldaren.app.networking.EmojiReactionModel
import com.veldaren.app.networking.ReactionModel
import com.veldaren.app.networking.UserReaction
import com.veldaren.app.networking.YoutubeVideoDetails
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.utils.dpToPx
import com.veldaren.app.utils.isStagingBuild
import com.veldaren.app.utils.setViewVisibility
import app.adapters.ReactionsVideoAdapter
import app.background.getActivityViewModel
import app.calllog.emojiFile
import app.contacts2.getOrCreateUserProfile
import com.veldaren.app.ui.activity.RealmProvider
import app.databinding.ReactionFeedBinding
import app.ui.fragments.BaseFragment
import app.youtube.reactions.ReactionsSharedViewModel
import app.youtube.reactions.ReactionsVideosViewModel
import app.session.youtube.SessionYoutubeFragment.Mode
import androidx.core.content.res.ResourcesCompat
import org.greenrobot.eventbus.EventBus
import kotlin.math.abs

/**
 * The base class receives the view model class and layout; its viewModel comes from
 * createViewModel, which returns the activity-scoped instance rather than a fragment-scoped one.
 */
class ReactionVideosFragment : BaseFragment<ReactionsVideosViewModel, ReactionFeedBinding>(
    ReactionsVideosViewModel::class.java,
    R.layout.fragment_reaction_videos
) {

    /**
     * Shared with the activity and sibling fragments, so the mute flag, current video and signals
     * written here are seen by them too.
     */
    private val videoViewModel by activityViewModels<ReactionsSharedViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindClickListeners()

        // With no item animator, adapter swaps and the range change made in
        // onToggleVisibilityClick redraw without the default change animations.
        binding?.rvReactionsVideos?.itemAnimator = null

        // Staging builds show the current username for debugging; the RealmProvider is closed as
        // soon as the profile has been read.
        if (isStagingBuild()) {
            binding?.textUserNameDebug?.setViewVisibility(true)
            RealmProvider().apply {
                binding?.textUserNameDebug?.text = getOrCreateUserProfile().username
                close()
            }
        }
    }

    override fun observeViewModel() {
        // Both userReactions and reactionsList feed setReactionVideos, so whichever emits last
        // decides the list shown; every observer is tied to the view lifecycle and is dropped in
        // onDestroyView.
        viewModel?.userReactions?.observe(viewLifecycleOwner, ::onReactionsChanged)
        videoViewModel.reactionsList.observe(viewLifecycleOwner, ::onUserReactionsChanged)
        viewModel?.emojiReactions?.observe(viewLifecycleOwner, ::onEmojiReactionsChanged)
        videoViewModel.refreshSignal.observe(viewLifecycleOwner, ::onPauseRequested)
        videoViewModel.progressSeconds.observe(viewLifecycleOwner, ::onPlaybackPositionChanged)
        videoViewModel.videoDetailsLive.observe(viewLifecycleOwner, ::onVideoDetailsChanged)
        videoViewModel.currentState.observe(viewLifecycleOwner, ::onModeChanged)
    }

    override fun createViewModel(): ReactionsVideosViewModel {
        // The non-null assertion throws if the activity cannot provide this view model.
        return getActivityViewModel(ReactionsVideosViewModel::class.java)!!
    }

    private fun bindClickListeners() {
        binding?.imageMuteReaction?.setOnClickListener(::onMuteToggleClick)
        binding?.textToggleVideo?.setOnClickListener(::onToggleVisibilityClick)
        binding?.imageBack?.setOnClickListener(::onCloseClick)
    }

    /**
     * Builds a brand-new adapter for every list instead of updating the old one; the old adapter
     * is detached before the header is refreshed and the new one is attached last.
     */
    private fun setReactionVideos(
        list: List<UserReaction>
    ) {
        Log.d("ReactionVideosFragment", "setReactionsVideos() called with: list = [$list]")
        binding?.rvReactionsVideos?.adapter = null

        updateReactionHeader(list)

        val adapter = ReactionsVideoAdapter(requireContext(), list)
        adapter.callback = (object : ReactionsVideoAdapter.ReactionCallback {
            override fun onLike(userReaction: UserReaction) {
                // Any null id makes the whole callback return here, so neither the request nor the
                // tracking event is sent; the same early return applies in onDislike.
                viewModel?.unLikeReaction(
                    userReaction.userId ?: return,
                    userReaction.shortUrlId ?: return,
                    videoViewModel.currentVideo?.id ?: return
                )
                viewModel?.trackReactionUnliked(
                    userReaction,
                    videoViewModel.currentVideo?.id ?: "Null",
                    userReaction.shortUrlId ?: "Null"
                )
            }

            override fun onDislike(userReaction: UserReaction) {
                Log.d("ReactionVideosFragment", "onUserLikedReaction: ")
                viewModel?.likeReaction(
                    userReaction.userId ?: return,
                    userReaction.shortUrlId ?: return,
                    videoViewModel.currentVideo?.id ?: return
                )
                viewModel?.trackReactionLiked(
                    userReaction,
                    videoViewModel.currentVideo?.id ?: "Null",
                    userReaction.shortUrlId ?: "Null"
                )
            }
        })

        binding?.rvReactionsVideos?.adapter = adapter
    }

    /**
     * The header names only the first reaction's user. One reaction gives "Reaction from Sam" with
     * the count hidden; three reactions give "Reactions from Sam" with the count string formatted
     * with 2. If the first user has no name, the header is left as it was; an empty list blanks
     * it.
     */
    private fun updateReactionHeader(list: List<UserReaction>) {
        if (list.isNotEmpty()) {
            list[0].userDetails?.userName?.let { userName ->
                val label = if (list.size == 1) {
                    binding?.textReactionsCount?.setViewVisibility(false)
                    "Reaction from "
                } else {
                    binding?.textReactionsCount?.setViewVisibility(true)
                    binding?.textReactionsCount?.text =
                        context?.getString(R.string.label_plus_with_placeholder, list.size - 1)
                    "Reactions from "
                }

                val reactionsFromWithUserName = "$label$userName"
                val spannableString = SpannableString(reactionsFromWithUserName)
                // The colour span covers only the name after the label; for "Reactions from " (15
                // chars) and "Sam", it spans 15 to 18.
                spannableString.setSpan(
                    ForegroundColorSpan(Color.parseColor("#be71e0")),
                    label.length,
                    label.length + userName.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                binding?.textReactionFeed?.text = spannableString
            }
        } else {
            binding?.textReactionFeed?.text = ""
        }
    }

    /**
     * Publishes the pair (video id, reaction count) only while a current video is set; postValue
     * delivers it later on the main thread.
     */
    private fun onReactionsChanged(list: List<UserReaction>) {
        Log.d("ReactionVideosFragment", "observeData: ${list.size}")
        videoViewModel.currentVideo?.let { video ->
            videoViewModel.competitionMapLive.postValue(Pair(video.id, list.size))
        }
        setReactionVideos(list)
    }

    /**
     * Reactions from all models are flattened into one list, and a null list yields an empty
     * adapter; the emoji reactions are flattened the same way and handed to the view model.
     */
    private fun onUserReactionsChanged(list: List<ReactionModel>?) {
        val reactionsSize = list?.map { it.reactions ?: emptyList() }?.flatten()
        setReactionVideos(reactionsSize ?: emptyList())
        viewModel?.publishEmojiReactions(list?.map { it.emojiReactions ?: emptyList() }?.flatten() ?: emptyList())
    }

    /**
     * Old bubbles are cleared before the name-to-colour map is rebuilt; users without a name all
     * map to the empty-string key.
     */
    private fun onEmojiReactionsChanged(list: List<EmojiReactionModel>) {
        clearReactionViews()
        viewModel?.reactionCounts = mapUserColors(list.map { it.userDetails?.userName ?: "" })
    }

    private fun onPauseRequested(unit: Unit) {
        pauseAllReactions()
    }

    /**
     * Pending hide runnables are cancelled first; otherwise a runnable would later run
     * rearrangeReactions on an emptied or repopulated layout.
     */
    private fun clearReactionViews() {
        val viewCount = binding?.emojiReactionsLayout?.childCount ?: 0
        if (viewCount > 0) {
            for (i in 0 until viewCount) {
                (binding?.emojiReactionsLayout?.getChildAt(i)?.tag as? Runnable)?.let {
                    binding?.emojiReactionsLayout?.getChildAt(i)?.handler?.removeCallbacks(it)
                }
            }
        }
        binding?.emojiReactionsLayout?.removeAllViews()
    }

    /**
     * f is the playback position in seconds; 12.345 becomes 12345 ms for both the adapter and the
     * emoji check.
     */
    private fun onPlaybackPositionChanged(f: Float) {
        (binding?.rvReactionsVideos?.adapter as ReactionsVideoAdapter?)?.updatePlaybackPosition(
            (f * 1000).toLong()
        )
        showReactionsAt((f * 1000).toLong())
    }

    /**
     * A reaction is shown when time minus reactedAt lies in (-50, 50] ms and time is positive. At
     * time 12345, reactedAt 12295 (difference 50) shows but 12395 (difference -50) does not. A
     * reaction fires once for every progress update that lands inside this window.
     */
    private fun showReactionsAt(time: Long) {
        val reactions = viewModel?.emojiReactions?.value ?: return
        reactions.forEach { emojiReactionModel ->
            val userName = emojiReactionModel.userDetails?.userName
            // Users missing from reactionCounts get a random colour drawn from a fresh
            // three-colour pick on each call.
            val color = userName?.let { viewModel?.reactionCounts?.get(it) }
                ?: loadReactionColors().random()
            for (reaction in emojiReactionModel.reactions) {
                // Reactions whose user has no name are never shown.
                userName?.let {
                    if (
                        time > 0 && (abs(time - reaction.reactedAt) < 50L || time - reaction.reactedAt == 50L)
                    ) {
                        showReactionBubble(it, color, reaction.unicode)
                        // Besides drawing the bubble, every matching reaction is broadcast on the
                        // default EventBus with its unicode.
                        EventBus.getDefault().post(DisplayEmojiReaction(reaction.unicode))
                    }
                }
            }
        }
    }

    /**
     * Builds "<name> reacted <emoji>" and replaces the emoji text with its image file. Any failure
     * while loading or decoding that file returns before a view is added, so no bubble appears.
     */
    private fun showReactionBubble(userName: String, color: Int, unicode: String) {
        val view = QTextView(requireContext())
        binding?.emojiReactionsLayout?.let { constraintLayout ->
            view.id = View.generateViewId()

            val reactionText = "$userName reacted $unicode"
            val spannableString = SpannableStringBuilder(reactionText)
            try {
                val file = emojiFile(requireContext(), unicode)
                val imageSize = dpToPx(16f).toInt()

                val options = BitmapFactory.Options()
                options.inJustDecodeBounds = true
                // This first pass reads only the dimensions. inSampleSize is then outWidth divided
                // by the target size; for example, a 128-px-wide file with a 48-px target gives 2.
                // The second decode is scaled to an exact square afterwards.
                BitmapFactory.decodeFile(file.absolutePath, options)

                options.inSampleSize = options.outWidth / imageSize
                options.inJustDecodeBounds = false

                val imageBitmap = BitmapFactory.decodeFile(file.absolutePath, options)
                spannableString.setSpan(
                    ImageSpan(
                        requireContext(),
                        Bitmap.createScaledBitmap(imageBitmap, imageSize, imageSize, false),
                        ImageSpan.ALIGN_BASELINE
                    ),
                    reactionText.indexOf(unicode),
                    reactionText.indexOf(unicode) + unicode.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } catch (e: Exception) {
                Log.d("EmojiBitmapTest", "exception: ${e.message}")
                return
            }

            // The name sits at the start of the text, so this span starts at index 0 and covers
            // the name's length.
            spannableString.setSpan(
                ForegroundColorSpan(color),
                reactionText.indexOf(userName),
                reactionText.indexOf(userName) + userName.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            view.text = spannableString
            view.setPadding(dpToPx(16f).toInt(), dpToPx(2f).toInt(), dpToPx(4f).toInt(), 0)
            view.setTextColor(Color.WHITE)
            view.typeface = ResourcesCompat.getFont(requireContext(), R.font.poppins_semi_bold)
            view.textSize = 12f

            // With five bubbles showing, the oldest has its hide callback cancelled and is
            // removed, and the rest are re-chained before the new one is added, keeping the stack
            // at five.
            if (constraintLayout.childCount == 5) {
                val viewToBeRemoved = constraintLayout.getChildAt(0)
                viewToBeRemoved.run {
                    (viewToBeRemoved.tag as? Runnable)?.let {
                        viewToBeRemoved.handler?.removeCallbacks(it)
                    }
                    constraintLayout.removeView(this)
                    rearrangeReactions()
                }
            }

            val set = ConstraintSet()

            // The view is added before postDelayed because view.handler is null until the view is
            // attached; if the layout is detached, no hide is scheduled.
            constraintLayout.addView(view)

            // The Runnable is kept in the tag so clearReactionViews and the five-bubble eviction
            // can cancel it.
            view.tag = HideRunnable(constraintLayout, view, this)
            view.handler?.postDelayed(view.tag as Runnable, 3000)

            // Each later bubble is anchored below the previous last child with an animated
            // transition; the first bubble keeps its default position.
            if (constraintLayout.childCount > 1) {
                TransitionManager.beginDelayedTransition(constraintLayout)

                set.clone(constraintLayout)
                set.connect(view.id, ConstraintSet.TOP, constraintLayout.getChildAt(constraintLayout.childCount - 2).id, ConstraintSet.BOTTOM)
                set.applyTo(constraintLayout)
            }
        }
    }

    /**
     * Re-chains the bubbles after one is removed. A lone child is pinned to the parent's top;
     * otherwise every child from index 1 is attached below the one before it, and child 0 keeps
     * its cloned constraints.
     */
    private fun rearrangeReactions() {
        binding?.emojiReactionsLayout?.let { layout ->
            val set = ConstraintSet()

            TransitionManager.beginDelayedTransition(layout)
            set.clone(layout)
            if (layout.childCount == 1) {
                set.connect(layout.getChildAt(0).id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            } else {
                for (i in 1 until layout.childCount) {
                    set.connect(layout.getChildAt(i).id, ConstraintSet.TOP, layout.getChildAt(i - 1).id, ConstraintSet.BOTTOM)
                }
            }
            set.applyTo(layout)
        }
    }

    /**
     * Assumes each item view holds a PlayerView at child 0 and, at child 1, a view that is made
     * visible when paused. With no visible items, both positions are NO_POSITION and
     * findViewByPosition returns null, so only the adapter's pausePlayback runs.
     */
    private fun pauseAllReactions() {
        Log.d("ReactionVideosFragment", "pauseAllReactions: ")
        val manager = binding?.rvReactionsVideos?.layoutManager as LinearLayoutManager?
        manager?.let { layoutManager ->
            Log.d("ReactionVideosFragment", "pauseAllReactions: child count: ${layoutManager.childCount}, item count: ${layoutManager.itemCount}")
            for (pos in layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()) {
                layoutManager.findViewByPosition(pos)?.let { viewHolder ->
                    Log.d("ReactionVideosFragment", "pauseAllReactions: visible position: $pos")
                    val view = viewHolder as ViewGroup
                    view.getChildAt(1).setViewVisibility(true)
                    (view.getChildAt(0) as PlayerView).player?.run {
                        // The cast throws if an item's player is not a SimpleExoPlayer.
                        if ((this as SimpleExoPlayer).isPlaying) {
                            playWhenReady = false
                        }
                    }
                }
                Log.d("ReactionVideosFragment", "pauseAllReactions: pos: $pos")
            }
        }

        (binding?.rvReactionsVideos?.adapter as ReactionsVideoAdapter?)?.pausePlayback()
    }

    /**
     * The feed is hidden only in COMPETITION_MODE, and a null mode leaves it visible. The back
     * button shows in four modes and is GONE otherwise. Only those four modes clear the list here;
     * NORMAL and YOUTUBE_INTENT_MODE clear it through onVideoIdChanged.
     */
    private fun onModeChanged(mode: Mode?) {
        Log.d("ReactionVideosFragment", "observeData: $mode")
        binding?.layoutRoot?.setViewVisibility(mode != Mode.COMPETITION_MODE)
        binding?.imageBack?.setViewVisibility(
            visible = mode == Mode.YOUTUBE_INTENT_MODE ||
                mode == Mode.VIDEO_DEEP_LINK_MODE ||
                mode == Mode.REACTION_MODE ||
                mode == Mode.COLLAGE_MODE,
            hiddenAttr = View.GONE
        )

        if (mode == Mode.COMPETITION_MODE) {
            resetReactionList()
        } else if (mode == Mode.REACTION_MODE) {
            resetReactionList()
        } else if (mode == Mode.VIDEO_DEEP_LINK_MODE) {
            resetReactionList()
        } else if (mode == Mode.COLLAGE_MODE) {
            resetReactionList()
        }
    }

    /**
     * New video details trigger a refetch only in these three modes; in every other mode the
     * current list is kept.
     */
    private fun onVideoDetailsChanged(details: YoutubeVideoDetails?) {
        if (
            (videoViewModel.getCurrentMode() == Mode.NORMAL) ||
            (videoViewModel.getCurrentMode() == Mode.VIDEO_DEEP_LINK_MODE) ||
            videoViewModel.getCurrentMode() == Mode.YOUTUBE_INTENT_MODE
        ) {
            details?.id?.let { videoId ->
                onVideoIdChanged(videoId)
            }
        }
    }

    private fun onVideoIdChanged(videoId: String) {
        Log.d("ReactionVideosFragment", "onYoutubeVideoChanged() called with: videoId = [$videoId]")
        // The old list is cleared before fetching so stale reactions are not shown; results come
        // back through the userReactions observer.
        resetReactionList()
        viewModel?.fetchReactions(videoId)
    }

    private fun onCloseClick(view: View) {
        // Setting value directly requires the main thread, which a click listener runs on.
        videoViewModel.finishSignal.value = Unit
    }

    /**
     * Does nothing unless both a layout manager and an adapter are present, so after
     * resetReactionList the toggle has no effect.
     */
    private fun onToggleVisibilityClick(view: View) {
        (binding?.rvReactionsVideos?.layoutManager as LinearLayoutManager?)?.let { layoutManager ->
            (binding?.rvReactionsVideos?.adapter as ReactionsVideoAdapter?)?.let { adapter ->
                if (binding?.rvReactionsVideos?.visibility != View.VISIBLE) {
                    binding?.rvReactionsVideos?.visibility = View.VISIBLE
                    binding?.textToggleVideo?.text = context?.getString(R.string.label_hide)
                    // Showing the list always reports zero reactions playing.
                    viewModel?.trackVideoToggled(
                        isVideoPlaying = true,
                        reactionsPlaying = 0,
                        youtubeVideoDetails = videoViewModel.currentVideo,
                        playbackTime = videoViewModel.getProgressMillis()
                    )
                } else {
                    binding?.rvReactionsVideos?.visibility = View.GONE
                    binding?.textToggleVideo?.text = context?.getString(R.string.label_unhide)

                    // When nothing is visible, the list is still hidden but no tracking event is
                    // sent.
                    val reactionsCount = layoutManager.findFirstVisibleItemPosition()
                    if (reactionsCount != RecyclerView.NO_POSITION) {
                        // With first visible 2 and last visible 4, this rebinds 3 items starting
                        // at 2.
                        adapter.notifyItemRangeChanged(
                            layoutManager.findFirstVisibleItemPosition(),
                            layoutManager.findLastVisibleItemPosition() - layoutManager.findFirstVisibleItemPosition() + 1
                        )

                        // counts the visible reactions whose player is still playing
                        val viewsSeenCount =
                            (reactionsCount..layoutManager.findLastVisibleItemPosition()).count { index ->
                                (layoutManager.findViewByPosition(index) as ViewGroup?)?.let { itemView ->
                                    ((itemView.getChildAt(0) as PlayerView).player as SimpleExoPlayer?)?.isPlaying
                                } == true
                            }

                        viewModel?.trackVideoToggled(
                            isVideoPlaying = false,
                            reactionsPlaying = viewsSeenCount,
                            youtubeVideoDetails = videoViewModel.currentVideo,
                            playbackTime = videoViewModel.getProgressMillis()
                        )
                    }
                }
            }
        }
    }

    private fun onMuteToggleClick(view: View) {
        // Only an explicit false mutes; a null or true value takes the unmute branch.
        if (videoViewModel.isMuted.value == false) {
            binding?.imageMuteReaction?.setImageResource(R.drawable.ic_mute_audio)
            binding?.imageMuteReaction?.imageTintList = ColorStateList.valueOf(Color.WHITE)
            videoViewModel.isMuted.value = true
        } else {
            binding?.imageMuteReaction?.setImageResource(R.drawable.ic_unmute_audio)
            binding?.imageMuteReaction?.imageTintList =
                ColorStateList.valueOf(Color.parseColor("#747577"))
            videoViewModel.isMuted.value = false
        }
    }

    private fun resetReactionList() {
        binding?.textReactionsCount?.setViewVisibility(false)
        (binding?.rvReactionsVideos?.adapter as ReactionsVideoAdapter?)?.autoPlay = true
        binding?.rvReactionsVideos?.adapter = null
    }

    /**
     * Reads and shuffles the colour array on every call and returns its first three entries, so
     * the array must hold at least three colours or slice throws.
     */
    private fun loadReactionColors(): List<Int> = mutableListOf<Int>().apply {
        requireContext().resources?.getIntArray(R.array.colorReactedUserNames)?.let { colorArray ->
            colorArray.shuffle()
            addAll(colorArray.slice(0..2))
        }
    }

    /**
     * Each name gets the first colour of a fresh shuffle, a random pick; a repeated name keeps the
     * colour from its last occurrence, and an empty list gives an empty map.
     */
    private fun mapUserColors(list: List<String>): Map<String, Int> {
        return mutableMapOf<String, Int>().apply {
            for (it in list) {
                put(it, loadReactionColors().first())
            }
        }
    }

    override fun onDestroyView() {
        Log.d("ReactionVideosFragment", "onDestroyView: ")
        // The list is reset before super.onDestroyView so the binding is still usable.
        resetReactionList()
        super.onDestroyView()
    }

    /**
     * Posted by showReactionBubble with a 3000 ms delay. It removes its bubble, then re-chains the
     * remaining ones through the fragment.
     */
    private class HideRunnable(
            private val layout: ConstraintLayout,
            private val view: QTextView,
            private val fragment: ReactionVideosFragment
    ): Runnable {
        override fun run() {
            layout.removeView(view)
            fragment.rearrangeReactions()
            view.handler?.removeCallbacks(this)
        }
    }
}
