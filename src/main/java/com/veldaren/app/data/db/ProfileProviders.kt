/*
 * Realm model keyed by a unique integer providerId, with an optional providerUserId string.
 */
package com.veldaren.app.data.db

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class ProfileProviders (
    @PrimaryKey var providerId: Int = -1,
    var providerUserId: String? = null
) : RealmObject()
