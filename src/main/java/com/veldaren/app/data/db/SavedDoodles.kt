/*
 * Realm object for a saved doodle with caption, local media URI and call id; id defaults to -1, so
 * each row needs its own.
 */
package com.veldaren.app.data.db

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class SavedDoodles(
@PrimaryKey var id:Long = -1L,
var caption:String? = null,
var localMediaUri:String? = null,
var callId:String? = null,
) :
    RealmObject()
