/*
 * Configures calls.realm at schema version 27. An older file on disk is upgraded through
 * CallLogMigration rather than deleted.
 */
package app.data.realm

import app.data.migrations.CallLogMigration
import com.veldaren.app.data.db.modules.CallsRealmModule
import io.realm.RealmMigration

object CallsRealm : RealmHolder() {

    override val realmFileName: String = "calls.realm"

    override val schemaVersion: Long = 27

    override val migration: RealmMigration
        get() = CallLogMigration()

    override val module: Any
        get() = CallsRealmModule()
}
