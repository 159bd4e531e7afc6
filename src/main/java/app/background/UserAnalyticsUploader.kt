package app.background

import android.content.Context
import android.util.Log
import app.analytics.ClevertapEventsManager
import app.analytics.UserAttributeReporter
import app.contacts2.getLongSetting
import app.contacts2.setLongSetting
import app.data.realm.AuxiliaryRealm
import app.sync.BackgroundJob
import app.sync.isIntervalElapsed
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Uploads user analytics attributes to analytics servers (e.g., CleverTap).
 *
 * Respects the interval of [BackgroundJob.USER_ANALYTICS] so that
 * analytics are not sent too frequently.  Tracks when the last sync occurred
 * and also supports forced and on-demand execution.
 */
class UserAnalyticsUploader {

    /**
     * Pushes user properties to registered analytics endpoints (CleverTap).
     *
     * - If [force] is true, the interval check is skipped entirely.
     * - If [onDemand] is true, also skips the interval check.
     * - Otherwise, uses [isIntervalElapsed] to decide whether to run.
     *
     * After successful upload, records the timestamp so the next run
     * respects the interval.  Tracks the trigger type (first run, on-demand,
     * periodic, or forced) and reports an event back to CleverTap.
     *
     * @param context Context.
     * @param force If true, runs regardless of interval.
     * @param onDemand If true, user explicitly requested sync.
     */
    fun sendUserProperties(context: Context, force: Boolean = false, onDemand: Boolean = false) {
        val auxRealm = AuxiliaryRealm.realm
        // force and onDemand both bypass the interval; they differ only in the reported Type.
        if (force || onDemand || BackgroundJob.USER_ANALYTICS.isIntervalElapsed(auxRealm)) {
            try {
                Log.d("UserAnalytics", "pushToAnalyticsServers: ")
                UserAttributeReporter.sendAllAttributes(context)
                val typeOfWork = when {
                    force -> "Force Run"
                    onDemand -> "On Demand Run"
                    // Still -1 means no run was ever recorded. This is read before the write
                    // below, so the current run is labelled correctly.
                    getLongSetting(
                        forKey = BackgroundJob.USER_ANALYTICS.requestCode,
                        defaultIfNotFound = -1,
                        realm = auxRealm
                    ) == -1L -> "First Run"
                    else -> "Periodic Run"
                }
                ClevertapEventsManager.pushEvent(
                    context,
                    "CT User Properties Updated",
                    mapOf("Type" to typeOfWork)
                )
                // Written only after both sends return. An exception skips it, so the next call is
                // not held back by the interval.
                setLongSetting(
                    auxRealm = auxRealm,
                    forKey = BackgroundJob.USER_ANALYTICS.requestCode,
                    value = System.currentTimeMillis()
                )
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
            }
        }
        auxRealm.close()
    }
}
