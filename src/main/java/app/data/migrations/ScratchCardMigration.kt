/*
 * Steps the ScratchCard and collage tables up through several versions. Each block tests
 * oldVersion with isVersionAtMost and makes one schema change. The blocks run in ascending order,
 * so one call can apply several steps. Tables missing from the schema are skipped through the
 * null-safe lookups.
 */
package app.data.migrations

import app.background.addFieldIfMissing
import app.background.addListFieldIfMissing
import app.background.removeFieldSafely
import app.calllog.ScratchCardHelper
import com.veldaren.app.data.db.CollageOGMetaData
import com.veldaren.app.data.db.ReactionCollages
import com.veldaren.app.data.db.ScratchCard
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.RealmMigration

class ScratchCardMigration: RealmMigration {

    /**
     * Stores the position of the card's image name in the helper's name list, and indexOf gives -1
     * when the name is not found. With names [a, b, c], a card holding "b" gets 1.
     */
    private fun setScratchCardDrawableIndex(scratchCardNamesList: List<String>, card: DynamicRealmObject) {
        val scratchCardDrawable = card.getString("scratchCardImage")
        card.setInt("scratchCardDrawableIndex", scratchCardNamesList.indexOf(scratchCardDrawable))
    }

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        val schema = realm.schema ?: return

        if (oldVersion.isVersionAtMost(1)) {
            schema.get(CollageOGMetaData::class.java.simpleName)?.run {
                addFieldIfMissing("favicon", String::class.java)
            }
        }

        if (oldVersion.isVersionAtMost(2)) {
            // The ScratchCard table is created first so the lookup below finds it for the
            // telvoRioList link.
            ScratchCard::class.java.addTableToSchema(schema)
            schema.get(ReactionCollages::class.java.simpleName)?.run {
                schema.get(ScratchCard::class.java.simpleName)?.let {
                    addListFieldIfMissing("telvoRioList", it)
                }
            }
        }
        if (oldVersion.isVersionAtMost(3)) {
            // Dropping and re-adding the column makes it a String column, whatever type it had
            // before.
            schema.get(ScratchCard::class.java.simpleName)?.run {
                removeFieldSafely("scratchCardImage")
                addFieldIfMissing("scratchCardImage", String::class.java)
            }
        }
        if (oldVersion.isVersionAtMost(4)) {
            schema.get(ReactionCollages::class.java.simpleName)?.run {
                addFieldIfMissing("info", String::class.java)
            }
        }
        if (oldVersion.isVersionAtMost(5)) {
            schema.get(ReactionCollages::class.java.simpleName)?.run {
                addFieldIfMissing("customisedModifiedUrl", String::class.java)
                addFieldIfMissing("modifiedUrlAuthority", String::class.java)
                addFieldIfMissing("modifiedUrlCustomisablePath", String::class.java)
            }
        }
        if (oldVersion.isVersionAtMost(6)) {
            schema.get(ScratchCard::class.java.simpleName)?.run {
                // The index is added and filled before scratchCardImage is removed, because the
                // transform reads the image name from that column. Reversing these steps would
                // leave nothing to compute the index from.
                addFieldIfMissing("scratchCardDrawableIndex", Int::class.java)
                val scratchCardNamesList = ScratchCardHelper.getCardImageNames()
                transform { card -> setScratchCardDrawableIndex(scratchCardNamesList, card) }
                removeFieldSafely("scratchCardImage")
            }
        }
        if (oldVersion.isVersionAtMost(7)) {
            schema.get(ReactionCollages::class.java.simpleName)?.run {
                addFieldIfMissing("currency", Long::class.java)
            }
        }
    }
}
