/*
 * Maps an emoji's unicode string and integer reaction time to Firebase database fields; both
 * getter and setter carry PropertyName, so reads and writes use the same key.
 */
package com.veldaren.app.networking

import androidx.annotation.Keep
import com.google.firebase.database.PropertyName

@Keep
data class EmojiReactions(

  @get:PropertyName(EmojiReactionsListKeys.UNICODE) @set:PropertyName(EmojiReactionsListKeys.UNICODE) var unicode: String = "",

  @get:PropertyName(EmojiReactionsListKeys.REACTED_AT) @set:PropertyName(EmojiReactionsListKeys.REACTED_AT) var reactedAt: Int,

)
