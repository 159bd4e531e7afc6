/*
 * Holds a single emoji reaction as its unicode string.
 */
package com.veldaren.app.networking

import androidx.annotation.Keep

@Keep
class DisplayEmojiReaction(val unicode: String)
