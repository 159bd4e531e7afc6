/*
 * Pairs a customised name with a shortened link in one immutable request value.
 */
package com.veldaren.app.networking

data class SetCustomisedLinkRequest(
    val customisedName: String, val shortenedLink: String
)
