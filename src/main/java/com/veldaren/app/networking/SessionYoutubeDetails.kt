package com.veldaren.app.networking

import serialization.SerializedField

/**
 * event takes a SessionYoutubeEvents code, and 4 has no constant. performedAt defaults to
 * construction time in milliseconds, so set it when rebuilding an earlier event.
 */
data class SessionYoutubeDetails(
        @get:SerializedField("admn") @set:SerializedField("admn")
        var admin: String = "",

        // Events -1 for unstarted
        // Events 0 for ended
        // Event 1 for played
        // Event 2 for pause
        // Event 3 for Buffering
        // Event 5 for Video queued
        @get:SerializedField("evnt") @set:SerializedField("evnt")
        var event: Int = -1,

        @get:SerializedField("plyBckPstn") @set:SerializedField("plyBckPstn")
        var playbackPosition: Long = -1,

        @get:SerializedField("prfAt") @set:SerializedField("prfAt")
        var performedAt: Long = System.currentTimeMillis(),

        @get:SerializedField("prfBy") @set:SerializedField("prfBy")
        var performedBy: String = "",

        @get:SerializedField("videoId") @set:SerializedField("videoId")
        var videoId: String = ""
)
