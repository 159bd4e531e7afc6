package app.background

import app.calllog2.Persistable
import app.contacts2.getIntSetting
import app.contacts2.setIntSetting
import com.veldaren.app.utils.toTitleCase
import io.realm.Realm

/**
 * User-specific flags stored via the Realm-backed settings store.
 *
 * This enum implements [Persistable] so that flags can be saved to / read from
 * the settings store via their [primary] (disabled) and [secondary] (enabled)
 * [UserFlagValue] representations.
 *
 * Defines a single flag, [BETA_USER].
 */
enum class UserFlag(private val flagId: Int) : Persistable<Any> {
    /**
     * flagId is used as the settings key and is also exposed as count.
     */
    BETA_USER(3001);

    /** The value stored when the flag is **enabled** (active). */
    val enabledValue: UserFlagValue
        get() = FlagConstants.getFlagActive()

    /** The value stored when the flag is **disabled**; also the default when unset. */
    val disabledValue: UserFlagValue
        get() = FlagConstants.getFlagNone()

    /**
     * primary is the disabled value and secondary the enabled value.
     */
    override val primary: Any
        get() = disabledValue
    override val secondary: Any
        get() = enabledValue
    override val count: Int
        get() = flagId
    override val title: String
        get() = "User Flag ${name.toTitleCase()}"

    /** Persists the flag value to storage. */
    override fun save(realm: Realm, value: Any) = writeFlag(realm, (value as UserFlagValue).value)

    /**
     * Reads the current value of this flag from storage.
     *
     * @param realm Realm instance to read from.
     * @return The stored [UserFlagValue]; [disabledValue] if unset.
     */
    fun readFlag(realm: Realm): UserFlagValue {
        // An unset flag reads as FLAG_NONE's value, which is the disabled state.
        val value = getIntSetting(flagId, FlagConstants.getFlagNone().value, realm)
        return UserFlagValue(value)
    }

    /**
     * Checks whether this flag is currently enabled (active).
     *
     * @param realm Realm instance to read from.
     * @return True if the flag is set to [FlagConstants.getFlagActive()].
     */
    fun isFlagSet(realm: Realm) = readFlag(realm) == FlagConstants.getFlagActive()

    /** Persists the given value as this flag's state. */
    fun writeFlag(auxRealm: Realm, value: Int) = setIntSetting(auxRealm, flagId, value)
}
