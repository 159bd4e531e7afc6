/*
 * Mutable data holder for one reaction entry, with reactors and adder optional and addedAt
 * defaulting to -1.
 */
package com.veldaren.app.networking

data class CollageReactionEntries(
    var reactionId: String,
    var shortUrlId: String,
    var userReactions: List<UserReaction>? = null,
    var addedBy: String? = null,
    var addedAt: Long = -1
)
