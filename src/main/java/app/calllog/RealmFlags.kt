package app.calllog

import app.contacts2.getIntSetting
import app.contacts2.setIntSetting
import app.contacts2.setStringSetting
import io.realm.Realm

private val HAS_FETCHED = 95

fun isFlagSet(): Boolean {
    // An unset value reads as 0, so this stays false until setFlag stores 1.
    return getIntSetting(HAS_FETCHED, 0) == 1
}

fun setFlag(realm: Realm, isFetched: Boolean) {
    val setting = if(isFetched) 1 else 0
    setIntSetting(realm, HAS_FETCHED, setting)
}
fun clearLegacyFlags(realm: Realm){
    setStringSetting(realm, 93, null)
    setStringSetting(realm, 94, null)
}
