/*
 * Realm-persisted record of one avatar asset, keyed by id, linking to its category as another
 * Realm object.
 */
package com.veldaren.app.data.db

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * Every parameter has a default, which gives the no-argument constructor Realm needs, and the
 * class stays open so Realm can subclass it.
 */
open class AvatarAssets(

    @PrimaryKey var id: String? = null,
    var updatedAt: Long = -1,
    var createdAt: Long = -1,
    var urlSvg: String? = null,
    var url: String? = null,
    var name: String? = null,
    var assetType: String? = null,
    var emojiName: String? = null,
    var code: String? = null,
    var text: String? = null,
    var recentlyAdded: Boolean = false,
    var keywords: String? = null,
    var isActive: Boolean = true,
    var appUserType: Int = -1,
    var urlLottie: String? = null,
    var avatarAssetCategory: AvatarAssetCategories? = null,
    var localAsset: String? = null
) : RealmObject()
