/*
 * Gives each feed page its own IFrame YouTube player. The fragment controls the current page
 * through partial-bind payloads (play, pause, seek, mute) aimed at currentIndex, and gets
 * progress, state and error callbacks tagged with each page's video id through
 * PlayerEventListener. currentIndex and lastPosition are set by the fragment's snap listener;
 * nothing in the adapter changes them.
 */
package app.session.youtube

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.veldaren.app.R
import com.veldaren.app.networking.YoutubeVideoDetails
import com.veldaren.app.utils.dpToPx
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions

/**
 * A player exists only between onViewAttachedToWindow, which calls bindVideo, and
 * onViewDetachedFromWindow, which calls release. Binding itself creates none.
 */
class YoutubePlayerAdapter(private val videos: List<YoutubeVideoDetails>) :
    RecyclerView.Adapter<YoutubePlayerAdapter.YoutubePlayerViewHolder>() {

    private var callback: YoutubePlayerAdapter.PlayerEventListener? = null

    /**
     * Stored so players created later apply the same flag in onReady; true means muted.
     */
    private var autoPlay: Boolean = false
    /**
     * Every control call targets this position. currentVideo reads the list at this index, so it
     * throws when the index is out of range, as in an empty list.
     */
    var currentIndex = 0
    /**
     * Holds the index before the last snap; the fragment compares it with currentIndex to tell the
     * scroll direction.
     */
    var lastPosition = 0
    val currentVideo: YoutubeVideoDetails
        get() = this.videos[this.currentIndex]

    /**
     * A full bind does no work. Players are created in onViewAttachedToWindow.
     */
    override fun onBindViewHolder(holder: YoutubePlayerViewHolder, position: Int) {
    }

    /**
     * Payloads are Pair(key, value) objects; RecyclerView may merge several into one list, so each
     * is applied in order. An empty list means a full bind, which the other overload turns into
     * nothing.
     */
    override fun onBindViewHolder(holder: YoutubePlayerViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        if (payloads.isNotEmpty()) {
            for (payload in payloads as List<Pair<*, *>>) {
                when (payload.first) {
                    KEY_PAUSE -> holder.pause()
                    KEY_PLAY -> holder.play()
                    KEY_SEEK_TO -> holder.seekTo(payload.second as Float)
                    KEY_MUTE -> holder.setMuted(payload.second as Boolean)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): YoutubePlayerViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_youtube_feed, parent, false)
        return YoutubePlayerViewHolder(root)
    }

    override fun getItemCount(): Int {
        return this.videos.size
    }

    override fun onViewAttachedToWindow(holder: YoutubePlayerViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.bindVideo()
    }

    override fun onViewDetachedFromWindow(holder: YoutubePlayerViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.release()
    }

    /**
     * A payload update reaches the holder through the partial bind without a full rebind; if no
     * view is bound at currentIndex, nothing happens.
     */
    fun pauseVideo() {
        notifyItemChanged(currentIndex, Pair(KEY_PAUSE, Unit))
    }

    fun playVideo() {
        notifyItemChanged(currentIndex, Pair(KEY_PLAY, Unit))
    }

    fun seekTo(position: Float) {
        notifyItemChanged(currentIndex, Pair(KEY_SEEK_TO, position))
    }

    /**
     * Also sends the flag to the current player, so the current page and later ones match.
     */
    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
        notifyItemChanged(currentIndex, Pair(KEY_MUTE, autoPlay))
    }

    fun setCallback(youTubePlayerCallback: YoutubePlayerAdapter.PlayerEventListener) {
        this.callback = youTubePlayerCallback
    }

    interface PlayerEventListener {
        fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float, videoId: String)
        fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError, videoId: String)
        fun onStateChanged(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState, videoId: String)
    }

    inner class YoutubePlayerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var listener: YouTubePlayerListener? = null
        private var playerView: YouTubePlayerView? = null
        private var webView: WebView? = null
        private var youTubePlayer: YouTubePlayer? = null

        /**
         * The params fill the container before the negative margins are applied.
         */
        private fun createLayoutParams(): FrameLayout.LayoutParams {
            val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

            // The negative margins push the player 60dp past the container at top and bottom.
            params.topMargin = -dpToPx(60f).toInt()
            params.bottomMargin = params.topMargin
            return params
        }
        private fun setYouTubePlayer(player: YouTubePlayer) {
            this.youTubePlayer = player
        }
        /**
         * bindVideo initializes the view itself so it can pass its own IFrame options.
         */
        private fun createPlayerView(): YouTubePlayerView {
            val tempView = YouTubePlayerView(itemView.context)

            // Turn off the player's built-in UI controls
            tempView.enableAutomaticInitialization = false

            // Find the player's WebView and give it a hardware layer
            this.webView = findWebView(tempView)
            this.webView!!.setLayerType(View.LAYER_TYPE_HARDWARE, null)

            return tempView
        }

        /**
         * Relies on the player view's first child being a FrameLayout whose first child is the
         * WebView; any other layout makes the casts throw.
         */
        private fun findWebView(playerView: YouTubePlayerView): WebView {
            return ((playerView.getChildAt(0) as FrameLayout).getChildAt(0)) as WebView
        }

        /**
         * Skips holders without an adapter position. The video id is captured once, so the
         * callbacks always report this page's video; onReady keeps the player, applies the mute
         * flag, loads the video at its start second (0 if none) and plays.
         */
        fun bindVideo() {
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) {
                return
            }

            val videoId = videos[position].id

            this.playerView = createPlayerView()
            val current = itemView.findViewById<FrameLayout>(R.id.playerContainer)
            val params = this.createLayoutParams()
            current.addView(this.playerView, params)

            this.listener = object : AbstractYouTubePlayerListener() {
                override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                    super.onCurrentSecond(youTubePlayer, second)
                    callback?.onCurrentSecond(youTubePlayer, second, videoId)
                }

                override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
                    super.onError(youTubePlayer, error)
                    Log.d("ViewHolder", "onError() called with: youTubePlayer = [$youTubePlayer], error = [$error]")

                    callback?.onError(youTubePlayer, error, videoId)
                }

                override fun onReady(youTubePlayer: YouTubePlayer) {
                    super.onReady(youTubePlayer)
                    setYouTubePlayer(youTubePlayer)

                    setMuted(autoPlay)
                    youTubePlayer.loadVideo(videoId, videos[this@YoutubePlayerViewHolder.bindingAdapterPosition].start?.toFloat() ?: 0f)
                    youTubePlayer.play()
                }

                override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                    super.onStateChange(youTubePlayer, state)
                    callback?.onStateChanged(youTubePlayer, state, videoId)
                }
            }

            // controls(0) hides the IFrame player's own controls.
            this.playerView?.initialize(listener!!, IFramePlayerOptions.Builder().controls(0).build())

        }

        fun pause() {
            youTubePlayer?.pause()
        }

        fun play() {
            youTubePlayer?.play()
        }

        fun seekTo(position: Float) {
            youTubePlayer?.seekTo(position)
        }

        /**
         * true mutes. Before onReady there is no player, so the call does nothing, and onReady
         * applies the stored flag.
         */
        fun setMuted(autoplay: Boolean) {
            if (autoplay) youTubePlayer?.mute() else youTubePlayer?.unMute()
        }

        /**
         * Detaches the listener first so this player's events no longer reach the fragment's
         * callback. It then releases the player view, clears the container and destroys the
         * WebView, leaving the holder ready for the next attach.
         */
        fun release() {
            listener?.let { playerView?.removeYouTubePlayerListener(it) }
            listener = null
            youTubePlayer = null

            playerView?.release(); playerView = null

            itemView.findViewById<FrameLayout>(R.id.playerContainer).removeAllViews()
            webView?.apply { clearHistory(); removeAllViews(); destroy() }
            webView = null
        }
    }

    /**
     * Payload keys; the partial bind matches only on these values.
     */
    companion object {
        private const val KEY_MUTE = 4
        private const val KEY_PAUSE = 2
        private const val KEY_PLAY = 1
        private const val KEY_SEEK_TO: Int = 3
    }


}
