/*
 * Lazily reads the rewards screen layout as JSON from the Remote Config key reward_screen_v2,
 * keeps it until clearCache is called, and on every read sorts the sections, and the cards inside
 * each section, by their order value.
 */
package app.rewards

import android.content.Context
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.veldaren.app.networking.RemoteCardModel.RewardsCardModel
import com.veldaren.app.networking.RemoteScreenModel.RewardsScreenModel
import com.veldaren.app.networking.RemoteSectionModel.RewardsSectionModel
import java.util.Comparator

class RewardsScreenCache {

    private var cachedRewardsScreen: RewardsScreenModel? = null

    fun clearCache() {
        cachedRewardsScreen = null
    }

    fun getRewardsScreen(context: Context): RewardsScreenModel? {
        if (cachedRewardsScreen == null) {
            // An empty config value leaves the cache null, so the next call tries Remote Config
            // again.
            val stringifiedData = FirebaseRemoteConfig.getInstance().getString("reward_screen_v2").takeIf { it.isNotEmpty() }
            cachedRewardsScreen = if (stringifiedData != null) {
                val gson = Gson()
                gson.fromJson(stringifiedData, RewardsScreenModel::class.java)
            } else {
                null
            }
        }
        // Sorting runs on every call, even for a cached model. sortedWith is stable, so sections
        // or cards with equal order keep their JSON order.
        cachedRewardsScreen?.let { it.sections = it.sections.sortedWith(SectionOrderComparator()) }
        cachedRewardsScreen?.sections?.forEach { rewardSection ->
            rewardSection.cards = rewardSection.cards.sortedWith(CardOrderComparator())
        }
        return cachedRewardsScreen
    }

    class SectionOrderComparator : Comparator<RewardsSectionModel> {
        override fun compare(o1: RewardsSectionModel, o2: RewardsSectionModel): Int {
            return compareValues(o1.order, o2.order)
        }
    }

    class CardOrderComparator : Comparator<RewardsCardModel> {
        override fun compare(o1: RewardsCardModel, o2: RewardsCardModel): Int {
            return compareValues(o1.order, o2.order)
        }
    }
}
