/*
 * Stores one Realm data row keyed by dataId; Realm fills contactMetaData with each ContactMetaData
 * whose dataList holds this row.
 */
package com.veldaren.app.data.db

import androidx.annotation.DrawableRes
import com.veldaren.app.R
import io.realm.RealmObject
import io.realm.annotations.LinkingObjects
import io.realm.RealmResults
import io.realm.annotations.PrimaryKey

open class Data(
    @PrimaryKey var dataId: Long = -1,
    var mimeType: String? = null,
    var mimeTypeFlag: Int = -1,
    var data: String? = null,
    var type: String? = null,
    @LinkingObjects("dataList")
    val contactMetaData: RealmResults<ContactMetaData>? = null
) : RealmObject() {

    /**
     * iconRes is a plain constructor parameter, not a property, so only typeId can be read from
     * each constant.
     */
    enum class DataType(val typeId: Int, @DrawableRes iconRes: Int) {
        NOTE(0, R.drawable.ic_contact_notes), WEBSITE(1, R.drawable.ic_contact_website), POSTAL_ADDRESS(2, R.drawable.ic_contact_location),
        ORGANISATION(3, R.drawable.ic_contact_organization), EMAIL(4, R.drawable.ic_contact_email)
    }
}
