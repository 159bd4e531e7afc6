package app.analytics

import android.content.Context
import app.background.FeatureFlag
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.networking.MongoUserDocument
import com.veldaren.app.networking.VerifyResponse
import io.realm.Realm

/**
 * Centralized Firebase user property tracker.
 *
 * RESPONSIBILITIES:
 * 1. Setting the user ID for Firebase Analytics and Crashlytics.
 * 2. Updating stats from server responses as user properties.
 * 3. Managing feature flag states as user properties.
 */
object AnalyticsTracker {

    /** Normalizes keys to lowercase with underscores. */
    private fun String.normalizeKey(): String {
        // Only spaces become underscores, and lowercase() ignores device locale, so "Dark Mode"
        // gives "dark_mode".
        return this.lowercase().replace(" ", "_")
    }

    /** setLoyaltyScore: Sets the loyalty score user property. */
    fun setLoyaltyScore(context: Context, score: Double) {
        // Double.toString keeps the decimal point, so 3.0 is sent as "3.0", not "3".
        FirebaseAnalytics.getInstance(context).setUserProperty("loyalty_score", score.toString())
    }

    /** setUserProperties: Sets each entry of the map as a user property. */
    fun setUserProperties(context: Context, userDataMap: Map<String, Any>) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        for ((key, value) in userDataMap) {
            // Keys are passed unchanged without normalizeKey, and values become text through
            // toString, so 7 is sent as "7".
            firebaseAnalytics.setUserProperty(key, value.toString())
        }
    }

    fun setUserId(context: Context, userDataMap: Map<String, Any?>) {
        // Nothing happens without a "User ID" key; otherwise Analytics and Crashlytics receive the
        // same ID string.
        userDataMap["User ID"]?.let {
            FirebaseAnalytics.getInstance(context).setUserId(it.toString())
            FirebaseCrashlytics.getInstance().setUserId(it.toString())
        }
    }


    /**
     * Logs feature states as user properties.
     * - Normalizes keys to lowercase + underscores
     * - Logs only flags that are not enabled by default
     */
    fun logFeatureStates(context: Context, auxRealm: Realm) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        // Filter and log only non-default flags
        FeatureFlag.values()
            .filter { !it.enabledByDefault }
            .forEach { featureFlag ->
                val isEnabled = featureFlag.isEnabled(auxRealm)
                // Only flags off by default are reported, under the lowercased enum name, so
                // "NEW_PLAYER" gives "new_player".
                firebaseAnalytics.setUserProperty(
                    featureFlag.name.normalizeKey(),
                    if (isEnabled) "Enabled" else "Disabled"
                )
            }
    }

    /** logUserStats: Logs server-provided stats as user properties. */
    fun logUserStats(context: Context, userDoc: MongoUserDocument) {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        // These keys match logVerifyData's, so whichever of the two runs last sets the value.
        firebaseAnalytics.setUserProperty("total_points", userDoc.totalCurrency.toString())
        firebaseAnalytics.setUserProperty("spendable_points", userDoc.currency.toString())
        firebaseAnalytics.setUserProperty("total_views", userDoc.collageOpenCount.toString())
        firebaseAnalytics.setUserProperty("total_viewers", userDoc.collageOpenUsersCount.toString())
    }

    fun setMobileNumber(context: Context, mobileNo: String) {
        FirebaseAnalytics.getInstance(context).setUserProperty("mobile_number", mobileNo)
    }

    fun setDomainCount(context: Context, domainCount: Int) {
        FirebaseAnalytics.getInstance(context).setUserProperty("no_of_domains_converted",domainCount.toString())
    }

    fun setLinkCount(context: Context, linkCount: Int) {
        // totalCollagesCount in logVerifyData uses the same key, so the later call overwrites the
        // earlier one.
        FirebaseAnalytics.getInstance(context).setUserProperty("no_of_links_converted",linkCount.toString())
    }

    fun logVerifyData(context: Context, verifyAPiResponse: VerifyResponse){
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        firebaseAnalytics.setUserId(verifyAPiResponse.userObjectId)
        // Null fields are skipped and keep their earlier value; toLong() drops any fraction, so
        // 12.9 becomes "12".
        verifyAPiResponse.currency?.let {firebaseAnalytics.setUserProperty("spendable_points", it.toLong().toString())  }
        verifyAPiResponse.totalCurrency?.let {  firebaseAnalytics.setUserProperty("total_points",it.toLong().toString())  }
        verifyAPiResponse.totalCollagesCount?.let {  firebaseAnalytics.setUserProperty("no_of_links_converted",it.toLong().toString())  }
        verifyAPiResponse.collageOpenCount?.let {  firebaseAnalytics.setUserProperty("total_views",it.toLong().toString())  }
        verifyAPiResponse.collageOpenUsersCount?.let {  firebaseAnalytics.setUserProperty("total_viewers",it.toLong().toString())  }
    }
}
