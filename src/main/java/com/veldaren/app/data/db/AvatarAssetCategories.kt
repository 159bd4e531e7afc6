/*
 * Realm record of an avatar asset category keyed by id, with timestamps defaulting to -1, light
 * and dark icon URLs and local assets for both selected states, and position held as a String.
 */
package com.veldaren.app.data.db

import io.realm.annotations.PrimaryKey
import io.realm.RealmResults
import io.realm.annotations.LinkingObjects
import io.realm.RealmObject

/**
 * Realm fills the read-only linkedAvatarAssets with every AvatarAssets whose avatarAssetCategory
 * field points to this category.
 */
open class AvatarAssetCategories(
  @PrimaryKey
  var id: String? = null,
  var updatedAt: Long = -1,
  var createdAt: Long = -1,
  var iconUrlSelectedLight: String? = null,
  var iconUrlSelectedDark: String? = null,
  var iconUrlUnselectedDark: String? = null,
  var iconUrlUnselectedLight: String? = null,
  var name: String? = null,
  var isActive: Boolean = true,
  @LinkingObjects("avatarAssetCategory")
  val linkedAvatarAssets: RealmResults<AvatarAssets>? = null,
  var localAssetSelected: String? = null,
  var localAssetUnselected: String? = null,
  var position: String? = null
) : RealmObject()
