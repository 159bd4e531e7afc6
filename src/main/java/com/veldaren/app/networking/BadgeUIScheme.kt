/*
 * Two colour strings for a badge, each null unless set.
 */
package com.veldaren.app.networking

data class BadgeUIScheme(
    var primaryColour: String? = null,
    var secondaryColour: String? = null
)
