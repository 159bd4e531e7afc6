/*
 * Holds one Realm-stored banner keyed by id, with title, expiry, priority and link.
 */
package com.veldaren.app.data.db

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

open class DynamicBanners(
    @PrimaryKey
    var id: Long = -1,
    var title: String? = null,
    var bannerId: Int = -1,
    var description: String? = null,
    var expirationTimestamp: Long = -1,
    var priority: Int = -1,
    var uri: String? = null,
    @Required
    var color: String = "#304894"
) : RealmObject()
