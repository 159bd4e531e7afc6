package com.veldaren.app.data.db

import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults
import tq.b_2

/*
 * Used for storing contact details related to a single raw contact.
 */
open class ContactMetaData(
    @b_2
    var rawContactId: Long = -1,
    var name: Name? = null,
    var nickname: String? = null,
    var dataList: RealmList<Data> = RealmList(),
    val rawContact: RealmResults<RawContacts>? = null
) : RealmObject()
