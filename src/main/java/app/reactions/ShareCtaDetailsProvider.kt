/*
 * Reads the share call-to-action settings as JSON from Firebase Remote Config, parses them with
 * Gson and caches the parsed object.
 */
package app.reactions

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.veldaren.app.networking.ShareCTADetails

class ShareCtaDetailsProvider {

    private var cachedDetails: ShareCTADetails? = null

    fun getShareCtaDetails(): ShareCTADetails? {
        return cachedDetails ?: run {
            val raw = FirebaseRemoteConfig.getInstance().getString("share_cta_details")
            // An empty string gives null without parsing, and a null result is not cached, so the
            // next call reads Remote Config again.
            val resolved = raw.takeIf { it.isNotEmpty() }
                ?.let { Gson().fromJson(it, ShareCTADetails::class.java) }
            cachedDetails = resolved
            resolved
        }
    }
}
