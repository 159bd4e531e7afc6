package com.veldaren.app.networking

import com.google.firebase.database.PropertyName

/**
 * event takes a SessionYoutubeEvents code, and 4 has no constant. performedAt defaults to
 * construction time in milliseconds, so set it when rebuilding an earlier event.
 */
data class SessionYoutubeDetails(
        @get:PropertyName("admn") @set:PropertyName("admn")
        var admin: String = "",

        // Events -1 for unstarted
        // Events 0 for ended
        // Event 1 for played
        // Event 2 for pause
        // Event 3 for Buffering
        // Event 5 for Video queued
        @get:PropertyName("evnt") @set:PropertyName("evnt")
        var event: Int = -1,

        @get:PropertyName("plyBckPstn") @set:PropertyName("plyBckPstn")
        var playbackPosition: Long = -1,

        @get:PropertyName("prfAt") @set:PropertyName("prfAt")
        var performedAt: Long = System.currentTimeMillis(),

        @get:PropertyName("prfBy") @set:PropertyName("prfBy")
        var performedBy: String = "",

        @get:PropertyName("videoId") @set:PropertyName("videoId")
        var videoId: String = ""
)
