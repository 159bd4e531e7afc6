/*
 * Typed screen containers: each subclass binds S to one section-model kind and pairs that section
 * list with an integer variant, so a screen cannot mix section kinds.
 */
package com.veldaren.app.networking

sealed class RemoteScreenModel<S> {
    abstract val sections: List<S>
    abstract val variant: Int


    /**
     * Overriding val with var lets sections be reassigned through the subclass, while the base
     * type still exposes them read-only.
     */
    data class RewardsScreenModel(override var sections: List<RemoteSectionModel.RewardsSectionModel>, override val variant: Int): RemoteScreenModel<RemoteSectionModel.RewardsSectionModel>()
    data class CommunitiesScreenModel(override var sections: List<RemoteSectionModel.CommunitiesSectionModel>, override val variant: Int): RemoteScreenModel<RemoteSectionModel.CommunitiesSectionModel>()
    data class LinkLevelAnalyticsScreenModel(override var sections: List<RemoteSectionModel.LinkLevelAnalyticsSectionModel>, override val variant: Int): RemoteScreenModel<RemoteSectionModel.LinkLevelAnalyticsSectionModel>()
}
