/*
 * Realm schema module holding the message, thread and recipient model classes.
 */
package com.veldaren.app.data.db.modules

import com.veldaren.app.data.db.MessageThreads
import com.veldaren.app.data.db.Messages
import com.veldaren.app.data.db.Recipients

import io.realm.annotations.RealmModule

@RealmModule(classes = [Messages::class,MessageThreads::class,Recipients::class])
class MessagesRealmModule
