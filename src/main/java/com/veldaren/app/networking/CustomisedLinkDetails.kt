package com.veldaren.app.networking

/**
 * Groups a customised link with its URL authority and customisable path.
 */
data class CustomisedLinkDetails(
    val customisedLink: String,
    val urlAuthority: String,
    val urlCustomisablePath: String
)
