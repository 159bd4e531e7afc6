package app.calllog

import app.contacts2.getIntSetting
import app.contacts2.setIntSetting
import app.contacts2.setStringSetting
import io.realm.Realm

private val USER_BANNED_KEY = 95

fun isUserBanned(): Boolean {
    // An unset value reads as 0, so this stays false until setUserBanned stores 1.
    return getIntSetting(USER_BANNED_KEY, 0) == 1
}

fun setUserBanned(realm: Realm, isBanned: Boolean) {
    val setting = if(isBanned) 1 else 0
    setIntSetting(realm, USER_BANNED_KEY, setting)
}
fun clearAuthTokens(realm: Realm){
    setStringSetting(realm, 93, null)
    setStringSetting(realm, 94, null)
}
