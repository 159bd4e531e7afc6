/*
 * Builds the rewards screen state. loadRewardsScreen fetches a screen from a RewardsScreenCache
 * that is created on first use. It drops sections and cards whose point or time criteria the
 * user's profile currency fails, then posts the result to a LiveData that observers read through
 * getScreenData. The analytics methods read that current LiveData value on an IO coroutine and
 * send it with card details to ClevertapEventsManager. The Realm taken from ProfileRealm supplies
 * the user profile and is closed when the ViewModel is cleared.
 */
package app.rewards

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.ClevertapEventsManager
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import com.veldaren.app.networking.CardTypes
import com.veldaren.app.networking.RemoteCardModel.RewardsCardModel
import com.veldaren.app.networking.RemoteScreenModel.RewardsScreenModel
import com.veldaren.app.networking.RemoteSectionModel.RewardsSectionModel
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RewardsScreenViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The LiveData is created on first access, whether that is a load, an update or an observer.
     */
    private val screenLiveData: Lazy<MutableLiveData<RewardsScreenModel>> =
        lazy { MutableLiveData() }
    /**
     * ensureRewardsConfig creates this on the first load and later loads reuse it.
     * clearRewardsConfig empties its cache but keeps the instance.
     */
    private var rewardsConfig: RewardsScreenCache? = null
    private var realm: Realm = ProfileRealm.realm

    fun loadRewardsScreen(context: Context) {
        ensureRewardsConfig()
        // postValue lets this run off the main thread. A null screen from the cache is posted as
        // null.
        screenLiveData.value.postValue(
            filterScreenModel(rewardsConfig?.getRewardsScreen(context))
        )
    }

    fun updateScreen(rewardScreenModel: RewardsScreenModel) {
        // setValue, unlike the postValue in loadRewardsScreen, must be called on the main thread
        // and reaches observers at once.
        getScreenLiveData().value = rewardScreenModel
    }

    fun getScreenData(): LiveData<RewardsScreenModel> = getScreenLiveData()

    fun clearRewardsConfig() {
        rewardsConfig?.clearCache()
    }

    fun pushCardTappedEvent(item: RewardsCardModel?) {
        item ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val cardPosition = findCardPosition(item)
            // HTML cards report their web URL and every other type reports its image URL.
            val type = if (item.type == CardTypes.HTML.name) "Web" to item.htmlUrl
            else "Image" to item.imageUrl
            // Row and Column assume two cells per row, so cell 5 gives row 2, column 1. A card not
            // found in the current screen sends the text Null for both.
            ClevertapEventsManager.pushCustomEvent(
                getApplication(),
                "Card Tapped", mapOf(
                    "Row" to (cardPosition?.div(2) ?: "Null"),
                    "Column" to (cardPosition?.rem(2) ?: "Null"),
                    "Screen" to "Arcade",
                    "Link" to (item.linkData?.link ?: "Null"),
                    "Link Type" to (item.linkData?.linkType ?: "Null"),
                    "Card ID" to (item.id),
                    "Variant" to (getScreenData().value?.variant ?: "Null"),
                    "Reward ID" to (item.rewardId ?: "Null"),
                    "Reward Name" to (item.rewardName ?: "Null"),
                    "Points" to (item.rewardPoints ?: "Null"),
                    "Card Url" to (type.second ?: "Null"),
                    "Type" to type.first
                )
            )
        }
    }

    fun pushRewardScreenViewedEvent() {
        viewModelScope.launch(Dispatchers.IO) {
            ClevertapEventsManager.pushCustomEvent(
                getApplication(),
                "Reward Screen Viewed", mapOf(
                    "Variant" to (getScreenData().value?.variant ?: "Null")
                )
            )
        }
    }

    fun pushFailedToFetchRCValuesEvent(exception: Exception) {
        viewModelScope.launch(Dispatchers.IO) {
            ClevertapEventsManager.pushCustomEvent(
                getApplication(),
                "Debug Failed To Fetch Remote Config Values", mapOf(
                    "Exception" to exception.javaClass.simpleName,
                    "Message" to (exception.message ?: "Null")
                )
            )
        }
    }

    private fun ensureRewardsConfig() {
        if (rewardsConfig == null) rewardsConfig = RewardsScreenCache()
    }

    private fun filterScreenModel(screen: RewardsScreenModel?): RewardsScreenModel? {
        screen ?: return null
        val eligibleSections = mutableListOf<RewardsSectionModel>()
        // The balance is read once, so every section and card is judged against the same points.
        val userRewardPoints = getUserProfile().currency
        screen.sections.forEach { sectionModel ->
            if (isEligible(
                    minReward = sectionModel.criteria?.minRewardPoints,
                    maxReward = sectionModel.criteria?.maxRewardPoints,
                    startTimeStamp = sectionModel.criteria?.startTimeMillis,
                    endTimeStamp = sectionModel.criteria?.endTimeMillis,
                    userPoint = userRewardPoints
                )
            ) {
                // Cards are filtered only inside sections that passed. The section object is
                // reassigned in place rather than copied.
                sectionModel.cards = sectionModel.cards.filter { cardModel ->
                    return@filter isEligible(
                        minReward = cardModel.criteria?.minRewardPoints,
                        maxReward = cardModel.criteria?.maxRewardPoints,
                        startTimeStamp = cardModel.criteria?.startTimeMillis,
                        endTimeStamp = cardModel.criteria?.endTimeMillis,
                        userPoint = userRewardPoints
                    )
                }
                eligibleSections.add(sectionModel)
            }
        }
        // The screen passed in is mutated and returned, not copied.
        screen.sections = eligibleSections
        return screen
    }

    // Eligible when the points lie in (minReward, maxReward] and the current time lies in the window;
    // a missing bound pair skips that check.
    private fun isEligible(
        minReward: Long?,
        maxReward: Long?,
        startTimeStamp: Long?,
        endTimeStamp: Long?,
        userPoint: Long
    ): Boolean {
        // With minReward 100 and maxReward 500, a balance of 100 fails and 500 passes.
        var result = if (minReward != null && maxReward != null) {
            !(userPoint <= minReward || userPoint > maxReward)
        } else true

        // The time window is checked only when the points check passed and both timestamps are
        // present. Both ends of the window are inclusive.
        result = if (result && (startTimeStamp != null && endTimeStamp != null)) {
            System.currentTimeMillis() >= startTimeStamp && System.currentTimeMillis() <= endTimeStamp
        } else result

        return result
    }

    // Cell index of the card in a two-column layout: half-width cards take one cell, others two.
    private fun findCardPosition(item: RewardsCardModel?): Int? {
        // Starting at -1 makes the first card's index 0. For example, cards HALF, non-HALF, HALF
        // get the indexes 0, 1 and 3.
        var position = -1
        getScreenData().value?.sections?.forEach { remoteSectionModel ->
            remoteSectionModel.cards.forEach { card ->
                if (card.id == item?.id) {
                    // Because forEach is inline, this returns from findCardPosition itself.
                    return position + 1
                }
                position += if (card.span == "HALF") 1 else 2
            }
        }
        // Reached when there is no screen or no card with that id.
        return null
    }

    companion object

    private fun getScreenLiveData(): MutableLiveData<RewardsScreenModel> = screenLiveData.value
    fun getUserProfile() = realm.getOrCreateUserProfile()
    override fun onCleared() {
        super.onCleared()
        // Closes the Realm taken at construction, which getUserProfile reads.
        realm.close()
    }
}
