/*
 * Realm model for a raw contact keyed by rawContactId, linking an account, contact metadata and a
 * list of NumberMetadata, with syncStatus starting at the UNSYNCED code.
 */
package com.veldaren.app.data.db

import app.contacts.ContactSyncLevel
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.LinkingObjects
import io.realm.RealmResults
import io.realm.annotations.PrimaryKey

/**
 * Realm computes linkedContact from the Contacts whose rawContactList holds this object.
 */
open class RawContacts(
    @PrimaryKey var rawContactId: Long = -1,
    var account: Accounts? = null,
    var syncStatus: Int = ContactSyncLevel.UNSYNCED.code,
    var numberMetadataList: RealmList<NumberMetadata> = RealmList(),
    var contactMetaData: ContactMetaData? = null,
    @LinkingObjects("rawContactList")
    val linkedContact: RealmResults<Contacts>? = null
) : RealmObject()
