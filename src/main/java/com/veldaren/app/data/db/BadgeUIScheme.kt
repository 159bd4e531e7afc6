/*
 * Realm object with no primary key, holding primary and secondary colour strings.
 */
package com.veldaren.app.data.db

import io.realm.RealmObject

open class BadgeUIScheme(

    var primaryColour: String? = null,
    var secondaryColour: String? = null,
)  : RealmObject()
