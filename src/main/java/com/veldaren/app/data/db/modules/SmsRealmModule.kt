/*
 * Realm schema module containing only the Sms model.
 */
package com.veldaren.app.data.db.modules

import com.veldaren.app.data.db.Sms

import io.realm.annotations.RealmModule

@RealmModule(classes = [Sms::class])
class SmsRealmModule
