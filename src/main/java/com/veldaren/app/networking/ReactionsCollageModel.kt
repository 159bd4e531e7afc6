/*
 * Holds one collage record as a mutable Kotlin data class, so equals, hashCode, toString and copy
 * are all generated from its eighteen constructor properties.
 */
package com.veldaren.app.networking

/**
 * Only reactions, openCount, openUsersCount and currency have defaults (null, 0, 0, 0), so every
 * other argument must be passed. Callers that skip a defaulted parameter need named arguments for
 * the ones after it. Every property is a var, so changing one also changes hashCode.
 */
data class ReactionsCollageModel(var collageId: String,
                                 var creatorUserId: String,
                                 var youtubeVideoId: String?,
                                 var isLocked: Boolean,
                                 var updatedAt: Long,
                                 var createdAt: Long,
                                 var reactions: List<CollageReactionEntries> ?= null,
                                 var modifiedUrl: String?,
                                 var customisedModifiedUrl: String?,
                                 var modifiedUrlAuthority: String?,
                                 var modifiedUrlCustomisablePath: String?,
                                 var contentUrl: String?,
                                 var openCount: Long = 0,
                                 var openUsersCount: Long = 0,
                                 var contentIdPrefix: String?,
                                 var scratchCardData: ScratchCardModel?,
                                 var info: String?,
                                 var currency: Long = 0)
