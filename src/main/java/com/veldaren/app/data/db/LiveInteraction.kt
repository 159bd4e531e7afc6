/*
 * Live interaction record stored in Realm and keyed by id; startTime and duration stay -1 until
 * they are assigned.
 */
package com.veldaren.app.data.db

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class LiveInteraction : RealmObject() {
    @PrimaryKey
    var id: Long = -1
    var rtdbCallId: String? = null
    var name: String? = null
    var startTime: Long = -1
    var duration: Long = -1
}
