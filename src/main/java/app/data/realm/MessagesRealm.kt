/*
 * Configures messages.realm at schema version 1, with SmsMigration as its upgrade path and
 * MessagesRealmModule supplying the stored classes.
 */
package app.data.realm

import app.data.migrations.SmsMigration
import com.veldaren.app.data.db.modules.MessagesRealmModule
import io.realm.RealmMigration

object MessagesRealm : RealmHolder() {

    override val realmFileName: String = "messages.realm"

    override val schemaVersion: Long = 1L

    override val migration: RealmMigration
        get() = SmsMigration()

    override val module: Any
        get() = MessagesRealmModule()
}
