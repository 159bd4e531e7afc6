/*
 * Declares the commands a video player accepts: loading or cueing a video from a start offset in
 * seconds, play, pause, stop, release and seeking, plus state checks against a YouTube player
 * listener.
 */
package player

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener as PlayerListener

interface PlayerController {
    fun loadVideo(videoId: String, startSeconds: Float)

    fun play()
    fun pause()
    fun stop()
    fun release()

    fun seekTo(seconds: Float)

    fun isPlaybackState(listener: PlayerListener): Boolean
    fun isStateAllowed(listener: PlayerListener): Boolean

    fun cueVideo(videoId: String, startSeconds: Float)
}
