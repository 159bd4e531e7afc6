/*
 * Contact group stored in Realm and keyed by id, with a read-only backlink to every Contacts row
 * that lists it in groupList.
 */
package com.veldaren.app.data.db

import io.realm.RealmObject
import io.realm.annotations.LinkingObjects
import io.realm.RealmResults
import io.realm.annotations.PrimaryKey

open class Groups(
    @PrimaryKey var id: Long = -1,
    var title: String? = null,
    var icon: Int = -1,
    var description: String? = null,
    @LinkingObjects("groupList")
    val contactList: RealmResults<Contacts>? = null) : RealmObject();
