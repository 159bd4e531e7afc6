package app.communities

import android.content.Context
import com.veldaren.app.data.api.GetCommunitiesApi
import com.veldaren.app.data.api.GetCommunityByParamApi
import com.veldaren.app.data.api.GetCommunityCardsApi
import com.veldaren.app.data.api.JoinCommunityApi
import com.veldaren.app.utils.isLazyInitialized
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommunitiesRepository {
    /**
     * Each API object is built on first use, so an endpoint that is never called is never
     * constructed.
     */
    private val getCommunitiesApi: GetCommunitiesApi by lazy { GetCommunitiesApi() }
    private val getCommunityByParamApi: GetCommunityByParamApi by lazy { GetCommunityByParamApi() }
    private val joinCommunityApi: JoinCommunityApi by lazy { JoinCommunityApi() }
    private val getCommunityCardsApi: GetCommunityCardsApi by lazy { GetCommunityCardsApi() }

    // Cancels only the APIs that were already created, without forcing the lazy ones.
    fun cancelAll() {
        if (::getCommunityByParamApi.isLazyInitialized) getCommunityByParamApi.cancel()
        if (::getCommunitiesApi.isLazyInitialized) getCommunitiesApi.cancel()
        if (::joinCommunityApi.isLazyInitialized) joinCommunityApi.cancel()
        if (::getCommunityCardsApi.isLazyInitialized) getCommunityCardsApi.cancel()
    }

    /**
     * This runs on Dispatchers.IO, so it can be called from the main thread. Cancelling the
     * caller's coroutine also cancels this block.
     */
    suspend fun getCommunitiesList(context: Context) = withContext(Dispatchers.IO) {
        return@withContext getCommunitiesApi.fetchCommunities(context)
    }

    /**
     * communityId is passed to the API as given, with no check made here.
     */
    suspend fun getCommunityCardsList(
        context: Context,
        communityId: String,
    ) = withContext(Dispatchers.IO) {
        return@withContext getCommunityCardsApi.fetchCommunityCards(context, communityId)
    }

}
