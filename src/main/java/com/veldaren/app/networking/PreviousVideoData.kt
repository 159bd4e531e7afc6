/*
 * Mutable data class: all three properties are var, and only recordingEndMillis is non-null.
 */
package com.veldaren.app.networking

data class PreviousVideoData(var videoDetails : YoutubeVideoDetails?,
                             var reactionId : String?,
                             var recordingEndMillis : Int)
