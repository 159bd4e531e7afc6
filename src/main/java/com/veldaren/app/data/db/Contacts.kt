package com.veldaren.app.data.db

import app.contacts.ContactSyncLevel
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Realm needs a no-argument constructor, so every parameter has a default. Ids and timestamps
 * start at -1, and syncStatus starts at ContactSyncLevel.UNSYNCED.
 */
open class Contacts(
    @PrimaryKey
    var contactId: Long = -1,
    var displayName: String? = null,
    var lookupKey: String? = null,
    var profilePictureUri: String? = null,
    var lastUpdatedTimestamp: Long = -1,
    var starred: Int = 0,
    var frequencyWeightSum: Double = 0.0,
    var nameRawContactId: Long = -1,
    var hasPhoneNumber: Boolean = false,
    var rawContactList: RealmList<RawContacts> = RealmList(),
    var syncStatus: Int = ContactSyncLevel.UNSYNCED.code,
    // defines level of sync that took place for this contact
    var displayNameSource: Int = -1,
    // defines which source was used to set the display name
    var groupList: RealmList<Groups> = RealmList(),
    var contactColorsList: RealmList<ContactColors> = RealmList(),
    var flag: Int = 0,
    var createdAt: Long = -1,
    var contactAvatarAsset: AvatarAssets? = null
) : RealmObject()
