/*
 * Event that pairs a clicked card with its section. Both types are nested in
 * RecommendedActivitiesManager, and neither value may be null.
 */
package com.veldaren.app.networking

import com.veldaren.app.utils.helpers.RecommendedActivitiesManager

class OnRecommendedActivityCardClick(
    val recommendedActivitySection: RecommendedActivitiesManager.RecommendedActivitySection,
    val recommendedActivityCard: RecommendedActivitiesManager.RecommendedActivityCard
)
