/*
 * Section models that parallel the screen models: each subclass binds C to its matching card-model
 * kind and carries an order, the card list and optional presentation fields.
 */
package com.veldaren.app.networking

sealed class RemoteSectionModel<C> {
    abstract val order: Int
    abstract val cards: List<C>
    /**
     * Title, icon URL, criteria and layout are nullable, and every subclass defaults them to null,
     * so only order and cards must be supplied.
     */
    abstract val title: String?
    abstract val iconUrl: String?
    abstract val criteria: Criteria?
    abstract val layout: String?

    data class RewardsSectionModel(override var order: Int, override var cards: List<RemoteCardModel.RewardsCardModel>, override var title: String? = null, override var iconUrl: String? = null, override var criteria: Criteria.RewardsCriteria? = null, override var layout: String? = null): RemoteSectionModel<RemoteCardModel.RewardsCardModel>()

    /**
     * Criteria here is typed Criteria.RewardsCriteria, the same as the rewards section, whereas
     * the link-level analytics section below accepts any Criteria.
     */
    data class CommunitiesSectionModel(override var order: Int, override var cards: List<RemoteCardModel.CommunitiesCardModel>, override var title: String? = null, override var iconUrl: String? = null, override var criteria: Criteria.RewardsCriteria? = null, override var layout: String? = null): RemoteSectionModel<RemoteCardModel.CommunitiesCardModel>()

    data class LinkLevelAnalyticsSectionModel(override var order: Int, override var cards: List<RemoteCardModel.LinkLevelAnalyticsCardModel>, override var title: String? = null, override var iconUrl: String? = null, override var criteria: Criteria? = null, override var layout: String? = null): RemoteSectionModel<RemoteCardModel.LinkLevelAnalyticsCardModel>()
}
