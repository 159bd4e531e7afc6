/*
 * Realm model whose primary key, mongodbObjectId, is also the key Gson reads and writes in JSON.
 */
package com.veldaren.app.data.db

import io.realm.RealmObject
import io.realm.annotations.LinkingObjects
import io.realm.RealmResults
import io.realm.annotations.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * Realm fills number with every Numbers object whose qUserInfo field points at this record, and
 * the field cannot be written.
 */
open class QUserInfo (
        @PrimaryKey
        @SerializedName("mongodbObjectId") var mongodbObjectId: String? = null,
        @LinkingObjects("qUserInfo")
        val number: RealmResults<Numbers>? = null
        ) : RealmObject()
