package com.veldaren.app.networking

import androidx.annotation.Keep
import zh.g_2

/**
 * Unicode defaults to empty, but reactedAt has no default and must be passed.
 */
@Keep
data class EmojiReactions(

  @get:g_2(EmojiReactionsListKeys.UNICODE) @set:g_2(EmojiReactionsListKeys.UNICODE) var unicode: String = "",

  @get:g_2(EmojiReactionsListKeys.REACTED_AT) @set:g_2(EmojiReactionsListKeys.REACTED_AT) var reactedAt: Int,

)
