/*
 * Sends events to Mixpanel. It gets the instance with TOKEN on every event and copies the property
 * map into a JSON object.
 */
package app.analytics

import android.content.Context
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject

object MixpanelAnalytics: AnalyticsProvider<MixpanelAPI>() {

    private const val TOKEN = "YOUR_MIXPANEL_TOKEN"

    override fun withInstance(context: Context, onInstance: (MixpanelAPI) -> Unit) {
        onInstance(
            MixpanelAPI.getInstance(context, TOKEN, true)
        )
    }

    override fun logEvent(mixpanel: MixpanelAPI, context: Context, eventName: String, map: Map<String, Any>?) {
        // A null map gives an empty JSON object, so the event is still tracked, just without
        // properties.
        val jsonObject = JSONObject().apply {
            map?.entries?.forEach {
                this.put(it.key, it.value)
            }
        }
        mixpanel.track(eventName, jsonObject)
    }

}
