/*
 * Reads the "link_level_analytics" Remote Config string and parses it with Gson into a
 * LinkLevelAnalyticsScreenModel, or returns null.
 */
package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.veldaren.app.networking.RemoteScreenModel

class LinkLevelAnalyticsLoader {

    fun loadLinkLevelAnalytics(): RemoteScreenModel.LinkLevelAnalyticsScreenModel? {
        // An empty value counts as unset, so it yields null and is never parsed.
        val analyticsPayload = FirebaseRemoteConfig.getInstance().getString("link_level_analytics").takeIf { it.isNotEmpty() }
        return analyticsPayload?.let {
            Gson().fromJson(
                it,
                RemoteScreenModel.LinkLevelAnalyticsScreenModel::class.java
            )
        }
    }
}
