/*
 * Holds one reaction video's dimensions, timing, storage paths, URLs, owner details and like state
 * as a mutable data class.
 */
package com.veldaren.app.networking

/**
 * Only width, height, fromTimeMillis and durationMillis lack defaults, so every construction must
 * supply them.
 */
data class UserReaction(
    var userId: String? = null,
    var width: Int,
    var height: Int,
    var fromTimeMillis: Int,
    var durationMillis: Int,
    var videoS3Path: String? = null,
    var videoUrl: String? = null,
    var sessionId: String? = null,
    var reactionId: String? = null,
    var profilePictureUrl: String? = null,
    var thumbnailPath: String? = null,
    var thumbnailUrl: String? = null,
    var userDetails: UserDetails? = null,
    var shortUrlId: String? = null,
    var likeCount: Int = 0,
    var likedByUser: Boolean = false,
    var status: String? = null,
)
