/*
 * Records the video id, position, playing state and any HTML_5_PLAYER error reported by player
 * callbacks. loadPendingVideo can then restart the same video at the last reported second after
 * that error.
 */
package app.player

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as PlayerController
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState

class VideoPlaybackListener : AbstractYouTubePlayerListener() {

    private var playWhenReady = false
    private var playing = false
    /**
     * Only HTML_5_PLAYER is ever stored here, because onError ignores every other error.
     */
    private var pendingError : PlayerError? = null
    private var videoId : String? = null
    private var currentSecond = 0f

    fun enablePlayWhenReady() {
        playWhenReady = true
    }

    fun disablePlayWhenReady() {
        playWhenReady = false
    }

    /**
     * Example: if the error came while playing at 42.5 s with playWhenReady on, this calls
     * loadVideo(id, 42.5); if the player was paused, it calls cueVideo(id, 42.5). With no video id
     * or no pending error nothing loads, but the error is cleared either way.
     */
    fun loadPendingVideo(youTubePlayer : PlayerController) {
        videoId?.let {
            if (playing && pendingError == PlayerError.HTML_5_PLAYER) {
                youTubePlayer.loadOrCueVideo(playWhenReady, it, currentSecond)
            } else if (!playing && pendingError == PlayerError.HTML_5_PLAYER) {
                youTubePlayer.cueVideo(it, currentSecond)
            }
        }
        pendingError = null
    }

    override fun onCurrentSecond(youTubePlayer : PlayerController, second : Float) {
        currentSecond = second
    }

    override fun onError(youTubePlayer : PlayerController, error : PlayerError) {
        if (error == PlayerError.HTML_5_PLAYER) {
            pendingError = error
        }
    }

    override fun onVideoId(youTubePlayer : PlayerController, videoId : String) {
        this.videoId = videoId
    }

    override fun onStateChange(youTubePlayer : PlayerController, state : PlayerState) {
        when (state) {
            PlayerState.PLAYING -> {
                playing = true
            }
            // Buffering, cued and other states leave playing as it was.
            PlayerState.PAUSED, PlayerState.ENDED -> {
                playing = false
            }
            else -> {
            }
        }
    }
}
