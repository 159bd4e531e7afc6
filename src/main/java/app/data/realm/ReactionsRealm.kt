/*
 * Configures reactions.realm at schema version 8, with ScratchCardMigration and
 * ReactionsRealmModule.
 */
package app.data.realm

import app.data.migrations.ScratchCardMigration
import com.veldaren.app.data.db.modules.ReactionsRealmModule
import io.realm.Realm
import io.realm.RealmMigration

object ReactionsRealm: RealmHolder() {

    override val realmFileName: String = "reactions.realm"

    override val schemaVersion: Long = 8

    override val migration: RealmMigration
        get() = ScratchCardMigration()

    override val module: Any
        get() = ReactionsRealmModule()

    /**
     * Left empty, so a newly created reactions file starts with no seed records.
     */
    override fun initialize(transactionalRealm: Realm) {

    }
}
