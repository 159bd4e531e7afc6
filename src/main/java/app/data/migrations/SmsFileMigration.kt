/*
 * For databases at version 0 or below, copies sms.realm over messages.realm in the same directory,
 * empties the Sms table and deletes the old file. copyTo throws if sms.realm does not exist.
 */
package app.data.migrations

import com.veldaren.app.data.db.Sms
import io.realm.DynamicRealm
import io.realm.RealmMigration
import java.io.File

class SmsFileMigration: RealmMigration {
    override fun migrate(dynamicRealm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        if (oldVersion <= 0) {
            val realmDirectory = dynamicRealm.configuration.realmDirectory.absolutePath
            val oldFile = File(realmDirectory + "/sms.realm")
            // Carry the old sms database over to the messages database file
            oldFile.copyTo(File(realmDirectory + "/messages.realm"), true)

            dynamicRealm.delete(Sms::class.java.simpleName)

            oldFile.delete()
        }
    }
}
