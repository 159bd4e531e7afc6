/*
 * Loads the community screen's cards and the list of communities from CommunitiesRepository,
 * exposes them as state flows, and sends analytics events for page views, switcher taps, community
 * switches and card taps. Both loads start in init and can be rerun. refreshCommunityCards updates
 * uiState and keeps the last successful screen model, which pushCardTappedEvent reads to work out
 * a card's grid row and column. selectedCommunity starts at the bottom sheet's Home entry and is
 * sent as the current community in events. onCleared cancels repository work and closes the held
 * Realm.
 */
package communities

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import api.ApiResult
import app.analytics.ClevertapEventsManager
import app.communities.CommunitiesRepository
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import com.veldaren.app.data.db.UserProfile
import com.veldaren.app.networking.CardTypes
import com.veldaren.app.networking.CommunitiesModel
import com.veldaren.app.networking.RemoteCardModel.CommunitiesCardModel
import com.veldaren.app.networking.RemoteScreenModel.CommunitiesScreenModel
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CommunitiesViewModel(application: Application) :
    AndroidViewModel(application) {

    private val repository: CommunitiesRepository by lazy { CommunitiesRepository() }

    /**
     * Taken from ProfileRealm at construction and closed in onCleared; userProfile reads through
     * it, so it must not be read after the view model is cleared.
     */
    private var userProfileKey: Realm = ProfileRealm.realm

    private val mutableUiState = MutableStateFlow<UiState>(UiState.Loading)
    private val mutableListState = MutableStateFlow<ListState>(ListState.Empty)
    private val mutableCommunities = MutableStateFlow<List<CommunitiesModel>>(emptyList())

    val uiState: StateFlow<UiState> = mutableUiState
    val listState: StateFlow<ListState> = mutableListState
    val communities: StateFlow<List<CommunitiesModel>> = mutableCommunities

    private var screenModel: CommunitiesScreenModel? = null

    /**
     * Set by callers; read each time an event is built.
     */
    var selectedCommunity: CommunitiesModel = CommunitiesBottomSheet.home

    /**
     * Computed on every read, creating the profile if it does not exist.
     */
    val userProfile: UserProfile
        get() = userProfileKey.getOrCreateUserProfile()

    init {
        // The application context is passed, so the loads do not hold an Activity.
        refreshCommunityCards(getApplication<Application>().applicationContext)
        refreshCommunitiesList(getApplication<Application>().applicationContext)
    }

    override fun onCleared() {
        super.onCleared()
        repository.cancelAll()
        userProfileKey.close()
    }

    sealed class UiState {
        data class Success(val communitiesScreenModel: CommunitiesScreenModel) : UiState()
        object Error : UiState()
        object Loading : UiState()
    }

    sealed class ListState {
        object Empty : ListState()
        object NotEmpty : ListState()
    }

    // Grid position of the card: half-span cards take one cell, others take two.
    private fun indexOfCard(model: CommunitiesCardModel?): Int? {
        // index counts cells of a two-column grid: each card adds one, and a card not marked HALF
        // adds one more because it fills a whole row. Example: cards FULL, HALF, HALF get indices
        // 0, 2, 3, which are row 0 col 0, row 1 col 0, row 1 col 1. The result is null when no
        // screen model is loaded or no card id matches.
        var index = -1
        screenModel?.sections?.forEach { section ->
            section.cards.forEach { card ->
                index++
                if (card.id == model?.id) {
                    return index
                }
                if (card.span != "HALF") {
                    index += 1
                }
            }
        }
        return null
    }

    private fun pushEvent(eventName: String, properties: Map<String, Any>) {
        // Launched on the main dispatcher in the view model scope, so it is dropped if the scope
        // is cancelled first.
        viewModelScope.launch(Dispatchers.Main) {
            ClevertapEventsManager.pushCustomEvent(getApplication<Application>(), eventName, properties)
        }
    }

    fun pushCardTappedEvent(card: CommunitiesCardModel?) {
        // A null card sends nothing.
        card ?: return

        // Runs on the IO dispatcher, so screenModel is read from that thread.
        viewModelScope.launch(Dispatchers.IO) {
            val index = indexOfCard(card)
            // HTML cards report their web URL with type Web; any other type reports its image URL
            // with type Image.
            val (cardUrl, type) = if (card.type == CardTypes.HTML.name) {
                card.htmlUrl to "Web"
            } else {
                card.imageUrl to "Image"
            }
            // Row is index / 2 and Column is index % 2; every missing value is sent as the string
            // Null.
            ClevertapEventsManager.pushCustomEvent(
                getApplication<Application>(), "Card Tapped", mapOf(
                    "Row" to (index?.div(2) ?: "Null"),
                    "Column" to (index?.rem(2) ?: "Null"),
                    "Screen" to selectedCommunity.id,
                    "Link" to (card.linkData?.link ?: "Null"),
                    "Link Type" to (card.linkData?.linkType ?: "Null"),
                    "Card ID" to card.id,
                    "Variant" to (screenModel?.variant ?: "Null"),
                    "Card Url" to (cardUrl ?: "Null"),
                    "Type" to type
                )
            )
        }
    }

    fun pushCommunityPageViewed() {
        pushEvent("Community Page Viewed", mapOf(
            "Current Community" to selectedCommunity.id
            )
        )
    }

    fun pushCommunitySwitcherTapped() {
        pushEvent("Community Switcher Tapped", mapOf(
            "Current Community" to selectedCommunity.id
            )
        )
    }

    fun pushCommunitySwitched(fromCommunityId: String, toCommunityId: String) {
        // Nothing is sent when the selection did not change.
        if (fromCommunityId != toCommunityId) {
        pushEvent("Community Switched", mapOf("From" to fromCommunityId,
            "To" to toCommunityId)
        ) }
    }

    fun refreshCommunityCards(applicationContext: Context,
                              communityId: String? = null) {
        viewModelScope.launch {
            // Loading sets the loading state. Success stores the screen model for later card
            // events and publishes it. Any other result becomes Error and leaves the previous
            // screenModel in place.
            when (val result = repository.getCommunityCardsList(applicationContext, communityId)) {
                is ApiResult.Loading -> mutableUiState.value = UiState.Loading
                is ApiResult.Success -> {
                    screenModel = result.data
                    mutableUiState.value = UiState.Success(result.data)
                }
                else -> mutableUiState.value = UiState.Error
            }
        }
    }

    fun refreshCommunitiesList(applicationContext: Context) {
        viewModelScope.launch {
            val communitiesListResult = repository.getCommunitiesList(applicationContext)
            // Failures are ignored, so the flows keep their previous list and state.
            if (communitiesListResult is ApiResult.Success) {
                mutableCommunities.value = communitiesListResult.data
                mutableListState.value =
                    if (communitiesListResult.data.isNotEmpty()) ListState.NotEmpty else ListState.Empty
            }
        }
    }
}
