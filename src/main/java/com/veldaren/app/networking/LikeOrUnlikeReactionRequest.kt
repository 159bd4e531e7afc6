/*
 * Groups a reaction creator's user ID, a reaction short-URL ID and a YouTube video ID.
 */
package com.veldaren.app.networking

data class LikeOrUnlikeReactionRequest(
    var reactionCreatorUserId: String, var reactionShortUrlId: String, var youtubeVideoId: String
)
