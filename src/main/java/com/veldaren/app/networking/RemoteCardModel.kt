/*
 * Models remote cards as a closed set of three data classes sharing one property set, so a when
 * over RemoteCardModel can be exhaustive without an else branch. Each variant narrows criteria to
 * Criteria.RewardsCriteria and supplies defaults, so callers need only id, order and span.
 */
package com.veldaren.app.networking

sealed class RemoteCardModel {
    /**
     * Each variant overrides id with var, so it can be reassigned after construction although this
     * base declares it read-only.
     */
    abstract val id: String
    abstract val order: Int
    abstract val height: Int
    abstract val width: Int
    abstract val imageUrl: String?
    abstract val htmlUrl: String?
    abstract val span: String
    abstract val linkData: LinkData?
    abstract val criteria: Criteria?
    abstract val type: String
    /**
     * In every variant height, width and aspectRatio default to -1 when omitted, so a missing size
     * reads as -1, not null.
     */
    abstract val aspectRatio: Float

    data class CommunitiesCardModel(
        override var id: String,
        override val order: Int,
        override val height: Int = -1,
        override val width: Int = -1,
        override val imageUrl: String? = null,
        override val htmlUrl: String? = null,
        override val span: String,
        override val linkData: LinkData? = null,
        override val criteria: Criteria.RewardsCriteria? = null,
        override val type: String = CardTypes.STATIC.name,
        override val aspectRatio: Float = -1f
    ) : RemoteCardModel()

    data class LinkLevelAnalyticsCardModel(
        override var id: String,
        override val order: Int,
        override val height: Int = -1,
        override val width: Int = -1,
        override val imageUrl: String? = null,
        override val htmlUrl: String? = null,
        override val span: String,
        override val linkData: LinkData? = null,
        override val criteria: Criteria.RewardsCriteria? = null,
        override val type: String = CardTypes.STATIC.name,
        override val aspectRatio: Float = -1f
    ) : RemoteCardModel()

    /**
     * The extra reward fields take part in equals, hashCode and copy.
     */
    data class RewardsCardModel(
        override var id: String,
        override val order: Int,
        override val height: Int = -1,
        override val width: Int = -1,
        override val imageUrl: String? = null,
        override val htmlUrl: String? = null,
        override val span: String,
        override val linkData: LinkData? = null,
        override val criteria: Criteria.RewardsCriteria? = null,
        override val type: String = CardTypes.STATIC.name,
        override val aspectRatio: Float = -1f,
        val rewardId: String? = null,
        val rewardName: String? = null,
        val rewardPoints: Long? = null
    ) : RemoteCardModel()
}
