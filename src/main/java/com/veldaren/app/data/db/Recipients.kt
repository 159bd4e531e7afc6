/*
 * Realm object keyed by recipient address, holding that recipient's country code and country tag.
 */
package com.veldaren.app.data.db

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Recipients(
@PrimaryKey
var address: String? = null,
var countryCode: String? = null,
var countryTag: String? = null,
) : RealmObject()
