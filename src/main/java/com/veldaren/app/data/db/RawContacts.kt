package com.veldaren.app.data.db

import app.contacts.ContactSyncLevel
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.RealmResults
import tq.b_2

/**
 * The sync level is stored as its Int code because Realm does not persist Kotlin enums. New rows
 * start UNSYNCED with an empty number list.
 */
open class RawContacts(
    @b_2 var rawContactId: Long = -1,
    var account: Accounts? = null,
    var syncStatus: Int = ContactSyncLevel.UNSYNCED.code,
    var numberMetadataList: RealmList<NumberMetadata> = RealmList(),
    var contactMetaData: ContactMetaData? = null,
    val linkedContact: RealmResults<Contacts>? = null
) : RealmObject()
