/*
 * Feeds a vertical gallery of stored reaction recordings from a live Realm collection, giving each
 * row an embedded YouTube player, a video title, a strip with the latest video reaction and up to
 * three emoji icons. Rows are set up when attached to the window and torn down when detached, not
 * in onBindViewHolder. The host calls setCurrentPosition and then refreshPlaybackState to resume
 * playback on one row through a change payload. Each ViewHolder owns its player, listener and
 * title-fetch job, while the coroutine scope, the current position and the shortened-URL callback
 * belong to the adapter.
 */
package app.reactions2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import io.realm.RealmRecyclerViewAdapter
import app.calllog.emojiFile
import app.calllog.fetchVideoInfo
import com.veldaren.app.data.db.EmojiReactions
import com.veldaren.app.data.db.Reactions
import app.databinding.ReactionGalleryBinding
import com.veldaren.app.utils.dpToPx
import com.veldaren.app.utils.setViewVisibility
import io.realm.OrderedRealmCollection
import io.realm.RealmList
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Passing true lets the base adapter follow changes in the Realm collection and notify the
 * RecyclerView itself.
 */
class ReactionsGalleryAdapter(
    reactionRecordings: OrderedRealmCollection<Reactions>,
    private val lifecycleOwner: LifecycleOwner
) : RealmRecyclerViewAdapter<Reactions, ReactionsGalleryAdapter.ViewHolder>(reactionRecordings, true) {

    init {
        // Must run in init, because RecyclerView rejects this call once an observer is registered.
        setHasStableIds(true)
    }

    private var webView: WebView? = null
    private var currentPosition: Int = 0
    private var playerCallback: ShortenedUrlListener? = null
    /**
     * SupervisorJob keeps one row's failed title fetch from cancelling the fetches of other rows.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // Only a payload whose first element is 1, as sent by refreshPlaybackState, resumes the
        // player; the full setup is not repeated because the no-payload overload is empty.
        if (payloads.isNotEmpty() && (payloads[0] as Pair<*, *>).first == 1) {
            holder.play()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            ReactionGalleryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Left empty on purpose: bind runs from onViewAttachedToWindow, so players are only created
     * for rows that are on screen.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.bind()
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.release()
    }

    fun refreshPlaybackState() {
        // Targets the row last given to setCurrentPosition, which starts at 0; the payload routes
        // it to ViewHolder.play.
        notifyItemChanged(currentPosition, Pair(1, Unit))
    }

    fun setCurrentPosition(position: Int) {
        currentPosition = position
    }

    fun setPlayerCallback(playerCallback: ShortenedUrlListener) {
        this.playerCallback = playerCallback
    }

    inner class ViewHolder(private val binding: ReactionGalleryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private var youTubePlayerView: YouTubePlayerView? = null
        private var youTubePlayerListener: YouTubePlayerListener? = null
        private var youTubePlayer: YouTubePlayer? = null
        private var videoInfoJob: Job? = null

        private fun createPlayerView(): YouTubePlayerView {
            val youTubePlayerView = YouTubePlayerView(itemView.context)
            // Disabled so that attachPlayer can call initialize itself with its own player
            // options.
            youTubePlayerView.enableAutomaticInitialization = false
            // Renders the player's WebView on a hardware layer; the same WebView is kept in the
            // adapter's webView field.
            youTubePlayerView.findWebView().setLayerType(View.LAYER_TYPE_HARDWARE, null)
            webView = youTubePlayerView.findWebView()
            return youTubePlayerView
        }

        private fun createPlayerLayoutParams(): FrameLayout.LayoutParams {
            val layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            // The 60dp negative margin on the top and bottom makes the player 120dp taller than
            // its container, extending past both edges.
            layoutParams.bottomMargin = -dpToPx(60f).toInt()
            layoutParams.topMargin = layoutParams.bottomMargin
            return layoutParams
        }

        private fun getVideoAdapter(): ReactionsVideoAdapter? {
            // The cast is nullable, so a row with no video reactions, which gets no inner adapter,
            // yields null and the notify calls below are skipped.
            return binding.rvInteractions.adapter as ReactionsVideoAdapter?
        }

        private fun YouTubePlayerView.findWebView(): WebView {
            // Assumes the player view's first child is a FrameLayout whose first child is the
            // WebView; any other layout makes these casts throw.
            val frameLayout: FrameLayout = getChildAt(0) as FrameLayout
            return frameLayout.getChildAt(0) as WebView
        }

        private fun attachPlayer(reactions: Reactions) {
            youTubePlayerView = createPlayerView()
            binding.flInteractionContainer.addView(youTubePlayerView, createPlayerLayoutParams())
            youTubePlayerListener = object : AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    super.onReady(youTubePlayer)
                    this@ViewHolder.youTubePlayer = youTubePlayer
                    seekAndPlay(reactions)
                }

                override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                    super.onStateChange(youTubePlayer, state)
                    when (state) {
                        // Index 0 is the only item, since bind gives the inner adapter a one-item
                        // list holding the last video reaction.
                        PlayerConstants.PlayerState.PLAYING -> getVideoAdapter()?.notifyPlaying(0)
                        PlayerConstants.PlayerState.PAUSED -> getVideoAdapter()?.notifyPaused(0)
                        PlayerConstants.PlayerState.BUFFERING -> getVideoAdapter()?.notifyPaused(0)
                        PlayerConstants.PlayerState.ENDED -> resetPlayer(reactions)
                        else -> Unit
                    }
                }

                override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                    super.onCurrentSecond(youTubePlayer, second)
                    val videoReactions = reactions.videoReactionsList
                    if (videoReactions.isNullOrEmpty()) return
                    // Playback seconds become milliseconds to compare with recordingEndTime: at
                    // 12.5 s, 12500 ≥ an end of 12000 sends the player back to the segment start,
                    // so the segment loops.
                    if ((second * 1000L) >= videoReactions.last()?.recordingEndTime?.toLong()
                            ?: return
                    ) {
                        resetPlayer(reactions)
                    }
                }

                override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
                    super.onError(youTubePlayer, error)
                    getVideoAdapter()?.notifyPaused(0)
                }
            }
            // The listener is kept so release can pass the same instance to
            // removeYouTubePlayerListener.
            youTubePlayerView?.initialize(youTubePlayerListener!!, IFramePlayerOptions.Builder().controls(0).build())
        }

        private fun seekAndPlay(reactions: Reactions) {
            // bind has already returned when videoId was null, so the assertion holds on this
            // path.
            youTubePlayer?.loadVideo(
                reactions.videoId!!,
                if (reactions.videoReactionsList.isNullOrEmpty()) 0f else (reactions.videoReactionsList.last()?.recordingStartTime
                    ?: return).toFloat() / 1000
            )
            youTubePlayer?.play()
        }

        fun play() {
            youTubePlayer?.play()
        }

        private fun resetPlayer(reactions: Reactions) {
            // Pauses first so the inner strip shows paused while seeking back to the same start
            // point used by seekAndPlay, then playback restarts.
            youTubePlayer?.pause()
            getVideoAdapter()?.notifyPaused(0)
            youTubePlayer?.seekTo(
                if (reactions.videoReactionsList.isNullOrEmpty()) 0f else (reactions.videoReactionsList.last()?.recordingStartTime
                    ?: return).toFloat() / 1000
            )
            youTubePlayer?.play()
        }

        private fun loadEmojiIcon(imageView: AppCompatImageView, file: File) {
            imageView.setViewVisibility(true)
            Glide.with(binding.root)
                .load(file)
                .into(imageView)
        }

        private fun bindEmojiReactions(emojiReactions: RealmList<EmojiReactions>?) {
            if (emojiReactions.isNullOrEmpty()) return
            // One to three reactions fill iv1 to iv3 in order; with more, only the last three are
            // shown and the header counts the rest, so five reactions show items 2, 3 and 4 with
            // "+2". A null unicode ends the method and leaves the later icons unloaded.
            when (emojiReactions.size) {
                1 -> {
                    loadEmojiIcon(
                        binding.iv1,
                        emojiFile(
                            binding.root.context,
                            emojiReactions.first()?.unicode ?: return
                        )
                    )
                }
                2 -> {
                    loadEmojiIcon(
                        binding.iv1,
                        emojiFile(
                            binding.root.context,
                            emojiReactions.first()?.unicode ?: return
                        )
                    )
                    loadEmojiIcon(
                        binding.iv2,
                        emojiFile(
                            binding.root.context,
                            emojiReactions.last()?.unicode ?: return
                        )
                    )
                }
                3 -> {
                    loadEmojiIcon(
                        binding.iv1,
                        emojiFile(
                            binding.root.context,
                            emojiReactions.first()?.unicode ?: return
                        )
                    )
                    loadEmojiIcon(
                        binding.iv2,
                        emojiFile(
                            binding.root.context,
                            emojiReactions[emojiReactions.size - 2]?.unicode ?: return
                        )
                    )
                    loadEmojiIcon(
                        binding.iv3,
                        emojiFile(
                            binding.root.context,
                            emojiReactions.last()?.unicode ?: return
                        )
                    )
                }
                else -> {
                    binding.textHeader.setViewVisibility(true)
                    loadEmojiIcon(
                        binding.iv1,
                        emojiFile(binding.root.context,
                            emojiReactions[emojiReactions.size - 3]?.unicode ?: return)
                    )
                    loadEmojiIcon(
                        binding.iv2,
                        emojiFile(
                            binding.root.context,
                            emojiReactions[emojiReactions.size - 2]?.unicode ?: return
                        )
                    )
                    loadEmojiIcon(
                        binding.iv3,
                        emojiFile(
                            binding.root.context,
                            emojiReactions[emojiReactions.size - 1]?.unicode ?: return
                        )
                    )
                    binding.textHeader.text = "+${emojiReactions.size - 3}"
                }
            }
        }

        fun bind() {
            // NO_POSITION means the holder is no longer tied to an adapter item, so nothing is set
            // up.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return
            val reactions = getItem(bindingAdapterPosition) ?: return
            val videoId = reactions.videoId ?: return
            // The callback fires before the player is attached and even when no callback is set.
            reactions.shortenedUrlId?.let { playerCallback?.onShortenedUrl(it) }

            attachPlayer(reactions)

            // The title is fetched on the IO scope and written back on the main thread; the job is
            // kept so release can stop it for this row.
            videoInfoJob = scope.launch {
                val videoInfo = fetchVideoInfo(videoId)
                withContext(Dispatchers.Main) {
                    binding.textViewCount.text = videoInfo?.videoName
                }
            }

            binding.rvInteractions.layoutManager = LinearLayoutManager(
                binding.root.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            if (!reactions.videoReactionsList.isNullOrEmpty()) {
                binding.rvInteractions.adapter = ReactionsVideoAdapter(
                    listOf(reactions.videoReactionsList.last() ?: return),
                    lifecycleOwner
                )
            }

            // Emoji Reactions
            bindEmojiReactions(reactions.emojiReactionsList)
        }

        fun release() {
            // The listener is removed before the view is released, so the player sends no more
            // callbacks into a recycled holder.
            youTubePlayerListener?.let { youTubePlayerView?.removeYouTubePlayerListener(it) }
            youTubePlayerListener = null
            youTubePlayer = null

            youTubePlayerView?.release()
            // Removing the player view lets the next bind add a fresh one without stacking players
            // in the same container.
            binding.flInteractionContainer.removeAllViews()
            youTubePlayerView = null
            webView = null

            // Clears the icons so a recycled row shows no emoji from its previous item.
            binding.iv1.setImageDrawable(null)
            binding.iv2.setImageDrawable(null)
            binding.iv3.setImageDrawable(null)

            binding.textHeader.text = null
            // Dropping the inner adapter also makes getVideoAdapter return null until the next
            // bind.
            binding.rvInteractions.adapter = null

            // Only this row's fetch stops; the shared scope stays usable for the next bind
            videoInfoJob?.cancel()
            videoInfoJob = null
        }
    }

    /**
     * Given the row's shortened URL id during bind; it is set through setPlayerCallback.
     */
    interface ShortenedUrlListener {
        fun onShortenedUrl(url: String)
    }
}
