/*
 * Sends events to the mParticle SDK as user-content events and drops them while the SDK has no
 * instance.
 */
package app.analytics

import android.content.Context
import com.mparticle.MPEvent
import com.mparticle.MParticle

object MParticleAnalytics: AnalyticsProvider<MParticle>() {

    override fun withInstance(context: Context, onInstance: (MParticle) -> Unit) {
        // The elvis return leaves withInstance before onInstance runs, so events are lost while
        // MParticle.getInstance() returns null.
        onInstance(MParticle.getInstance() ?: return)
    }

    override fun logEvent(particle: MParticle, context: Context, eventName: String, map: Map<String, Any>?) {
        // mParticle custom attributes only accept String values
        val customAttributes = LinkedHashMap<String, String>().apply {
            map?.entries?.forEach {
                // Other values are dropped rather than converted: a map of "Success" to true and
                // "Source" to "Settings" sends only Source.
                if(it.value is String) {
                    this[it.key] = it.value as String
                }
            }
        }
        particle.logEvent(MPEvent.Builder(eventName, MParticle.EventType.UserContent).customAttributes(customAttributes).build())
    }
}
