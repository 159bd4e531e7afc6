/*
 * Pairs an emoji's unicode string with its reaction time, which defaults to -1.
 */
package com.veldaren.app.networking

import androidx.annotation.Keep

@Keep
data class EmojiReaction(
    var unicode: String,
    var reactedAt: Long = -1L
)
