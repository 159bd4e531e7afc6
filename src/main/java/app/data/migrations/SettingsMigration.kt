/*
 * Upgrades the settings-related Realm schema in ascending steps keyed on oldVersion. It mixes
 * direct <= checks with isVersionAtMost, and both compare the same way. Besides adding and
 * removing fields and tables, several steps write data. Timestamps move from the metadata row into
 * keyed AppSettings rows, and new AppSettings rows are created with fixed keys and values. The
 * reaction and collage tables built in the steps for 12 and 13 are removed again in the step for
 * 14.
 */
package app.data.migrations

import app.background.AppConfig
import app.background.addFieldIfMissing
import app.background.addListFieldIfMissing
import app.background.addObjectFieldIfMissing
import com.veldaren.app.data.db.AppMetaDataTable
import com.veldaren.app.data.db.AppSettings
import com.veldaren.app.data.db.CollageOGMetaData
import com.veldaren.app.data.db.DynamicBanners
import com.veldaren.app.data.db.EmojiReactions
import com.veldaren.app.data.db.IceServers
import com.veldaren.app.data.db.ReactionCollages
import com.veldaren.app.data.db.Reactions
import com.veldaren.app.data.db.VideoReactions
import io.realm.DynamicRealm
import io.realm.RealmMigration

class SettingsMigration : RealmMigration {

    override fun migrate(realm: DynamicRealm?, oldVersion: Long, newVersion: Long) {
        // A null realm or schema ends the migration with no changes.
        val schema = realm?.schema ?: return
        if (oldVersion <= 1) {
            schema.get(AppSettings::class.java.simpleName)
                ?.addFieldIfMissing("longSettingValue", Long::class.java)
                ?.transform { obj -> obj.setLong("longSettingValue", -1L) }

            val metaSchema = schema.get(AppMetaDataTable::class.java.simpleName)
            // Only the first metadata row is read. It has to be read here, before its timestamp
            // fields are removed below.
            val metaData = realm.where(AppMetaDataTable::class.java.simpleName).findFirst()

            // Move the stored timestamps into AppSettings rows looked up by their setting key
            if (metaData != null) {
                realm.findOrCreateObject(
                    AppSettings::class.java.simpleName,
                    AppSettings::settingKey.name,
                    15
                ).setLong("longSettingValue", metaData.getLong("frequentContactSyncTimestamp"))

                realm.findOrCreateObject(
                    AppSettings::class.java.simpleName,
                    AppSettings::settingKey.name,
                    17
                ).setLong("longSettingValue", metaData.getLong("janitorRunTimestamp"))
            }
            // The timestamp fields are removed even when no metadata row existed, so in that case
            // nothing is copied.
            if (metaSchema != null) {
                metaSchema.removeField("janitorRunTimestamp")
                metaSchema.removeField("frequentContactSyncTimestamp")
            }
        }
        if (oldVersion <= 2) {
            schema.get(AppMetaDataTable::class.java.simpleName)?.let {
                it.removeField("sinceVersion")
                it.addFieldIfMissing("sinceVersionCode", Int::class.java)
                it.addFieldIfMissing("userSinceVersionCode", Int::class.java)
                // Every existing metadata row gets AppMetaDataTable.NO_PREVIOUS_VERSION for both
                // new version codes.
                it.transform { obj ->
                    obj.setInt("sinceVersionCode", AppMetaDataTable.NO_PREVIOUS_VERSION)
                    obj.setInt("userSinceVersionCode", AppMetaDataTable.NO_PREVIOUS_VERSION)
                }
            }
        }
        if (oldVersion <= 3) {
            DynamicBanners::class.java.addTableToSchema(schema)
        }
        if (oldVersion <= 4) {
            // createObject uses its second argument as the primary key, so these rows are inserted
            // outright rather than looked up. If a row with the same key were already present, the
            // call would fail.
            realm.createObject(
                AppSettings::class.java.simpleName,
                66
            ).setInt(AppSettings::intSettingValue.name, AppConfig.MAX_RECORDS_PER_CHUNK_VALUE)
            realm.createObject(AppSettings::class.java.simpleName, 34).setInt(
                AppSettings::intSettingValue.name,
                1
            )
        }
        if (oldVersion.isVersionAtMost(5)) {
            realm.createObject(AppSettings::class.java.simpleName, 37).setInt(
                AppSettings::intSettingValue.name,
                1
            )
        }
        if (oldVersion.isVersionAtMost(6)) {
            IceServers::class.java.addTableToSchema(schema)
        }
        // No blocks are keyed on 7 to 9, so those stored versions start at this block.
        if (oldVersion.isVersionAtMost(10)) {
            schema.get(ReactionCollages::class.java.simpleName)?.let {
                it.addFieldIfMissing("openedAt", Long::class.java)
            }

        }
        if (oldVersion.isVersionAtMost(12)) {
            // reactionsList is removed first so that it can be added back, under the same name, as
            // a link to the new Reactions class.
            schema[ReactionCollages::class.java.simpleName]?.removeField("reactionsList")
            removeTableIfExists(schema, "ReactionRecordings")
            Reactions::class.java.addTableToSchema(schema)
            EmojiReactions::class.java.addTableToSchema(schema)
            VideoReactions::class.java.addTableToSchema(schema)
            schema[ReactionCollages::class.java.simpleName]?.let {
                schema[Reactions::class.java.simpleName]?.let { reactionSchema ->
                    it.addObjectFieldIfMissing("reactionsList", reactionSchema)
                }
            }
        }
        if (oldVersion.isVersionAtMost(13)) {
            CollageOGMetaData::class.java.addTableToSchema(schema)
            schema
                .get(ReactionCollages::class.java.simpleName)
                ?.let {
                    it.addFieldIfMissing("createdAt", Long::class.java)
                    it.addFieldIfMissing("contentUrl", String::class.java)
                    it.addFieldIfMissing("modifiedUrl", String::class.java)
                    it.addFieldIfMissing("openCount", Long::class.java)
                    it.addFieldIfMissing("openUsersCount", Long::class.java)
                    it.addFieldIfMissing("contentIdPrefix", String::class.java)
                    it.addListFieldIfMissing(
                        "ogMetadata",
                        schema.get(CollageOGMetaData::class.java.simpleName)
                    )
                }
        }
        // Trace: a stored version of 11 runs the steps for 12, 13 and 14. The reaction and collage
        // tables are therefore created and then removed in the same migration.
        if (oldVersion.isVersionAtMost(14)) {
            removeTableIfExists(schema, "ReactionCollages")
            removeTableIfExists(schema, "Reactions")
            removeTableIfExists(schema, "VideoReactions")
            removeTableIfExists(schema, "EmojiReactions")
            removeTableIfExists(schema, "CollageOGMetaData")
        }
    }
}
