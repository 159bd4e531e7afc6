/*
 * Message thread stored in Realm and keyed by id, holding ordered lists of recipients and messages
 * that Messages links back to through messageList.
 */
package com.veldaren.app.data.db

import app.contacts2.ThreadType
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A new thread defaults to the common thread type and starts out unread and unarchived.
 */
open class MessageThreads(
    @PrimaryKey var id: Long = -1,
    var type: Int = ThreadType.COMMON_THREAD.value,
    var bucket: Int = 0,
    var displayAddress: String? = null,
    var read: Boolean = false,
    var isArchived: Boolean = false,
    var draft: String? = null,
    var recipientsList: RealmList<Recipients> = RealmList(),
    var messageList: RealmList<Messages> = RealmList(),
    var snippet: String? = null,
    var latestMessageTimestamp: Long = -1
) : RealmObject();
