/*
 * Defines one event API shared by several analytics SDKs. Each subclass says how to get its SDK
 * object (withInstance) and how to send one event (logEvent). Every push method here runs
 * withInstance, then logEvent inside its callback. So an event is sent only if the subclass calls
 * the callback.
 */
package app.analytics

import android.content.Context
import com.veldaren.app.data.db.QUserInfo
import io.realm.Realm

abstract class AnalyticsProvider<T> {


    /**
     * Must call onInstance with the SDK object for the event to go out; if it doesn't, the event
     * is silently dropped.
     */
    abstract fun withInstance(context: Context, onInstance: (T) -> Unit)

    abstract fun logEvent(instance: T, context: Context, eventName: String, map: Map<String, Any>?)

    /**
     * Same as pushEvent, except the map defaults to null, so callers can leave out properties.
     */
    fun pushCustomEvent(context: Context, eventName: String, map: Map<String, Any>? = null) {
        this.withInstance(context) {
            this@AnalyticsProvider.logEvent(instance = it, context = context, eventName = eventName, map = map)
        }
    }

    fun pushEvent(context: Context, eventName: String, map: Map<String, Any>?) {
        this.withInstance(context) {
            this@AnalyticsProvider.logEvent(instance = it, context = context, eventName = eventName, map = map)
        }
    }

    /**
     * Pairs the key "Source" with the source's label; for example, EventSource.SETTINGS gives
     * "Source" to "Settings".
     */
    fun buildSourcePair(analyticsEventSource: EventSource) = "Source" to analyticsEventSource.label

    fun pushGoogleSignInPerformed(context: Context, success: Boolean, analyticsEventSource: EventSource, type: String = "Drive") {
        withInstance(context) { instance ->
            logEvent(
                    instance = instance,
                    context = context,
                    eventName = "Google Sign In",
                    map = mutableMapOf(
                            "Success" to success,
                            buildSourcePair(analyticsEventSource),
                            "Type" to type
                    )
            )
        }
    }

    /**
     * The Realm count runs inside the callback, so contactsRealm is queried only when the subclass
     * supplies an instance.
     */
    fun pushUserCountChanged(context: Context, contactsRealm: Realm) {
        withInstance(context) { instance ->
            logEvent(
                    instance = instance,
                    context = context,
                    eventName = "QUser Count Changed",
                    map = mapOf("Count" to contactsRealm.where(QUserInfo::class.java).count())
            )
        }
    }

}
