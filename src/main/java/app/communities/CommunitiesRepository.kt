/*
 * Fetches the community list and the cards of one community through request objects created lazily
 * on first use. Each fetch runs on the IO dispatcher, so callers can suspend from the main thread.
 * cancelAll stops whichever of the four requests already exist.
 */
package app.communities

import android.content.Context
import api.CommunitiesListRequest
import api.CommunityCardsRequest
import api.CommunityDetailRequest
import api.CommunityInfoRequest
import com.veldaren.app.utils.isLazyInitialized
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommunitiesRepository {
    private val getCommunitiesApi: CommunitiesListRequest by lazy { CommunitiesListRequest() }
    private val getCommunityByParamApi: CommunityDetailRequest by lazy { CommunityDetailRequest() }
    private val joinCommunityApi: CommunityInfoRequest by lazy { CommunityInfoRequest() }
    private val getCommunityCardsApi: CommunityCardsRequest by lazy { CommunityCardsRequest() }

    // Cancels only the APIs that were already created, without forcing the lazy ones.
    fun cancelAll() {
        if (::getCommunityByParamApi.isLazyInitialized()) getCommunityByParamApi.cancel()
        if (::getCommunitiesApi.isLazyInitialized()) getCommunitiesApi.cancel()
        if (::joinCommunityApi.isLazyInitialized()) joinCommunityApi.cancel()
        if (::getCommunityCardsApi.isLazyInitialized()) getCommunityCardsApi.cancel()
    }

    /**
     * withContext returns the block's value, so the caller receives whatever fetchCommunities
     * returns once the IO work finishes.
     */
    suspend fun getCommunitiesList(context: Context) = withContext(Dispatchers.IO) {
        return@withContext getCommunitiesApi.fetchCommunities(context)
    }

    suspend fun getCommunityCardsList(
        context: Context,
        communityId: String?,
    ) = withContext(Dispatchers.IO) {
        // communityId may be null and is passed through unchanged.
        return@withContext getCommunityCardsApi.fetchCommunityCards(context, communityId)
    }

}
