/*
 * Mutable badge record in which every field has a default: missing text and nested details stay
 * null, and missing numbers stay -1, so an unset value can be told apart from zero.
 */
package com.veldaren.app.networking

data class BadgeInfo(
    var badgeId: String? = null,
    var category: String? = null,
    var name: String? = null,
    var description: String? = null,
    var iconLink: String? = null,
    var type: String? = null,
    var priority: Int = -1,
    var startMilestone: Int = -1,
    var finishMilestone: Int = -1,
    var progress: Int = -1,
    var shareDetails: BadgeShareDetails? = null,
    var uiScheme: BadgeUIScheme? = null,
    var level: Int = -1,
    var levelId: String? = null,
    var currencyAmount: Long = -1,
)
