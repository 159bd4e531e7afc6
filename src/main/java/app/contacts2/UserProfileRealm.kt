/*
 * Helpers around the single local UserProfile, which is always stored under id 1. They get or
 * create the profile and its provider entries, and they build a JSON summary of the profile for
 * outside use. As with the scratch-card helper, the creators work inside a caller's transaction or
 * open their own.
 */
package app.contacts2

import app.calllog.getProfileFormattedNumber
import com.google.gson.JsonObject
import com.veldaren.app.data.db.ProfileMetaData
import com.veldaren.app.data.db.ProfileNumbers
import com.veldaren.app.data.db.ProfileProviders
import com.veldaren.app.data.db.UserProfile
import app.data.realm.ContactsRealm
import com.veldaren.app.utils.getAvatarAsset
import io.realm.Realm

/**
 * Returns the largest stored id, or 1 when the table is empty; for example, ids 3 and 7 give 7.
 */
fun Realm.maxProfileMetaId(): Long {
    return where(ProfileMetaData::class.java).max("id")?.toLong() ?: 1L
}

fun Realm.getOrCreateUserProfile(): UserProfile {
    val id = 1L
    var userProfile: UserProfile? = where(UserProfile::class.java).equalTo("id", id).findFirst()
    if (userProfile == null) {
        if (isInTransaction) {
            userProfile = createObject(UserProfile::class.java, id)
            userProfile.createdAt = System.currentTimeMillis()
        } else {
            beginTransaction()
            // Querying again inside the transaction reuses a profile created since the first
            // lookup.
            userProfile = where(UserProfile::class.java).equalTo("id", id).findFirst()
                ?: createObject(UserProfile::class.java, id).apply {
                    createdAt = System.currentTimeMillis()
                }
            commitTransaction()
        }
    }
    // Every branch above assigns a profile, so this is non-null here.
    return userProfile!!
}

/**
 * A null profile is resolved first; the provider is searched only within this profile's list and,
 * when new, is created with providerId as its primary key and appended.
 */
fun Realm.getOrCreateProfileProvider(providerId: Int, userProfile: UserProfile?): ProfileProviders {
    val userProfile = userProfile ?: getOrCreateUserProfile()
    var profileProvider =
        userProfile.profileProvidersList.where().equalTo("providerId", providerId).findFirst()
    if (profileProvider == null) {
        if (isInTransaction) {
            profileProvider = createObject(ProfileProviders::class.java, providerId)
            userProfile.profileProvidersList.add(profileProvider)
        } else {
            beginTransaction()
            profileProvider = createObject(ProfileProviders::class.java, providerId)
            userProfile.profileProvidersList.add(profileProvider)
            commitTransaction()
        }
    }
    return profileProvider
}

fun UserProfile.buildUserProfileJson(): String {
    // Uses the first verified number, formatted, with leading plus signs removed; for example,
    // +15550100 becomes 15550100. The result is null when no number is verified.
    val numbers = getVerifiedProfileNumbers()?.getProfileFormattedNumber()?.trimStart('+')
    val json = JsonObject()
    json.addProperty("user_mongo_id", mongodbObjectId)
    json.addProperty("username", username)
    json.addProperty("upo", numbers)
    json.addProperty("user_spendable_points", currency)
    json.addProperty("user_loyalty_score", loyaltyScore)
    // Opens its own contacts realm just for the avatar lookup; the URL is read before the realm is
    // closed.
    val realm = ContactsRealm.realm
    val avatarUrl = getAvatarAsset(realm, userAvatarAssetId)?.url
    realm.close()
    // The avatar key is added only when an avatar URL is found.
    if (avatarUrl != null) {
        json.addProperty("user_avatar_url", avatarUrl)
    }
    json.addProperty("user_display_name", this.name)
    return json.toString()
}

fun UserProfile.getVerifiedProfileNumbers(): ProfileNumbers? {
    return profileNumbersList.where().equalTo("verified", true).findFirst()
}
