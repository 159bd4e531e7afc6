package com.veldaren.app.data.db

import io.realm.RealmObject
import tq.b_2

/**
 * Realm needs the class open and every field defaulted; providerId starts at -1.
 */
open class ProfileProviders (
    @b_2 var providerId: Int = -1,
    var providerUserId: String? = null
) : RealmObject()
