/*
 * Starts playback at once when playWhenReady is true; otherwise it only cues the video at
 * startSeconds.
 */
package app.player

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer as PlayerController

fun PlayerController.loadOrCueVideo(playWhenReady: Boolean, videoId: String, startSeconds: Float) {
    if (playWhenReady) {
        loadVideo(videoId, startSeconds)
    } else {
        cueVideo(videoId, startSeconds)
    }
}
