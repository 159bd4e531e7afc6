/*
 * Holds five immutable strings: old collage id and link, customised link, authority, path.
 */
package com.veldaren.app.networking

import androidx.annotation.Keep

@Keep
data class SwitchCustomisedLinkResponse(
    val oldLinkCollageId: String,
    val oldShortenedLink: String,
    val customisedLink: String,
    val urlAuthority: String,
    val urlCustomisablePath: String
)
