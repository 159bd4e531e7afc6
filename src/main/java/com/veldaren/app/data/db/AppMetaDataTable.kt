/*
 * Realm row of app version metadata whose id defaults to DEFAULT_ID, so objects left at that id
 * share one primary key.
 */
package com.veldaren.app.data.db

import io.realm.annotations.PrimaryKey
import io.realm.RealmObject
import app.contacts.VersionFormatter

open class AppMetaDataTable : RealmObject() {
  @PrimaryKey
  var id: Int = DEFAULT_ID

  /**
   * The default is the fixed code passed through VersionFormatter.normalizeVersionCode, run on
   * each construction.
   */
  var appVersionCode: Int = VersionFormatter.normalizeVersionCode(
    400202064
  )

  var previousAppVersionCode: Int = NO_PREVIOUS_VERSION

  var isFirstUse: Boolean = true

  var sinceVersionCode: Int = NO_PREVIOUS_VERSION

  var userSinceVersionCode: Int = NO_PREVIOUS_VERSION

  companion object {
    const val DEFAULT_ID: Int = 1

    /**
     * Sentinel -1 that all three unset version fields start with.
     */
    const val NO_PREVIOUS_VERSION: Int = -1
  }
}
