/*
 * Fronts the rewards network calls and the local collage store. Each API object is created on
 * first use and then reused. Most request methods cancel that object's previous call before
 * issuing a new one, and they return the ApiResult to the caller unchanged. A successful collage
 * fetch is written into Realm in one transaction, merging with any stored record that has the same
 * collageId and with its scratch card. Two remote config JSON values are parsed once and cached in
 * fields.
 */
package app.rewards2

import android.app.Application
import android.content.Context
import app.calllog.FirebaseLogUtils
import app.calllog.ScratchCardHelper
import app.contacts2.upsertScratchCard
import app.data.realm.ReactionsRealm
import api.ApiResult
import api.CreateCollageCall
import api.CustomisedLinkCall
import api.SetCustomisedLinkApiCall
import api.ShareBannerLoader
import api.SwitchCustomisedLinkApiCall
import api.UrlMetadataRequest
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.veldaren.app.data.db.ReactionCollages
import com.veldaren.app.networking.CustomisedLinkAvailabilityRequest
import com.veldaren.app.networking.CustomisedLinkAvailabilityResponse
import com.veldaren.app.networking.FavouriteAppsModel
import com.veldaren.app.networking.OGMetadata
import com.veldaren.app.networking.ReactionsCollageModel
import com.veldaren.app.networking.SetCustomisedLinkRequest
import com.veldaren.app.networking.SetCustomisedLinkResponse
import com.veldaren.app.networking.ShareScreenDemoBanner
import com.veldaren.app.networking.SpecialUrlsModel
import com.veldaren.app.networking.SwitchCustomisedLinkRequest
import com.veldaren.app.networking.SwitchCustomisedLinkResponse
import io.realm.Realm

class RewardsRepository {

    /**
     * Remote config parses, cached after the first non-empty read.
     */
    private var specialUrls: SpecialUrlsModel? = null
    private var favouriteApps: FavouriteAppsModel? = null
    /**
     * Created on the first switchCustomisedLink call rather than lazily, which is why
     * cancelPendingRequests checks isInitialized before cancelling it.
     */
    private lateinit var switchLinkApi: SwitchCustomisedLinkApiCall
    private val reactionsApi by lazy { CreateCollageCall() }
    private val linkAvailabilityApi: CustomisedLinkCall by lazy { CustomisedLinkCall() }
    private val ogMetadataApi by lazy { UrlMetadataRequest() }
    private val setLinkApi: SetCustomisedLinkApiCall by lazy { SetCustomisedLinkApiCall() }
    private val shareBannerApi by lazy { ShareBannerLoader() }

    /**
     * Opens the Realm and runs the whole write in one transaction, so the collage and its scratch
     * card are committed together; the instance is closed afterwards.
     */
    private fun saveCollage(reactionsCollageModel: ReactionsCollageModel, newCollage: Boolean, context: Context) {
        val realm = ReactionsRealm.realm
        realm.executeTransaction {
            writeCollageToRealm(reactionsCollageModel, newCollage, context, it)
        }
        realm.close()
    }

    /**
     * Upserts by collageId. It looks for an existing ReactionCollages with that key and creates
     * one, with the key as primary key, only if none is found. It then overwrites the record's
     * fields from the model.
     */
    private fun writeCollageToRealm(reactionsCollageModel: ReactionsCollageModel, newCollage: Boolean, context: Context, it: Realm) {
        val stringFieldName = "collageId"
        var reactionCollages =
                it.where(ReactionCollages::class.java).equalTo(
                        stringFieldName,
                        reactionsCollageModel.collageId
                ).findFirst()
        if (reactionCollages == null) {
            reactionCollages =
                    it.createObject(
                            ReactionCollages::class.java,
                            reactionsCollageModel.collageId
                    )
        }

        it.let { realm ->
            reactionCollages?.creatorUserId = reactionsCollageModel.creatorUserId
            reactionCollages?.isLocked = reactionsCollageModel.isLocked
            reactionCollages?.createdAt = reactionsCollageModel.createdAt
            reactionCollages?.contentUrl = reactionsCollageModel.contentUrl
            reactionCollages?.modifiedUrl = reactionsCollageModel.modifiedUrl
            reactionCollages?.openCount = reactionsCollageModel.openCount
            reactionCollages?.openUsersCount = reactionsCollageModel.openUsersCount
            reactionCollages?.contentIdPrefix = reactionsCollageModel.contentIdPrefix
            reactionCollages?.info = reactionsCollageModel.info

            // A response without scratch card data leaves the stored card list untouched.
            val scratchCardData = reactionsCollageModel.scratchCardData
            if (scratchCardData != null) {
                val telvoRioList = reactionCollages?.telvoRioList
                val savedScratchCardData = realm.upsertScratchCard(scratchCardData, newCollage)
                savedScratchCardData?.let {
                    // An index of -1 gets a random card image here. Any other index is kept, so a
                    // card's image stays the same across later saves.
                    if (it.scratchCardDrawableIndex == -1) {
                        it.scratchCardDrawableIndex = ScratchCardHelper.getRandomCardImage(context)
                    }
                }
                // The contains check stops repeated fetches of the same collage from adding the
                // same card to the list twice.
                if (telvoRioList?.contains(savedScratchCardData) != true) {
                    telvoRioList?.add(savedScratchCardData)
                }
            }

            reactionCollages?.modifiedUrlAuthority = reactionsCollageModel.modifiedUrlAuthority
            reactionCollages?.modifiedUrlCustomisablePath = reactionsCollageModel.modifiedUrlCustomisablePath
            reactionCollages?.modifiedUrl = reactionsCollageModel.modifiedUrl
        }
    }

    fun checkCustomisedLinkAvailability(customisedLinkRequest: CustomisedLinkAvailabilityRequest, applicationContext: Context): ApiResult<CustomisedLinkAvailabilityResponse> {
        // Cancels any availability check still in flight, so only the latest request's result is
        // pending.
        linkAvailabilityApi.cancel()
        return linkAvailabilityApi
                .checkCustomisedLinkAvailability(customisedLinkRequest, applicationContext)
    }

    /**
     * Cancels only the collage, metadata and switch calls; the availability, set-link and banner
     * calls are not cancelled here. Reading the lazy properties constructs them if they were never
     * used.
     */
    fun cancelPendingRequests() {
        reactionsApi.cancel()
        ogMetadataApi.cancel()
        if (::switchLinkApi.isInitialized) {
            switchLinkApi.cancel()
        }
    }

    fun fetchReactionsCollage(contentUrl: String, applicationContext: Context): ApiResult<ReactionsCollageModel> {
        reactionsApi.cancel()
        val reactionsCollageResponse = reactionsApi.createCollage(contentUrl, applicationContext)
        // Only a success is stored. Any other result is logged and still returned, so callers must
        // check the variant themselves.
        if (reactionsCollageResponse is ApiResult.Success) {
            val reactionsCollageModel = reactionsCollageResponse.data
            // A 201 status marks a newly created collage
            saveCollage(reactionsCollageModel, reactionsCollageResponse.statusCode == 201, applicationContext)
        } else {
            FirebaseLogUtils.logError(reactionsCollageResponse)
        }
        return reactionsCollageResponse
    }

    fun getFavouriteApps(): FavouriteAppsModel? {
        // Example: an empty favourite_apps value sets the field to null, so every call re-reads
        // remote config until a non-empty value parses. Malformed JSON makes Gson throw.
        if (favouriteApps == null) {
            val favouriteAppsString = FirebaseRemoteConfig.getInstance().getString("favourite_apps")
            favouriteApps = if (favouriteAppsString.isNotEmpty()) {
                Gson().fromJson(favouriteAppsString, FavouriteAppsModel::class.java)
            } else {
                null
            }
        }
        return favouriteApps
    }

    fun fetchOgMetadata(url: String, application: Application): OGMetadata? {
        ogMetadataApi.cancel()
        return ogMetadataApi.fetchMetadata(url, application)
    }

    fun fetchShareScreenBanner(): ApiResult<ShareScreenDemoBanner> {
        // Unlike the other requests, this neither cancels an earlier call nor logs failures.
        return shareBannerApi.loadShareBanner()
    }

    fun getSpecialUrls(): SpecialUrlsModel? {
        // Same caching as getFavouriteApps, keyed on reward_special_urls.
        if (specialUrls == null) {
            val specialUrlsString = FirebaseRemoteConfig.getInstance().getString("reward_special_urls")
            specialUrls = if (specialUrlsString.isNotEmpty()) {
                Gson().fromJson(specialUrlsString, SpecialUrlsModel::class.java)
            } else {
                null
            }
        }
        return specialUrls
    }

    fun setCustomisedLink(customisedLinkRequest: SetCustomisedLinkRequest, applicationContext: Context): ApiResult<SetCustomisedLinkResponse> {
        setLinkApi.cancel()
        val response = setLinkApi.setCustomisedLink(customisedLinkRequest, applicationContext)
        // Logs every result that is not a Success.
        if (response !is ApiResult.Success) {
            FirebaseLogUtils.logError(response)
        }
        return response
    }

    fun switchCustomisedLink(switchCustomisedLinkRequest: SwitchCustomisedLinkRequest, applicationContext: Context): ApiResult<SwitchCustomisedLinkResponse> {
        if (!::switchLinkApi.isInitialized) {
            switchLinkApi = SwitchCustomisedLinkApiCall()
        }
        val response = switchLinkApi.switchCustomisedLink(switchCustomisedLinkRequest, applicationContext)
        // Logs only the Error and Exception variants, and no earlier switch call is cancelled
        // before this one.
        if (response is ApiResult.Error || response is ApiResult.Exception) {
            FirebaseLogUtils.logError(response)
        }
        return response
    }
}
