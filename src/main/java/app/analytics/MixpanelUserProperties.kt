/*
 * Registers Mixpanel super properties, which the library attaches to later tracked events.
 * trackUserStats maps four counters from a MongoUserDocument onto display names.
 */
package app.analytics

import android.content.Context
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.veldaren.app.networking.MongoUserDocument
import org.json.JSONObject

object MixpanelUserProperties {

    private const val TOKEN = "YOUR_MIXPANEL_TOKEN"

    fun trackProperties(context: Context, propertyParameters: Map<String, Any?>) {
        val mixpanel = MixpanelAPI.getInstance(context, TOKEN, true)
        val jsonObject = JSONObject().apply {
            propertyParameters.entries.forEach {
                // JSONObject.put removes the key when the value is null. So a null entry is left
                // out here and doesn't clear a super property registered earlier.
                this.put(it.key, it.value)
            }
        }
        mixpanel.registerSuperProperties(jsonObject)
    }

    fun trackUserStats(context: Context, userDocument: MongoUserDocument) {
        // Uses the same keys as UserAttributes.trackUserStats, so Mixpanel and mParticle report
        // these stats under matching names.
        trackProperties(context, mutableMapOf(
                "Total Points" to userDocument.totalCurrency,
                "Spendable Points" to userDocument.currency,
                "Total Views" to userDocument.collageOpenCount,
                "Total Visitors" to userDocument.collageOpenUsersCount
        ))
    }
}
