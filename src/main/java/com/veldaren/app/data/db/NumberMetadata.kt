package com.veldaren.app.data.db

import annotations.PrimaryKey
import io.realm.RealmList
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

    rawContacts: RealmList<RawContacts>? = null

) : RealmObject(), CallLogItem {

    /**
     * Set only through the constructor; the list's contents stay mutable.
     */
    var rawContacts: RealmList<RawContacts>? = rawContacts
        private set

    /**
     * These live on the linked Numbers. With number null, reads give null and writes are dropped.
     */
    override var countryCode: String?
        get() = number?.countryCode
        set(value) {
            number?.countryCode = value
        }

    override var countryTag: String?
        get() = number?.countryTag
        set(value) {
            number?.countryTag = value
        }
}
