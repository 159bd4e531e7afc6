/*
 * Realm record keyed by dataId that links a phone number entry to a shared Numbers row and tracks
 * its server sync state, exposed as a CallLogItem.
 */
package com.veldaren.app.data.db

import io.realm.annotations.PrimaryKey
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.RealmObject
import app.contacts2.CallLogItem
import app.contacts.SyncStatus

open class NumberMetadata(
    @PrimaryKey
    var dataId: Long = -1L,

    override var type: String? = null,

    var number: Numbers? = null,

    override var rawNumber: String? = null,

    override var edited: Boolean = false,

    override var formattedNumber: String? = null,

    var serverSyncStatus: Int = SyncStatus.UNSYNCED.code,

    var lastSyncedAt: Long = 0,

    @LinkingObjects("numberMetadataList")
    val rawContacts: RealmResults<RawContacts>? = null

) : RealmObject(), CallLogItem {

    /**
     * Country fields are read and written through the linked Numbers row, so with number null,
     * reads give null and writes are dropped.
     */
    override var countryCode: String?
        get() = number?.countryCode
        set(value) {
            number?.countryCode = value
        }

    override var countryTag: String?
        get() = number?.countryTag
        set(value) {
            // A change made here reaches every NumberMetadata that shares the same Numbers row.
            number?.countryTag = value
        }
}
