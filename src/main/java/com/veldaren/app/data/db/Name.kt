/*
 * Realm record keyed by dataId that holds a contact's name parts and T9 name mapping.
 */
package com.veldaren.app.data.db

import io.realm.annotations.PrimaryKey
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.RealmObject

/**
 * Realm fills contactMetaData as a backlink with each ContactMetaData whose name field points at
 * this record.
 */
open class Name(
    @PrimaryKey
    var dataId: Long = -1L,

    var displayName: String? = null,

    var middleName: String? = null,

    var familyName: String? = null,

    var givenName: String? = null,

    var suffix: String? = null,

    var prefix: String? = null,

    var t9NameMapping: String? = null,

    @LinkingObjects("name")
    val contactMetaData: RealmResults<ContactMetaData>? = null
) : RealmObject()
