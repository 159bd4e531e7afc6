/*
 * Configures profile.realm at schema version 13. UserProfileMigration upgrades files written with
 * a lower version.
 */
package app.data.realm

import app.data.migrations.UserProfileMigration
import com.veldaren.app.data.db.modules.ProfileRealmModule
import io.realm.RealmMigration

object ProfileRealm : RealmHolder() {

    override val realmFileName: String = "profile.realm"

    override val schemaVersion: Long = 13

    override val migration: RealmMigration
        get() = UserProfileMigration()

    override val module: Any
        get() = ProfileRealmModule()
}
