/*
 * Stores one reaction record as a Realm object keyed by reactionId, tying session, call, video and
 * short-link ids to lists of video and emoji reactions.
 */
package com.veldaren.app.data.db

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.LinkingObjects
import io.realm.RealmResults
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

/**
 * linkedCollage is a read-only backlink that Realm fills with every ReactionCollages object whose
 * reactionsList contains this record.
 */
open class Reactions(
    @PrimaryKey @Required
    var reactionId: String = "",
    var sessionId: String? = null,
    var sessionCallId: String? = null,
    var videoReactionsList: RealmList<VideoReactions> = RealmList(),
    var emojiReactionsList: RealmList<EmojiReactions> = RealmList(),
    var videoId: String? = null,
    var shortenedUrlId: String? = null,
    var mongoObjectId: String? = null,
    var updatedAt: Long = -1L,
    @LinkingObjects("reactionsList")
    val linkedCollage: RealmResults<ReactionCollages>? = null
) : RealmObject()
