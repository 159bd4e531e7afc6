/*
 * Stores one Realm emoji reaction keyed by a string id, with reaction time.
 */
package com.veldaren.app.data.db

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class EmojiReactions : RealmObject() {

    @PrimaryKey
    var id: String? = null
    var unicode: String? = null
    var reactedAt: Long = -1
}
