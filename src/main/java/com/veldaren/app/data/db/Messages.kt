/*
 * Single message stored in Realm and keyed by id; syncStatus starts at the unsynced level, and
 * messageThread is a read-only backlink that Realm fills with the threads whose messageList holds
 * this message.
 */
package com.veldaren.app.data.db

import app.contacts.ContactSyncLevel
import io.realm.RealmObject
import io.realm.annotations.LinkingObjects
import io.realm.RealmResults
import io.realm.annotations.PrimaryKey

/**
 * Numeric fields default to -1 before they are assigned, except errorCode, which starts at 0.
 */
open class Messages(
    @PrimaryKey var id: Long = -1,
    var smsId: Long = -1,
    var type: Int = -1,
    var date: Long = -1,
    var body: String? = null,
    var read: Boolean = false,
    var seen: Boolean = false,
    var subscriptionId: String? = null,
    var syncStatus:Int = ContactSyncLevel.UNSYNCED.code,
    var deliveryStatus: Int = -1,
    var dateSent: Long = -1,
    var errorCode: Int = 0,
    @LinkingObjects("messageList")
    val messageThread: RealmResults<MessageThreads>? = null
) : RealmObject();
