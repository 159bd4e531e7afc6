package com.veldaren.app.data.db

import io.realm.RealmObject
import tq.b_2

/**
 * Every property has an initialiser, which gives Realm its no-argument constructor.
 */
open class EmojiReactions : RealmObject() {

    @b_2
    var id: String? = null
    var unicode: String? = null
    var reactedAt: Long = -1
}
