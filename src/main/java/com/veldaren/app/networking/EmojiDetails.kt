/*
 * Pairs a version, which defaults to -1, with a list of emoji URLs that has no default.
 */
package com.veldaren.app.networking

import androidx.annotation.Keep

@Keep
data class EmojiDetails(
    var version: Long = -1L ,
    var emojiUrls: List<String>
)
