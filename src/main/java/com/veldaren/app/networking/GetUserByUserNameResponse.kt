/*
 * Holds a required userId plus an optional firebaseId and userAvatar, both defaulting to null.
 */
package com.veldaren.app.networking

import androidx.annotation.Keep

@Keep
data class GetUserByUserNameResponse(
  var firebaseId: String? = null,
  var userId: String,
  var userAvatar: AvatarAssets? = null
)
