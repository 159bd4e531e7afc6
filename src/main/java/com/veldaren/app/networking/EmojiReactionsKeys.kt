/*
 * Holds two compile-time string constants; being const, they can appear inside annotations.
 */
package com.veldaren.app.networking

import androidx.annotation.Keep

@Keep
object EmojiReactionsKeys {
  const val REACTIONS = "rctns"
  const val USER_ID: String = "uId"

}
