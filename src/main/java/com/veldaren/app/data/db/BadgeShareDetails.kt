/*
 * Realm object with no primary key, holding share text and links.
 */
package com.veldaren.app.data.db

import io.realm.RealmObject

open class BadgeShareDetails(

    var text: String? = null,
    var iconLink: String? = null,
    var backgroundAnimationLink: String? = null,
) : RealmObject()
