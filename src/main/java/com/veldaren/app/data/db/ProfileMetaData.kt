/*
 * Realm record keyed by id that stores one data string with its mimeTypeFlag and type.
 */
package com.veldaren.app.data.db

import io.realm.annotations.PrimaryKey
import io.realm.RealmObject

open class ProfileMetaData(
    @PrimaryKey
    var id: Long = -1L,

    var mimeTypeFlag: Int = -1,

    var data: String? = null,

    var type: String? = null
) : RealmObject()
