/*
 * Sealed Criteria type whose RewardsCriteria case holds optional reward-point bounds and optional
 * start and end times in milliseconds.
 */
package com.veldaren.app.networking

sealed class Criteria {
    data class RewardsCriteria(
        var minRewardPoints: Long? = null,
        var maxRewardPoints: Long? = null,
        var startTimeMillis: Long? = null,
        var endTimeMillis: Long? = null
    ): Criteria()
}
