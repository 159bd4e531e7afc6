/*
 * Only reason has no default, so callers must always pass it, even as null.
 */
package com.veldaren.app.networking

data class SetCustomisedLinkResponse(
    val isLinked: Boolean,
    val linkDetails: CustomisedLinkDetails? = null,
    val ogMetadata: OGMetadata? = null,
    val reason: String?
)
