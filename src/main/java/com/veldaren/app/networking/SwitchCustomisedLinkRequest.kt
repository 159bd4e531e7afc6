/*
 * Holds a customised name paired with a shortened link, both required and immutable.
 */
package com.veldaren.app.networking

import androidx.annotation.Keep

@Keep
data class SwitchCustomisedLinkRequest(
    val customisedName: String,
    val shortenedLink: String
)
