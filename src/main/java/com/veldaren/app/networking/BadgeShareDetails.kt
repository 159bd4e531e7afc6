/*
 * Share text and two links for a badge, each null unless set.
 */
package com.veldaren.app.networking

data class BadgeShareDetails(
    var text: String? = null,
    var iconLink: String? = null,
    var backgroundAnimationLink: String? = null
)
