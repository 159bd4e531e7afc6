/*
 * ICE server entry stored in Realm and keyed by id; url may never be null, but the credentials
 * may.
 */
package com.veldaren.app.data.db

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.Required

open class IceServers(
    @PrimaryKey var id: Long = -1,
    @Required var url: String = "",
    var userName: String? = null,
    var password: String? = null
) : RealmObject();
