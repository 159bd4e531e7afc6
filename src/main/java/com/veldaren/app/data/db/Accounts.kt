/*
 * Realm-stored account row keyed by accountName, so each name occurs at most once; isPhoneType
 * defaults false.
 */
package com.veldaren.app.data.db

import io.realm.annotations.PrimaryKey
import io.realm.RealmObject

open class Accounts(
  @PrimaryKey
  var accountName: String? = null,
  var accountType: String? = null,
  var isPhoneType: Boolean = false
) : RealmObject()
