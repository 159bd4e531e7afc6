package com.veldaren.app.data.db

import io.realm.RealmObject
import tq.b_2
import tq.c_2

/**
 * color defaults to a fixed hex string, so it is never null.
 */
open class DynamicBanners(
    @b_2
    var id: Long = -1,
    var title: String? = null,
    var bannerId: Int = -1,
    var description: String? = null,
    var expirationTimestamp: Long = -1,
    var priority: Int = -1,
    var uri: String? = null,
    @c_2
    var color: String = "#304894"
) : RealmObject()
