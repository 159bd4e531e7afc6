/*
 * Sends events to the AppsFlyer SDK singleton and turns one call-log record into several counting
 * events. logCallEvents first filters out some calls. It then logs a generic call event. Next it
 * adds urgent and intent events, but only for default-dialer calls. Last, it logs either a PSTN
 * event split by dialer status or a VoIP event.
 */
package app.analytics

import android.content.Context
import app.contacts2.CallType
import com.appsflyer.AppsFlyerLib
import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.networking.HandshakeIntentType

object AppsFlyerAnalytics: AnalyticsProvider<AppsFlyerLib>() {

    override fun withInstance(context: Context, onInstance: (AppsFlyerLib) -> Unit) {
        onInstance(AppsFlyerLib.getInstance())
    }

    override fun logEvent(appsFlyer: AppsFlyerLib, context: Context, eventName: String, map: Map<String, Any>?) {
        appsFlyer.logEvent(context, eventName, map)
    }


    fun logCallEvents(context: Context, call: CallLogs) {

        withInstance(context) { appsFlyer ->

            if (call.isPreInstall || (!call.isDefaultDialer && call.source == EventOrigin.EXTERNAL.code)) {
                // Skips pre-install calls. Also skips calls whose source equals EXTERNAL's code 0
                // when the app isn't the default dialer; external calls made as default dialer are
                // still counted.
                return@withInstance
            }

            appsFlyer.logEvent(context, "New Call", null)

            // Urgent and intent events are only logged when the app is the default dialer.
            if(call.isDefaultDialer) {

                if (call.isUrgent) {
                appsFlyer.logEvent(context, "New Urgent Call", null)
                }

                if (call.intentType != HandshakeIntentType.NONE.name) {
                    appsFlyer.logEvent(context, "New Intent Call", null)
                }
            }

            // Only a PSTN-to-PSTN call is split by dialer status. Any other pair of modes,
            // including PSTN to VoIP, is logged as "New Voip Call".
            if (call.modeFrom == CallType.PSTN.name && call.modeTo == CallType.PSTN.name) {
                appsFlyer.logEvent(context, if (call.isDefaultDialer) {
                        "New Pstn Call Default Dialer"
                } else {
                    "New Pstn Call Non Default Dialer"
                }, null)
            } else {
                appsFlyer.logEvent(context, "New Voip Call", null)
            }
        }
    }

}
