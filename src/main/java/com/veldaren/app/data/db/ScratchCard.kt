package com.veldaren.app.data.db

import io.realm.RealmObject
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.annotations.PrimaryKey

open class ScratchCard(
    @PrimaryKey var id: String? = null,
    var createdAt: Long = -1,
    var expiresAt: Long = -1,
    var reward: Int = -1,
    var state: String? = null,
    var type: String? = null,
    var unlockProgress: Int = -1,
    var unlockProgressLimit: Int = -1,
    var scratchCardDrawableIndex: Int = -1,
    @LinkingObjects("telvoRioList")
    val linkedCollage: RealmResults<ReactionCollages>? = null
) : RealmObject()
