package com.veldaren.app.data.db

import io.realm.RealmObject
import io.realm.RealmResults
import tq.b_2
import zj.c_2

/**
 * number is a val defaulting to null, so this class never assigns it.
 */
open class QUserInfo (
        @b_2
        @c_2("mongodbObjectId") var mongodbObjectId: String? = null,
        val number: RealmResults<Numbers>? = null
        ) : RealmObject()
