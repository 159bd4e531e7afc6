/*
 * Upgrades the contact-related Realm schema in ascending steps keyed on oldVersion. Each block
 * runs whenever the stored version is at or below its threshold. The steps rename or add fields on
 * saved backgrounds and contacts, and move the sync fields from Numbers to NumberMetadata. They
 * also add the doodle and avatar-asset tables and drop the old contact avatar data. newVersion is
 * never read.
 */
package app.data.migrations

import com.veldaren.app.data.db.AvatarAssetCategories
import com.veldaren.app.data.db.AvatarAssets
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.data.db.NumberMetadata
import com.veldaren.app.data.db.Numbers
import com.veldaren.app.data.db.SavedCallScreenBackgrounds
import com.veldaren.app.data.db.SavedDoodles
import com.veldaren.app.networking.Responses
import app.contacts.SyncStatus
import app.background.addFieldIfMissing
import app.background.addObjectFieldIfMissing
import io.realm.DynamicRealm
import io.realm.RealmMigration

class ContactMigration : RealmMigration {

    override fun migrate(realm: DynamicRealm?, oldVersion: Long, newVersion: Long) {
        // A null realm or schema ends the migration with no changes.
        val schema = realm?.schema ?: return
        if (oldVersion.isVersionAtMost(3)) {
            // The elvis branch creates the table whenever the let expression is null. That happens
            // when the class is absent, or when the last addFieldIfMissing call inside the block
            // yields null.
            schema[SavedCallScreenBackgrounds::class.java.simpleName]?.let {
                it.renameField("backgroundType", "type")
                it.renameField("fileExtension", "mediaExtension")
                it.addFieldIfMissing("mediaThumbnailUrl", String::class.java)
                it.addFieldIfMissing("mediaUrl", String::class.java)
            } ?: SavedCallScreenBackgrounds::class.java.addTableToSchema(schema)
        }
        if (oldVersion.isVersionAtMost(4)) {
            // Every existing contact gets -1 for createdAt.
            schema[Contacts::class.java.simpleName]?.addFieldIfMissing(
                "createdAt",
                Long::class.java
            )
                ?.transform { obj -> obj.setLong("createdAt", -1L) }
        }
        // No block is keyed on 5, so a stored version of 5 starts at this block.
        if (oldVersion.isVersionAtMost(6)) {
            //NUMBER METADATA
            schema[NumberMetadata::class.java.simpleName]?.let {
                it.addFieldIfMissing(NumberMetadata::serverSyncStatus.name, Int::class.java)
                it.addFieldIfMissing(NumberMetadata::lastSyncedAt.name, Long::class.java)
                // Every existing row is marked SyncStatus.UNSYNCED and stamped with the time the
                // migration runs.
                it.transform { obj ->
                    obj.setInt(
                        NumberMetadata::serverSyncStatus.name,
                        SyncStatus.UNSYNCED.code
                    )
                    obj.setLong(NumberMetadata::lastSyncedAt.name, System.currentTimeMillis())
                }
            }
            schema[Numbers::class.java.simpleName]?.let {
                // The values held in these Numbers columns are dropped, not copied. NumberMetadata
                // rows get the fresh values set above.
                it.removeField("lastSyncedAt")
                it.removeField("serverSyncStatus")
            }
            SavedDoodles::class.java.addTableToSchema(schema)

        }
        if (oldVersion.isVersionAtMost(7)) {
            schema[SavedCallScreenBackgrounds::class.java.simpleName]?.let {
                it.addFieldIfMissing(
                    SavedCallScreenBackgrounds::isDebug.name,
                    Boolean::class.java
                )
                it.addFieldIfMissing(
                    SavedCallScreenBackgrounds::isForBetaUser.name,
                    Boolean::class.java
                )
            }
        }
        if (oldVersion.isVersionAtMost(8)) {
            schema[Responses.QUserInfo::class.java.simpleName]?.let {
                it.removeField("plivoUsername")
            }
        }
        if (oldVersion.isVersionAtMost(9)) {
            /*
            * CREATE CATEGORY AND AVATAR ASSETS TABLE
            * Remove ContactAvatars and its column from Contact Table
            * */
            AvatarAssetCategories::class.java.addTableToSchema(schema)
            AvatarAssets::class.java.addTableToSchema(schema)
            schema[Contacts::class.java.simpleName]?.let {
                // The !! relies on AvatarAssets existing once the line above has created it.
                it.addObjectFieldIfMissing(
                    Contacts::contactAvatarAsset.name,
                    schema[AvatarAssets::class.java.simpleName]!!
                )
                // Old avatar data is not copied into the new field before this column and the
                // ContactAvatars table are removed.
                it.removeField("contactAvatar")
            }
            removeTableIfExists(schema, "ContactAvatars")
        }
    }
}
