/*
 * Copies key-value pairs onto the current mParticle user as user attributes. Also sends four user
 * counters under the same names MixpanelUserProperties uses.
 */
package app.analytics

import com.mparticle.MParticle
import com.veldaren.app.networking.MongoUserDocument

object UserAttributes {

    fun setUserAttributes(propertyParameters: Map<String, Any?>) {
        // Does nothing if the SDK has no instance. If there is no current user, the safe call
        // skips every entry, so nothing is stored.
        MParticle.getInstance()?.let { mParticle ->
            val currentUser = mParticle.Identity().currentUser
            propertyParameters.forEach {
                currentUser?.setUserAttribute(it.key, it.value)
            }
        }
    }

    fun trackUserStats(userDocument: MongoUserDocument) {
        setUserAttributes(mutableMapOf(
                "Total Points" to userDocument.totalCurrency,
                "Spendable Points" to userDocument.currency,
                "Total Views" to userDocument.collageOpenCount,
                "Total Visitors" to userDocument.collageOpenUsersCount
        ))
    }
}
