package com.veldaren.app.data.db

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.LinkingObjects
import io.realm.RealmResults
import io.realm.annotations.PrimaryKey

/*
 * Used for storing contact details related to a single raw contact.
 */
open class ContactMetaData(
    @PrimaryKey
    var rawContactId: Long = -1,
    var name: Name? = null,
    var nickname: String? = null,
    var dataList: RealmList<Data> = RealmList(),
    @LinkingObjects("contactMetaData")
    val rawContact: RealmResults<RawContacts>? = null
) : RealmObject()
