/*
 * Holds a required AvatarAssets plus mutable name fields that default to null.
 */
package com.veldaren.app.networking

import androidx.annotation.Keep

@Keep
data class UserDetails(
    var avatarAsset: AvatarAssets,
    var name: String? = null,
    var userName: String? = null,
)
