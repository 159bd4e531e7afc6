/*
 * Holds one user's list of emoji reactions, with an optional user id and user details.
 */
package com.veldaren.app.networking

import androidx.annotation.Keep

@Keep
data class EmojiReactionModel(
  var userId: String? = null,
  var reactions: List<EmojiReaction>,
  var userDetails: UserDetails? = null,
)
