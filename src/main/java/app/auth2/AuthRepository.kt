/*
 * Supplies a usable access token from the auxiliary Realm settings store, refreshing it over the
 * network once it has expired, and stores new token pairs together with the feature flags taken
 * from the token's claims. A successful refresh saves only the new access token and re-derives the
 * flags. A 401 or 403 response clears the tokens or marks the user banned, then posts an EventBus
 * event. Login flows call saveTokens after verification.
 */
package app.auth2

import api.ApiResult
import api.RefreshTokenRequest
import app.background.FeatureFlag
import app.calllog.FirebaseLogUtils
import app.calllog.clearAuthTokens
import app.calllog.isUserBanned
import app.calllog.setUserBanned
import app.contacts2.getSetting
import app.contacts2.setStringSetting
import app.data.realm.AuxiliaryRealm
import com.auth0.android.jwt.JWT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.data.api.RefreshAccessTokenRequest
import com.veldaren.app.networking.AuthTokens
import com.veldaren.app.utils.OnUserBanned
import com.veldaren.app.utils.OnUserLoggedOut
import com.veldaren.app.utils.helpers.OnFeatureFlagsUpdated
import com.veldaren.app.utils.isTokenExpired
import io.realm.Realm
import org.greenrobot.eventbus.EventBus

// Setting keys: 93 holds the access token, 94 the refresh token.
class AuthRepository {
    companion object

    /**
     * Created on the first refresh and reused by later refreshes on this instance.
     */
    private var tokenRefresher: RefreshTokenRequest? = null

    fun getValidAccessToken(auxRealm: Realm): String? {

        val tokens = getAuthTokens(auxRealm)

        val currentAccessToken = tokens.accessToken
        val refreshToken = tokens.refreshToken

        // Checked before any parsing, so an empty value never reaches the JWT constructor; the gap
        // is logged and nothing stored changes.
        if (currentAccessToken.isEmpty() || refreshToken.isEmpty()) {
            val error = ApiResult.Error<Nothing>(
                "AuthTokenRepository: getValidAccessToken(): " +
                    "Access or refresh token is empty",
                -1, "", ""
            )
            FirebaseLogUtils.launchLogError(error)
            return null
        }

        val jwt = JWT(currentAccessToken)
        // An unexpired token is returned straight from storage with no network call; the JWT
        // constructor above is not wrapped, so a malformed stored token throws to the caller.
        if (!jwt.isTokenExpired(30L)) {
            return currentAccessToken
        }

        // Getting here means the token is expired, so it gets refreshed.
        if (tokenRefresher == null) tokenRefresher = RefreshTokenRequest()
        val refreshResponse = tokenRefresher?.refreshAccessToken(
            currentAccessToken, RefreshAccessTokenRequest(refreshToken)
        )

        when (refreshResponse) {
            is ApiResult.Success -> {
                refreshResponse.data?.let {
                    val newAccessToken = it.accessToken
                    // A successful refresh lifts an earlier SPAM ban recorded by the 403 branch.
                    if (isUserBanned()) setUserBanned(auxRealm, false)

                    // Only the access token is replaced; the refresh token under key 94 stays as
                    // it was, and this write opens its own Realm rather than using auxRealm.
                    saveAccessToken(newAccessToken)
                    updateFeatureFlags(newAccessToken, auxRealm)
                    return newAccessToken
                }
            }
            is ApiResult.Error -> {
                // Status codes other than 401 and 403 keep both tokens, so the next call tries the
                // refresh again.
                when (refreshResponse.statusCode) {
                    401 -> {
                        clearAuthTokens(auxRealm)
                        EventBus.getDefault()
                            .post(OnUserLoggedOut())
                    }
                    403 -> {
                        // The match ignores case, so "spam" also bans; a banned user keeps the
                        // tokens, letting a later successful refresh clear the ban.
                        if (refreshResponse.message.equals("SPAM", true)) {
                            setUserBanned(auxRealm, true)
                            EventBus.getDefault().post(OnUserBanned())
                        } else {
                            clearAuthTokens(auxRealm)
                            EventBus.getDefault()
                                .post(OnUserLoggedOut())
                        }
                    }
                }
            }
            else -> {}
        }
        return null
    }

    private fun getAuthTokens(auxRealm: Realm) = AuthTokens(
        getSetting(
            String::class.java, 93, "",
            realm = auxRealm
        ) ?: "",
        getSetting(
            String::class.java, 94, "",
            realm = auxRealm
        ) ?: ""
    )

    /**
     * With no Realm given, opens the auxiliary Realm, recurses once with it and closes it; only
     * the access token is tested, so an empty refresh token still counts as having tokens.
     */
    fun hasAuthTokens(realm: Realm? = null): Boolean {
        realm ?: let {
            val auxRealm = AuxiliaryRealm.realm
            val hasAuthTokens = hasAuthTokens(auxRealm)
            auxRealm.close()
            return hasAuthTokens
        }
        val authTokens = getAuthTokens(realm)
        return authTokens.accessToken.isNotEmpty()
    }

    fun saveTokens(authTokens: AuthTokens) {
        val realm = AuxiliaryRealm.realm
        setStringSetting(realm, 93, authTokens.accessToken)
        setStringSetting(realm, 94, authTokens.refreshToken)
        updateFeatureFlags(authTokens.accessToken, realm)
        realm.close()
    }

    private fun saveAccessToken(accessToken: String?) {
        val realm = AuxiliaryRealm.realm
        setStringSetting(realm, 93, accessToken)
        realm.close()
    }

    // A flag is enabled only when its claim carries the flag's enabled value.
    private fun updateFeatureFlags(accessToken: String, realm: Realm) {
        try {
            // Each flag is saved as its secondary value when its claim, read as an Int, equals
            // secondary.value, and as primary otherwise; an absent claim gives null, which picks
            // primary while secondary.value is non-null.
            val claims = JWT(accessToken).claims
            val proUser = FeatureFlag.PRO_USER
            proUser.save(
                realm,
                if (claims["proUsrF"]?.asInt() == proUser.secondary.value) proUser.secondary
                else proUser.primary
            )
            val brandedLinks = FeatureFlag.BRANDED_LINKS
            brandedLinks.save(
                realm,
                if (claims["brndLkF"]?.asInt() == brandedLinks.secondary.value) brandedLinks.secondary
                else brandedLinks.primary
            )
            val linkCustomisation = FeatureFlag.LINK_CUSTOMISATION
            linkCustomisation.save(
                realm,
                if (claims["lkCustF"]?.asInt() == linkCustomisation.secondary.value) linkCustomisation.secondary
                else linkCustomisation.primary
            )
            val switchLink = FeatureFlag.SWITCH_LINK
            switchLink.save(
                realm,
                if (claims["swthCstLkF"]?.asInt() == switchLink.secondary.value) switchLink.secondary
                else switchLink.primary
            )
            // Posted only after all four saves; any failure jumps to the catch, keeping flags
            // saved so far and posting no event.
            EventBus.getDefault().post(OnFeatureFlagsUpdated())
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
