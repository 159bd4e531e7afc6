/*
 * Realm object holding page metadata such as title, url, image and favicon, where each field
 * defaults to an empty string rather than null.
 */
package com.veldaren.app.data.db

import io.realm.RealmObject

open class CollageOGMetaData (
    var author : String? = "",
    var date : String? = "",
    var description : String? = "",
    var image : String? = "",
    var logo : String? = "",
    var publisher : String? = "",
    var title : String? = "",
    var url : String? = "",
    var favicon : String? = ""
) : RealmObject()
