/*
 * Holds a data string with its type, both marked RemoteExposed.
 */
package com.veldaren.app.networking

import com.veldaren.app.data.db.RemoteExposed

data class MongoUserMetaDataDocument(
    @RemoteExposed
    var data: String? = null,
    @RemoteExposed
    var type: String? = null
)
