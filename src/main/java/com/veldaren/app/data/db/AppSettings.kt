/*
 * Realm key-value setting row keyed by settingKey, with the value in the string, int or long
 * field, defaulting to null or -1.
 */
package com.veldaren.app.data.db

import io.realm.annotations.PrimaryKey
import io.realm.RealmObject

open class AppSettings : RealmObject() {
  @PrimaryKey
  var settingKey: Int = -1

  var stringSettingValue: String? = null

  var intSettingValue: Int = -1

  var longSettingValue: Long = -1

  /**
   * Each entry pairs a code with a group; two entries share group 10301.
   */
  enum class SettingKey(
    val code: Int,
    val group: Int
  ) {
    KEY_CALL_RECORDING_LOCAL_COUNT(52, 10301),

    KEY_CALL_RECORDING_LOCAL_SIZE(54, 10301),

    KEY_DEFAULT_CALL_SCREEN_BACKGROUND(61, 201038);
  }
}
