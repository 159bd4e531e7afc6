/*
 * Holds a reaction record with optional session, room, video and collage links plus user and emoji
 * reaction lists.
 */
package com.veldaren.app.networking

import com.veldaren.app.utils.isStagingBuild

/**
 * Only reactionId is required; an omitted isPublic takes the value of isStagingBuild().
 */
data class ReactionModel(
    var reactionId: String,
    var sessionId: String? = null,
    var roomId: String? = null,
    var youtubeVideoId: String? = null,
    var reactions: List<UserReaction>? = null,
    var shortUrlId: String? = null,
    var isPublic: Boolean = isStagingBuild(),
    var baseCollageId: String? = null,
    var emojiReactions: List<EmojiReactionModel>? = null
)
