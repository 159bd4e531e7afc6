/*
 * Configures sms.realm at schema version 1, migrated by SmsFileMigration, with SmsRealmModule
 * defining the stored classes.
 */
package app.data.realm

import app.data.migrations.SmsFileMigration
import com.veldaren.app.data.db.modules.SmsRealmModule
import io.realm.RealmMigration

object SmsRealm : RealmHolder() {

    override val realmFileName: String = "sms.realm"

    override val schemaVersion: Long = 1

    override val migration: RealmMigration
        get() = SmsFileMigration()

    override val module: Any
        get() = SmsRealmModule()
}
