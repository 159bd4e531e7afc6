/*
 * Realm schema module for the four call-related model classes. A configuration built with it holds
 * only their tables.
 */
package com.veldaren.app.data.db.modules

import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.data.db.CallNotes
import com.veldaren.app.data.db.CallRecordings
import com.veldaren.app.data.db.LiveInteraction

import io.realm.annotations.RealmModule

@RealmModule(classes = [CallLogs::class,CallRecordings::class,CallNotes::class,LiveInteraction::class])
class CallsRealmModule
