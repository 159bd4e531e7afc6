/*
 * Reads and writes AppSettings rows in Realm, keyed by an integer settingKey that also serves as
 * the primary key of new rows. Readers fall back to a default when no row exists or a numeric
 * value is -1, and they open and close the AuxiliaryRealm themselves when no Realm is passed.
 * Writers find or create the row and set one typed field, either inside the caller's open
 * transaction or in a transaction of their own.
 */
package app.contacts2

import app.data.realm.AuxiliaryRealm
import com.veldaren.app.data.db.AppSettings
import io.realm.Realm
import io.realm.kotlin.createObject
import io.realm.kotlin.where

inline fun <T> getSetting(clazz: Class<T & Any>, forKey: Int, defaultIfNotFound: T, realm: Realm?): T {
    // Dispatches on the class's simple name. Ints go through getIntSetting. Strings read
    // stringSettingValue and use the default when the realm is null, no row matches or the value
    // is null. Any other class throws.
    return when (clazz.simpleName) {
        Int::class.java.simpleName -> { getIntSetting(forKey, defaultIfNotFound as Int, realm) as T }
        String::class.java.simpleName -> {
            val appSetting = realm?.where<AppSettings>()?.equalTo("settingKey", forKey)
                ?.findFirst()
                ?.stringSettingValue
                ?: defaultIfNotFound
            appSetting as T
        }
        else -> {
            throw IllegalAccessException("Why? AppSettings only supports int and String, why?")
        }
    }
}

fun getIntSetting(forKey: Int, defaultIfNotFound: Int = 0, realm: Realm? = null): Int {
    // The elvis branch runs only when realm is null. The recursive call then gets the auxiliary
    // Realm, so it resolves in the first branch, and that Realm is closed after the read. Example:
    // a stored -1 with default 5 returns 5.
    return realm?.let {
        val setting = it.where<AppSettings>().equalTo("settingKey", forKey).findFirst()
        if (setting == null || setting.intSettingValue == -1) {
            defaultIfNotFound
        } else {
            setting.intSettingValue
        }
    } ?: AuxiliaryRealm.realm.let {
        val value = getIntSetting(forKey, defaultIfNotFound, it)
        it.close()
        value
    }
}

/**
 * Same flow as getIntSetting, with -1L as the marker for an unset value.
 */
fun getLongSetting(forKey: Int, defaultIfNotFound: Long = 0L, realm: Realm? = null): Long {
    return realm?.let {
        val setting = it.where<AppSettings>().equalTo("settingKey", forKey).findFirst()
        if (setting == null || setting.longSettingValue == -1L) {
            defaultIfNotFound
        } else {
            setting.longSettingValue
        }
    } ?: AuxiliaryRealm.realm.let {
        val value = getLongSetting(forKey, defaultIfNotFound, it)
        it.close()
        value
    }
}

fun setIntSetting(auxRealm: Realm, forKey: Int, value: Int) {
    // Within an existing transaction the write is left for the caller to commit; otherwise
    // executeTransaction commits it when the block returns.
    if (auxRealm.isInTransaction) {
        val setting = auxRealm.where<AppSettings>().equalTo("settingKey", forKey).findFirst()
            ?: auxRealm.createObject<AppSettings>(forKey)
        setting.intSettingValue = value
    } else {
        auxRealm.executeTransaction {
            applyIntSetting(forKey, value, it)
        }
    }
}

/**
 * Runs inside the executeTransaction block, so the Realm passed in is already in a write
 * transaction.
 */
private fun applyIntSetting(forKey: Int, value: Int, autoCommitWriteTransaction: Realm) {
    val setting = autoCommitWriteTransaction.where<AppSettings>().equalTo("settingKey", forKey).findFirst()
        ?: autoCommitWriteTransaction.createObject<AppSettings>(forKey)
    setting.intSettingValue = value
}

fun setLongSetting(auxRealm: Realm, forKey: Int, value: Long) {
    if (auxRealm.isInTransaction) {
        val setting = auxRealm.where<AppSettings>().equalTo("settingKey", forKey).findFirst()
            ?: auxRealm.createObject<AppSettings>(forKey)
        setting.longSettingValue = value
    } else {
        auxRealm.executeTransaction {
            applyLongSetting(forKey, value, it)
        }
    }
}

private fun applyLongSetting(forKey: Int, value: Long, autoCommitWriteTransaction: Realm) {
    val setting = autoCommitWriteTransaction.where<AppSettings>().equalTo("settingKey", forKey).findFirst()
        ?: autoCommitWriteTransaction.createObject<AppSettings>(forKey)
    setting.longSettingValue = value
}

fun setStringSetting(auxRealm: Realm, forKey: Int, value: String?) {
    if (auxRealm.isInTransaction) {
        val setting = auxRealm.where<AppSettings>().equalTo("settingKey", forKey).findFirst()
                ?: auxRealm.createObject<AppSettings>(forKey)
        setting.stringSettingValue = value
    } else {
        auxRealm.executeTransaction {
            applyStringSetting(forKey, value, it)
        }
    }
}

private fun applyStringSetting(forKey: Int, value: String?, autoCommitWriteTransaction: Realm) {
    val setting = autoCommitWriteTransaction.where<AppSettings>().equalTo("settingKey", forKey).findFirst()
            ?: autoCommitWriteTransaction.createObject<AppSettings>(forKey)
    setting.stringSettingValue = value
}

/**
 * Example: 5.toSettingKey() is 35.
 */
fun Int.toSettingKey() = this + 30
