/*
 * Configures the auxiliary.realm store for RealmHolder. It uses schema version 15, upgrades
 * through SettingsMigration and takes its classes from AuxiliaryRealmModule.
 */
package app.data.realm

import app.data.migrations.SettingsMigration
import com.veldaren.app.data.db.modules.AuxiliaryRealmModule
import io.realm.Realm
import io.realm.RealmMigration

object AuxiliaryRealm : RealmHolder() {

    override val realmFileName: String = "auxiliary.realm"

    override val schemaVersion: Long = 15

    override val migration: RealmMigration
        get() = SettingsMigration()

    override val module: Any
        get() = AuxiliaryRealmModule()

    /**
     * Empty, so nothing is seeded when the file is first created.
     */
    override fun initialize(transactionalRealm: Realm) {

    }
}
