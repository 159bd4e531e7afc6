/*
 * Integer player event codes matching the values SessionYoutubeDetails.event stores, so UNSTARTED
 * equals its default.
 */
package com.veldaren.app.networking

object SessionYoutubeEvents {
    const val UNSTARTED = -1
    const val ENDED = 0
    const val PLAYING = 1
    const val PAUSED = 2
    const val BUFFERING = 3
    const val VIDEO_QUEUED = 5
}
