/*
 * Holds three compile-time string constants, usable wherever Kotlin requires a constant
 * expression.
 */
package com.veldaren.app.networking

import androidx.annotation.Keep

@Keep
object EmojiReactionModelKeys {
  const val COMPLETED = "compltd"
  const val EMOJI_REACTIONS = "emjRctns"
  const val CREATED_AT: String = "crtdAt"
}
