/*
 * Mutable timing record for one video's playback. Start timestamps and totalReactionVideos default
 * to -1, and the buffer and pause sums default to 0.
 */
package com.veldaren.app.networking

import app.analytics.PlaybackState
import app.analytics.PlayerAction

data class VideoStatsModel(
    var videoStartTimestamp: Long = -1,
    var bufferTimestampSum: Long = 0,
    var bufferStartTimestamp: Long = -1,
    var pauseTimestampSum: Long = 0,
    var pauseStartTimestamp: Long = -1,
    var totalReactionVideos: Int = -1,
    var videoSource: PlayerAction = PlayerAction.INITIAL_VIDEO,
    var youtubeVideoState: PlaybackState = PlaybackState.DEFAULT
)
