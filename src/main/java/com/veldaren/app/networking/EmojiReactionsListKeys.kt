/*
 * Supplies the two constant field names that EmojiReactions passes to its PropertyName
 * annotations.
 */
package com.veldaren.app.networking

import androidx.annotation.Keep

@Keep
object EmojiReactionsListKeys {
  const val UNICODE = "uncd"
  const val REACTED_AT = "rctdAt"
}
