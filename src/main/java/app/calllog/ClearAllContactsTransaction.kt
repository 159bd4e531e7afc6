/*
 * Deletes every stored object of eight contact-related Realm classes, leaving those tables empty.
 * As a Realm.Transaction, its execute runs inside a write transaction, so all eight deletions
 * commit together.
 */
package app.calllog

import com.veldaren.app.data.db.ContactMetaData
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.data.db.Data
import com.veldaren.app.data.db.Groups
import com.veldaren.app.data.db.Name
import com.veldaren.app.data.db.NumberMetadata
import com.veldaren.app.data.db.Numbers
import com.veldaren.app.data.db.RawContacts
import io.realm.Realm
import io.realm.kotlin.where

/**
 * Declared as an object with no fields, so a single shared instance can be passed to every
 * transaction call.
 */
object ClearAllContactsTransaction : Realm.Transaction {

    override fun execute(realm: Realm) {
        // Each line queries one class without filters and deletes all its results.
        realm.where<Contacts>().findAll().deleteAllFromRealm()
        realm.where<RawContacts>().findAll().deleteAllFromRealm()
        realm.where<ContactMetaData>().findAll().deleteAllFromRealm()
        realm.where<Data>().findAll().deleteAllFromRealm()
        realm.where<Name>().findAll().deleteAllFromRealm()
        realm.where<Groups>().findAll().deleteAllFromRealm()
        realm.where<NumberMetadata>().findAll().deleteAllFromRealm()
        realm.where<Numbers>().findAll().deleteAllFromRealm()
    }
}
