/*
 * Immutable pair of an enabled flag and a non-null text.
 */
package com.veldaren.app.networking

data class ShareFabCTADetails(
    val isEnabled: Boolean,
    val ctaText: String
)
