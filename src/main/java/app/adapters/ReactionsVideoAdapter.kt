/*
 * Plays a list of user reaction videos in a RecyclerView, each row with its own ExoPlayer that
 * reads through a shared disk cache. The host pushes a position through updatePlaybackPosition,
 * and every row gets payload 1 or 2 depending on whether that position falls in the reaction's
 * time range, which starts or pauses its player. Players are built on attach, stopped on detach,
 * and released on recycle, or already on detach when autoPlay is set. Like taps flip the
 * reaction's flag, tell the callback, and redraw the row.
 */
package app.adapters

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.ClevertapEventsManager
import app.background.setDoubleTapListener
import app.calllog.CacheHolder
import com.clevertap.android.sdk.CleverTapAPI
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.veldaren.app.R
import com.veldaren.app.networking.UserReaction
import com.veldaren.app.ui.views.QTextView
import com.veldaren.app.ui.views.RoundedCornersPlayerView
import com.veldaren.app.ui.views.RoundedCornersView
import com.veldaren.app.utils.animateAlpha

class ReactionsVideoAdapter(
    private val context: Context,
    private val userReactionsList: List<UserReaction>
) : RecyclerView.Adapter<ReactionsVideoAdapter.ReactionViewHolder>() {

    companion object {}

    /**
     * CacheDataSource serves bytes from the shared cache when present and from a DefaultDataSource
     * otherwise. initCache runs first because simpleCache is read with !!, which throws if it is
     * still null.
     */
    private fun createMediaSource(uri: Uri, context: Context): MediaSource {
        CacheHolder.initCache(context.applicationContext)
        return ProgressiveMediaSource.Factory(
            CacheDataSource.Factory()
                .setCache(CacheHolder.simpleCache!!)
                .setUpstreamDataSourceFactory(DefaultDataSource.Factory(context))
        )
            .createMediaSource(MediaItem.fromUri(uri))
    }

    /**
     * When true, onViewDetachedFromWindow releases the row's player instead of only stopping it,
     * so the next attach builds a new one.
     */
    var autoPlay: Boolean = false

    /**
     * Last position passed to updatePlaybackPosition; it is checked against each reaction's range
     * and turned into a seek offset within that reaction.
     */
    private var playbackPosition: Long = 0
    /**
     * Adapter-wide wish to play, copied into a row's player on attach only when the position lies
     * in that row's range; pausePlayback clears it and updatePlaybackPosition sets it again.
     */
    private var playWhenReady = false

    /**
     * While true, players get volume 0; otherwise they get the configured reaction volume on
     * attach and bind.
     */
    var muted: Boolean = true
        private set

    /**
     * Read once from the CleverTap product config and then cached; falls back to 0.2 when any step
     * of the chain yields null.
     */
    private val volumeLazy by lazy {
        CleverTapAPI.getDefaultInstance(context)?.productConfig()?.getDouble("Reaction Volume")?.toFloat() ?: 0.2f
    }

    private fun getVolume(): Float = volumeLazy

    inner class ReactionViewHolder(itemView : View) : RecyclerView.ViewHolder(itemView) {


        private val playerListener = ReactionPlayerListener(itemView)

        init {
            // A double tap is routed through the like button's click, so both gestures share
            // onLikeClicked; returning true consumes the tap.
            itemView.setDoubleTapListener{
                itemView.findViewById<ImageView>(R.id.image_item_like_or_unlike).performClick()
                return@setDoubleTapListener true
            }

            itemView.findViewById<ImageView>(R.id.image_item_like_or_unlike).setOnClickListener {
                onLikeClicked(it)
            }
        }

        private fun onLikeClicked(v: View){
            // Picks onLike or onDislike from the flag as it was before the click, then flips it
            // and notifies the row without a payload, so the full bind redraws the icon.
            val reaction = userReactionsList[bindingAdapterPosition]

            if (reaction.likedByUser) {
                callback?.onLike(reaction)
            }
            else {
                callback?.onDislike(reaction)
            }

            reaction.likedByUser = !reaction.likedByUser

            notifyItemChanged(bindingAdapterPosition)
        }

        fun attachListener() {
            // Does nothing while no player is set, so it only has effect once
            // onViewAttachedToWindow has built one.
            itemView.findViewById<RoundedCornersPlayerView>(R.id.player_reaction_video).player?.addListener(playerListener)
        }

        fun detachListener() {
            itemView.findViewById<RoundedCornersPlayerView>(R.id.player_reaction_video).player?.removeListener(playerListener)
        }

        private inner class ReactionPlayerListener(private val rootView: View) : Player.Listener {

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)

                // On a playback error the row shows the unavailable text, hides the like button,
                // and logs the reaction id, link and message, each replaced by the text Null when
                // missing.
                rootView.findViewById<QTextView>(R.id.text_video_unavailable).animateAlpha(1f)

                rootView.findViewById<ImageView>(R.id.image_item_like_or_unlike).animateAlpha(0f)

                ClevertapEventsManager.pushCustomEvent(context, "Debug Failed To Play Reaction Video",
                    mapOf(
                        "Reaction Id" to (userReactionsList[bindingAdapterPosition].reactionId ?: "Null"),
                        "Video Link" to (userReactionsList[bindingAdapterPosition].videoUrl ?: "Null"),
                        "Error" to (error.message ?: "Null")
                    )
                )

            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReactionViewHolder {
        return ReactionViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_reaction_videos,parent,
                false)
        )
    }

    override fun onViewAttachedToWindow(holder: ReactionViewHolder) {
        super.onViewAttachedToWindow(holder)

        holder.itemView.findViewById<QTextView>(R.id.text_video_unavailable).animateAlpha(0f)

        with(holder.itemView.findViewById<RoundedCornersPlayerView>(R.id.player_reaction_video)){
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM

            // A player is built only when the view has none, so a view reused before it is
            // recycled keeps its player.
            // The media is prepared again on every attach.
            if (player == null){
                SimpleExoPlayer.Builder(holder.itemView.context)
                    .build()
                    .also {
                        this.player = it
                        it.repeatMode = Player.REPEAT_MODE_OFF
                    }
            }

            (this.player as SimpleExoPlayer?)?.run {
                val item = userReactionsList[holder.bindingAdapterPosition]

                this.volume = if (muted) 0f else this@ReactionsVideoAdapter.getVolume()

                val uri = Uri.parse(item.videoUrl)
                val mediaSource = createMediaSource(uri,this@with.context)

                this.prepare(mediaSource)

                // The range is half-open: with fromTimeMillis 5000 and durationMillis 3000,
                // positions 5000 to 7999 match, and 6500 seeks to 1500. Outside it the overlay is
                // shown and the player's own playWhenReady is not touched.
                if (playbackPosition in (item.fromTimeMillis until (item.fromTimeMillis + item.durationMillis))) {
                    this.playWhenReady = this@ReactionsVideoAdapter.playWhenReady
                    this.seekTo(playbackPosition - item.fromTimeMillis)

                    holder.itemView.findViewById<RoundedCornersView>(R.id.imageItemPlayerOverlay).animateAlpha(if (!this@ReactionsVideoAdapter.playWhenReady) 1f else 0f)
                } else {
                    holder.itemView.findViewById<RoundedCornersView>(R.id.imageItemPlayerOverlay).animateAlpha(1f)
                }

                holder.attachListener()
            }
        }
    }

    var callback : ReactionCallback? = null

    override fun onBindViewHolder(holder: ReactionViewHolder, position: Int) {
        val reaction = userReactionsList[position]


        (holder.itemView.findViewById<RoundedCornersPlayerView>(R.id.player_reaction_video).player as SimpleExoPlayer?)?.run {
            if (muted){
                setVolume(0f)
            }else{
                setVolume(this@ReactionsVideoAdapter.getVolume())
            }
        }

        if (reaction.likedByUser) {
            holder.itemView.findViewById<ImageView>(R.id.image_item_like_or_unlike).setImageResource(R.drawable.ic_like_reaction)
        }else{
            holder.itemView.findViewById<ImageView>(R.id.image_item_like_or_unlike).setImageResource(R.drawable.ic_dislike_reaction)
        }

    }

    override fun onBindViewHolder(
        holder: ReactionViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // The default implementation forwards to the two-argument bind, so volume and like icon
        // are refreshed on every notify, with or without a payload.
        super.onBindViewHolder(holder, position, payloads)

        if (payloads.isNotEmpty()){
            Log.d("ReactionsVideoAdapter", "onBindViewHolder: ")
            holder.itemView.findViewById<RoundedCornersPlayerView>(R.id.player_reaction_video).player?.run {
                val reaction = userReactionsList[holder.bindingAdapterPosition]

                // 1: playback position entered this reaction's range, 2: it left the range
                when (payloads[0] as Int) {
                    1 -> {
                        holder.itemView.findViewById<RoundedCornersView>(R.id.imageItemPlayerOverlay).animateAlpha(0f)
                        // Starts only an idle player, so a row that is already playing or
                        // buffering is not seeked again on every position update.
                        if (!isPlaying && !isLoading){
                            playWhenReady = true
                            seekTo(playbackPosition - reaction.fromTimeMillis)
                        }
                    }
                    2 -> {
                        holder.itemView.findViewById<RoundedCornersView>(R.id.imageItemPlayerOverlay).animateAlpha(1f)
                        if (isPlaying){
                            playWhenReady = false
                        }
                    }
                }
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: ReactionViewHolder) {
        super.onViewDetachedFromWindow(holder)

        // Stop and clear run before the optional release, so a player kept for reuse holds no
        // media until the next attach prepares it again.
        val v = holder.itemView.findViewById<RoundedCornersPlayerView>(R.id.player_reaction_video)

        // Clearing the media items after stop also resets the player's state.
        v.player?.run { stop(); clearMediaItems() }
        // With autoPlay the player is released and cleared here, so the listener removal below
        // runs only when the player is kept.
        if (autoPlay) { v.player?.release(); v.player = null }
        (v.player as SimpleExoPlayer?)?.run {
            holder.detachListener()
        }
    }

    override fun onViewRecycled(holder: ReactionViewHolder) {
        super.onViewRecycled(holder)
        // Release frees the player's resources, and setting it to null makes the next attach build
        // a fresh player.
        with(holder.itemView.findViewById<RoundedCornersPlayerView>(R.id.player_reaction_video)) { player?.release(); player = null }
    }

    override fun getItemCount(): Int = userReactionsList.size

    fun pausePlayback(){
        // Only the shared flag changes; a running player keeps its state until a payload 2 or the
        // next attach.
        playWhenReady = false
    }

    /**
     * Also sets the wish to play, then notifies every row with payload 1 when the position is
     * inside its range and 2 otherwise, so each call rebinds all rows.
     */
    fun updatePlaybackPosition(seconds: Long) {
        playbackPosition = seconds

        if (!playWhenReady) {
            playWhenReady = true
        }

        userReactionsList.forEachIndexed { index, reaction ->
            if (playbackPosition in (reaction.fromTimeMillis until (reaction.fromTimeMillis + reaction.durationMillis))){
                notifyItemChanged(index, 1)
            } else if (playbackPosition !in (reaction.fromTimeMillis until (reaction.fromTimeMillis + reaction.durationMillis))){
                notifyItemChanged(index, 2)
            }
        }
    }

    interface ReactionCallback{
        fun onLike(reaction: UserReaction)
        fun onDislike(reaction: UserReaction)
    }

}
