/*
 * Migrates the UserProfile table and the tables linked from it in ordered blocks keyed on
 * oldVersion. One call runs every block whose condition holds, so an old database passes through
 * all of them in sequence. Earlier blocks fill new flag columns from plivoEndpointId before a
 * later block removes that column, so the order of the blocks carries data forward. Missing tables
 * are skipped through the null-safe lookups.
 */
package app.data.migrations

import app.background.addFieldIfMissing
import app.background.addListFieldIfMissing
import app.background.removeFieldSafely
import app.background.renameFieldSafely
import com.veldaren.app.data.db.Badge
import com.veldaren.app.data.db.BadgeShareDetails
import com.veldaren.app.data.db.BadgeUIScheme
import com.veldaren.app.data.db.ProfileMetaData
import com.veldaren.app.data.db.ProfileNumbers
import com.veldaren.app.data.db.UserProfile
import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.RealmMigration

class UserProfileMigration: RealmMigration {

    /**
     * A profile with a non-null, non-empty plivoEndpointId gets all three flags set true. Any
     * other profile is left unchanged.
     */
    private fun markPlivoEnabled(it: DynamicRealmObject) {
        it.getString("plivoEndpointId")?.takeIf { endpointId -> endpointId.isNotEmpty() }?.run {
            it.apply {
                set("isVerified", true)
                set("isUserPlivoEnabled", true)
                set("isDevicePlivoEnabled", true)
            }
        }
    }

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        val schema = realm.schema ?: return
        // This block uses a plain comparison, while the blocks after it use isVersionAtMost.
        if (oldVersion <= 1) {
            schema.get(UserProfile::class.java.simpleName)?.run {
                addFieldIfMissing("isDevicePlivoEnabled", Boolean::class.java)
                addFieldIfMissing("isUserPlivoEnabled", Boolean::class.java)
                addFieldIfMissing("isVerified", Boolean::class.java)
                addFieldIfMissing("syncStatus", Int::class.java)
                addFieldIfMissing("serverSyncStatus", Int::class.java)

                // The list link and the flag transform run only when the ProfileMetaData table
                // exists. Without that table, the new flags keep their defaults. The transform
                // reads plivoEndpointId, which is still present until the next block.
                schema.get(ProfileMetaData::class.java.simpleName)?.let {
                    addListFieldIfMissing("profileMetaDataList", it)
                    transform { userProfile -> markPlivoEnabled(userProfile) }
                }
            }

            schema.get(ProfileNumbers::class.java.simpleName)?.run {
                addFieldIfMissing("rawNumber", String::class.java)
            }

        }
        // Block 1 has already copied the endpoint state into the flags, so the Plivo columns can
        // go now. isDevicePlivoEnabled keeps its values under the name isDeviceActive, while
        // isUserPlivoEnabled is dropped.
        if (oldVersion.isVersionAtMost(2)) {
            schema.get(UserProfile::class.java.simpleName)?.run {
                removeFieldSafely("plivoEndpointId")
                removeFieldSafely("plivoUsername")
                removeFieldSafely("isUserPlivoEnabled")
                renameFieldSafely("isDevicePlivoEnabled", "isDeviceActive")
            }
        }
        if (oldVersion.isVersionAtMost(3)) {
            schema.get(UserProfile::class.java.simpleName)?.run {
                addFieldIfMissing("userAvatarAssetId", String::class.java)
            }
        }
        if (oldVersion.isVersionAtMost(4)) {
            schema.get(UserProfile::class.java.simpleName)?.run {
                addFieldIfMissing("username", String::class.java)
            }
        }
        if (oldVersion.isVersionAtMost(5)) {
            schema.get(UserProfile::class.java.simpleName)?.run {
                removeFieldSafely("isServerVerified")
            }
        }
        if (oldVersion.isVersionAtMost(6)) {
            schema.get(UserProfile::class.java.simpleName)?.run {
                // Long::class.java is the primitive long class here, just as Int, Boolean and
                // Double are in the other blocks.
                addFieldIfMissing("currency", Long::class.java)
            }
        }
        if (oldVersion.isVersionAtMost(7)) {
            schema.get(UserProfile::class.java.simpleName)?.run {
                addFieldIfMissing("totalCurrency", Long::class.java)
                addFieldIfMissing("totalLinksShared", Long::class.java)
                addFieldIfMissing("totalViews", Long::class.java)
                addFieldIfMissing("totalViewers", Long::class.java)

            }
        }
        // The Badge tables are created first so the lookup below finds Badge, and badgesInfo can
        // link to it.
        if (oldVersion.isVersionAtMost(8)) {
            Badge::class.java.addTableToSchema(schema)
            BadgeUIScheme::class.java.addTableToSchema(schema)
            BadgeShareDetails::class.java.addTableToSchema(schema)

            // badgesInfo is a list link to Badge. It is added only when both the UserProfile and
            // Badge tables exist.
            schema.get(UserProfile::class.java.simpleName)?.run {
                schema.get(Badge::class.java.simpleName)?.let {
                    addListFieldIfMissing("badgesInfo", it)
                }
            }
        }
        if (oldVersion.isVersionAtMost(9)) {
            schema.get(UserProfile::class.java.simpleName)?.run {
                addFieldIfMissing("name", String::class.java)
            }
        }
        if (oldVersion.isVersionAtMost(10)) {
            schema.get(UserProfile::class.java.simpleName)?.run {
                // A primitive double column, like the primitive columns added by the earlier
                // blocks.
                addFieldIfMissing("loyaltyScore", Double::class.java)
            }
        }
        if (oldVersion.isVersionAtMost(11)) {
            schema.get(UserProfile::class.java.simpleName)?.run {
                addFieldIfMissing("userCategory", String::class.java)
            }
        }
        if (oldVersion.isVersionAtMost(12)) {
            schema.get(UserProfile::class.java.simpleName)?.run {
                // Both social ids are added in the same version step, so a database at this step
                // gets both columns together.
                addFieldIfMissing("googleId", String::class.java)
                addFieldIfMissing("facebookId", String::class.java)
            }
        }

    }
}
