/*
 * Enumerates feature flags stored as integer settings, each keyed by its own id, and exposes them
 * through Persistable with minValue and maxValue as the two choices. A flag counts as enabled only
 * when its stored value equals maxValue.
 */
package app.background

import app.calllog2.Persistable
import app.contacts2.getIntSetting
import app.contacts2.setIntSetting
import com.veldaren.app.utils.toTitleCase
import io.realm.Realm

enum class FeatureFlag(
    private val id: Int,
    val enabledByDefault: Boolean = false
) : Persistable<FeatureFlagValue> {

    URGENT_CALL(1001, true),
    PSTN_PLUS(1002, true),
    LIVE_EVENTS(1003, true),
    BRANDED_LINKS(0x61),
    PRO_USER(0x62),
    LINK_CUSTOMISATION(0x63),
    SWITCH_LINK(0x64);

    override val primary: FeatureFlagValue get() = FeatureFlagDefaults.minValue
    override val secondary: FeatureFlagValue get() = FeatureFlagDefaults.maxValue
    /**
     * count returns the id, the same key that save and readValue use.
     */
    override val count: Int get() = id

    override val title: String
        get() = "Feature Flag ${name.toTitleCase()}"

    override fun save(auxRealm: Realm, value: FeatureFlagValue) {
        setIntSetting(auxRealm, id, value.value)
    }

    fun isEnabled(realm: Realm): Boolean =
        readValue(realm) == FeatureFlagDefaults.maxValue

    // Unset flags read as enabled (maxValue).
    fun readValue(realm: Realm): FeatureFlagValue =
        FeatureFlagValue(getIntSetting(id, FeatureFlagDefaults.maxValue.value, realm))

}
