package com.veldaren.app.data.db

import annotations.PrimaryKey
import io.realm.RealmList
import io.realm.RealmObject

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

    contactMetaData: RealmList<ContactMetaData>? = null
) : RealmObject() {

    /**
     * Set only through the constructor, so callers can edit the list's contents but cannot swap
     * the list.
     */
    var contactMetaData: RealmList<ContactMetaData>? = contactMetaData
        private set
}
