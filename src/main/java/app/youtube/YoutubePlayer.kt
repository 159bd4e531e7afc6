package app.youtube

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import kotlin.math.abs

class YoutubePlayer internal constructor(
    private val playerView: YouTubePlayerView,
    private val player: YouTubePlayer,
    private val onUiModeChanged: (PlayerUiMode) -> Unit
) {
    enum class PlayerUiMode { DEFAULT, CHROMELESS }

    enum class PlayerInitStatus { SUCCESS, FAILURE }

    enum class PlayerErrorCode {
        UNKNOWN,
        INVALID_PARAMETER_IN_REQUEST,
        HTML_5_PLAYER,
        VIDEO_NOT_FOUND,
        VIDEO_NOT_PLAYABLE_IN_EMBEDDED_PLAYER,
    }

    interface PlayerInitCallback {
        fun onInitializationError(status: PlayerInitStatus, error: PlayerInitError?)
        fun onInitializationSuccess(status: PlayerInitStatus, player: YoutubePlayer?, wasRestored: Boolean)
    }

    interface PlaybackControlListener {
        fun onStopRequested()
        fun onBufferingChanged(isBuffering: Boolean)
        fun onPauseRequested()
        fun onPlayRequested()
        fun onSeekRequested(positionMillis: Int)
    }

    interface VideoStateListener {
        fun onAdStarted()
        fun onError(errorCode: PlayerErrorCode?)
        fun onLoaded(videoId: String?)
        fun onEnded()
        fun onPlaybackPaused()
        fun onPlaybackStarted()
    }

    var isPlaying = false
        private set
    var currentTime = 0
        private set

    private var isBuffering = false
    private var controlListener: PlaybackControlListener? = null
    private var stateListener: VideoStateListener? = null

    private val listener = object : AbstractYouTubePlayerListener() {
        override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
            if (isBuffering && state != PlayerConstants.PlayerState.BUFFERING) {
                isBuffering = false
                controlListener?.onBufferingChanged(false)
            }
            when (state) {
                PlayerConstants.PlayerState.PLAYING -> {
                    isPlaying = true
                    controlListener?.onPlayRequested()
                    stateListener?.onPlaybackStarted()
                }
                PlayerConstants.PlayerState.PAUSED -> {
                    isPlaying = false
                    controlListener?.onPauseRequested()
                    stateListener?.onPlaybackPaused()
                }
                PlayerConstants.PlayerState.BUFFERING -> {
                    isBuffering = true
                    controlListener?.onBufferingChanged(true)
                }
                PlayerConstants.PlayerState.ENDED -> {
                    isPlaying = false
                    stateListener?.onEnded()
                }
                else -> {}
            }
        }

        override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {
            stateListener?.onLoaded(videoId)
        }

        override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
            val millis = (second * 1000).toInt()
            if (abs(millis - currentTime) > 2000) controlListener?.onSeekRequested(millis)
            currentTime = millis
        }

        override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
            isPlaying = false
            stateListener?.onError(PlayerErrorCode.valueOf(error.name))
        }
    }

    init {
        player.addListener(listener)
    }

    fun play() = player.play()

    fun pause() = player.pause()

    fun seekTo(positionMillis: Int) {
        currentTime = positionMillis
        player.seekTo(positionMillis / 1000f)
    }

    fun loadVideo(videoId: String) = player.loadVideo(videoId, 0f)

    fun setUiMode(mode: PlayerUiMode) = onUiModeChanged(mode)

    fun setPlaybackControlListener(listener: PlaybackControlListener) {
        controlListener = listener
    }

    fun setVideoStateListener(listener: VideoStateListener) {
        stateListener = listener
    }

    fun setFullscreenListener(listener: (Boolean) -> Unit) {
        playerView.addFullscreenListener(object : FullscreenListener {
            override fun onEnterFullscreen(fullscreenView: android.view.View, exitFullscreen: () -> Unit) = listener(true)

            override fun onExitFullscreen() = listener(false)
        })
    }

    fun release() {
        player.removeListener(listener)
        playerView.release()
    }
}
