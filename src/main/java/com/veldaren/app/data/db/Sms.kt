package com.veldaren.app.data.db

import app.contacts.ContactSyncLevel
import app.contacts2.ThreadType
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class Sms(
    @PrimaryKey var smsId: Long = -1,
    var threadId: Long = -1,
    var threadType: Int = ThreadType.COMMON_THREAD.value,
    var address: String? = null,
    var countryCode: String? = null,
    var countryTag: String? = null,
    var coalitionId: Long = -1,
    var type: Int = -1,
    var date: Long = -1,
    var body: String? = null,
    var read: Boolean = false,
    var seen: Boolean = false,
    var subscriptionId: String? = null,
    var syncStatus: Int = ContactSyncLevel.UNSYNCED.code
) : RealmObject()
