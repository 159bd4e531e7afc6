/*
 * Reads the share-screen banner JSON from Firebase Remote Config and parses it with Gson into a
 * ShareScreenDemoBanner wrapped in ApiResult.
 */
package api

import com.google.gson.Gson
import com.veldaren.app.networking.ShareScreenDemoBanner

class ShareBannerLoader {

    fun loadShareBanner(): ApiResult<ShareScreenDemoBanner> {
        val shareBannerImageJsonString =
            com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance()
                .getString("share_screen_carousel")
                .ifEmpty {
                    null
                }
        return try {
            val response = Gson().fromJson(
                shareBannerImageJsonString,
                ShareScreenDemoBanner::class.java
            )
            ApiResult.Success(response)
        } catch (e: Exception) {
            ApiResult.Exception(e)
        }
    }
}
