/*
 * Realm model for a reaction collage keyed by collageId, holding lists of Reactions and
 * ScratchCard, several URLs, OG metadata and counters; Realm rejects null for collageId and
 * creatorUserId.
 */
package com.veldaren.app.data.db

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

/**
 * Each constructor parameter has a default so Realm can build the class with no arguments, and the
 * class is open so Realm can subclass it.
 */
open class ReactionCollages (
    @PrimaryKey @Required var collageId : String = "",
    @Required var creatorUserId : String = "",
    var videoId : String = "",
    var isLocked : Boolean = false,
    var reactionsList : RealmList<Reactions> = RealmList(),
    var openedAt : Long = -1,
    var createdAt : Long = -1,
    var contentUrl : String? = null,
    var modifiedUrl : String? = null,
    var customisedModifiedUrl : String? = null,
    var modifiedUrlAuthority : String? = null,
    var modifiedUrlCustomisablePath : String? = null,
    var openCount : Long = -1,
    var openUsersCount : Long = -1,
    var ogMetaData : CollageOGMetaData? = null,
    var contentIdPrefix : String? = null,
    var telvoRioList : RealmList<ScratchCard> = RealmList(),
    var info : String? = null,
    var currency : Long = 0
        ) : RealmObject()
