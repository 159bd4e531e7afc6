/*
 * Serves scratch cards and their linked reaction collages from one Realm instance to the UI as
 * LiveData, and pushes analytics events about them. The instance comes from the lazy delegate,
 * which first runs when telvoRio is built during construction. The async card list, the one-shot
 * lookups on viewModelScope and the reward sums all use it. Claiming does its network call on the
 * IO dispatcher and returns to Main before reading Realm. onCleared cancels any claim call and
 * closes the instance.
 */
package app.telvorio

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.ClevertapEventsManager
import api.ClaimScratchCardCall
import app.data.realm.ReactionsRealm
import app.live.RealmLiveResults
import app.calllog.joinColumns
import api.ApiResult
import com.veldaren.app.data.db.ReactionCollages
import com.veldaren.app.data.db.ScratchCard
import com.veldaren.app.networking.ScratchCardState
import com.veldaren.app.utils.capitalize
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TelvoRioViewModel(application: Application) : AndroidViewModel(application) {

    private var claimManager: ClaimScratchCardCall? = null
    /**
     * Realm instances are confined to the thread that opened them, so every later query must run
     * on the constructing thread.
     */
    private val realmLazy = lazy(RealmSupplier)
    private val realm by realmLazy

    /**
     * Built from the async query, so the list fills in after Realm loads rather than at
     * construction.
     */
    val telvoRio: LiveData<List<ScratchCard>> = RealmLiveResults(findAllTelvoRio())

    private val collageLiveData = MutableLiveData<ReactionCollages?>()

    private val scratchCardLiveData = MutableLiveData<ScratchCard?>()

    private val pointsLiveData = MutableLiveData<Int>()

    val collage: LiveData<ReactionCollages?>
        get() = collageLiveData

    val points: LiveData<Int>
        get() = pointsLiveData

    val scratchCard: LiveData<ScratchCard?>
        get() = scratchCardLiveData

    private object RealmSupplier : () -> Realm {
        override fun invoke(): Realm = ReactionsRealm.realm
    }

    /**
     * Matches the stored state string against the enum name. With no claimed cards the sum is 0,
     * and the Number result is truncated to Int.
     */
    private fun sumClaimedRewards(): Int =
        realm.where(ScratchCard::class.java).equalTo("state", ScratchCardState.CLAIMED.name)
            .sum("reward")
            .toInt()

    /**
     * A missing card gives Reward -1 and Collage ID "Null". first(null) yields null when the card
     * has no linked collage.
     */
    private fun trackCardClaimed(card: ScratchCard?) = ClevertapEventsManager.pushCustomEvent(
        getApplication(), "Scratch Card Claimed", mapOf(
            "Reward" to (card?.reward ?: -1),
            "Collage ID" to (card?.linkedCollage?.first(null)?.collageId ?: "Null")
        )
    )

    fun trackListViewed() {
        // viewModelScope launches on Main, the thread this Realm belongs to.
        viewModelScope.launch {

            ClevertapEventsManager.pushCustomEvent(
                getApplication(), "Scratch Card List Viewed", mapOf(
                    "Points Earned" to sumClaimedRewards(),
                    "Total Scratch Cards" to realm.where(ScratchCard::class.java).count()
                )
            )
        }
    }

    fun trackCardTapped(card: ScratchCard?) =
        ClevertapEventsManager.pushCustomEvent(getApplication(), "Scratch Card Tapped", mapOf(
            "State" to (card?.state?.let { it.capitalize() } ?: "Null"),
            "Collage ID" to (card?.linkedCollage?.first(null)?.collageId ?: "Null")
        ))

    fun trackCardViewed(source: String?, card: ScratchCard?) =
        ClevertapEventsManager.pushCustomEvent(getApplication(), "Scratch Card Viewed", mapOf(
            "State" to (card?.state?.let { it.capitalize() } ?: "Null"),
            "Source" to (source ?: "Null")
        ))

    override fun onCleared() {
        super.onCleared()
        claimManager?.cancel()
        // Runs after the cancel; any query made after this point fails on the closed instance.
        realm.close()
    }

    /**
     * Returns null when no card has this id.
     */
    private fun queryScratchCard(id: String): ScratchCard? =
        realm.where(ScratchCard::class.java).equalTo("id", id).findFirst()

    /**
     * Link query that matches the collage whose telvoRioList holds a card with this id.
     * Returns null if no such collage exists.
     */
    private fun queryCollage(id: String): ReactionCollages? = realm.where(ReactionCollages::class.java)
        .equalTo(
            joinColumns(
                "telvoRioList",
                "id"
            ), id
        ).findFirst()

    /**
     * findAllAsync returns at once with empty results that are filled in later.
     */
    fun findAllTelvoRio() : RealmResults<ScratchCard> = realm.where(ScratchCard::class.java)
            .sort("createdAt", Sort.DESCENDING).findAllAsync()


    fun claimScratchedCard(scratchCardId: String) {
        // Created once and reused, so onCleared can cancel the call that is in flight.
        claimManager ?: run { claimManager = ClaimScratchCardCall() }

        viewModelScope.launch(Dispatchers.IO) {
            // A null result skips analytics entirely; non-Success results are dropped below.
            claimManager?.claimScratchCard(scratchCardId, getApplication())?.let {

                // Analytics are pushed from the main thread once the claim has succeeded
                viewModelScope.launch(Dispatchers.Main) {
                    if (it is ApiResult.Success)
                        // The lookup runs here, on Main, rather than on IO because of Realm's
                        // thread confinement.
                        trackCardClaimed(queryScratchCard(scratchCardId))
                }
            }
        }
    }

    fun fetchCollageDetails(scratchCardId: String) {
        viewModelScope.launch {
            // Posts null when no collage holds the card, so observers must handle null.
            collageLiveData.value = queryCollage(scratchCardId)
        }
    }

    fun fetchScratchCardDetails(scratchCardId: String) {
        viewModelScope.launch {
            scratchCardLiveData.value = queryScratchCard(scratchCardId)
        }
    }

    fun fetchTotalPointsEarned() {
        viewModelScope.launch {
            // A one-off snapshot; it does not update when cards are later claimed, so callers must
            // call this again.
            pointsLiveData.value = sumClaimedRewards()
        }
    }

}
