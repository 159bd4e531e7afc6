/*
 * Configures contacts.realm at schema version 10, with ContactMigration and ContactsRealmModule.
 */
package app.data.realm

import app.data.migrations.ContactMigration
import com.veldaren.app.data.db.modules.ContactsRealmModule
import io.realm.RealmMigration

object ContactsRealm : RealmHolder() {

    override val realmFileName: String = "contacts.realm"

    override val schemaVersion: Long = 10

    override val migration: RealmMigration
        get() = ContactMigration()

    override val module: Any
        get() = ContactsRealmModule()

    /**
     * Returning false keeps RealmHolder on its migration branch, so an outdated contacts file is
     * migrated, not wiped.
     */
    override fun shouldDeleteRealmIfMigrationNeeded(): Boolean {
        return false
    }
}
