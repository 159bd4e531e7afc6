/*
 * Refreshes the stored access token and keeps feature flags in step with it, and loads profile
 * categories from Remote Config. refreshAccessToken reads both tokens from the realm the caller
 * passes in and sends them through RefreshTokenRequest. It writes the returned access token back
 * through AuxiliaryRealm, then decodes that token's claims into four FeatureFlag values in the
 * caller's realm. A successful flag update ends with an OnFeatureFlagsUpdated event on the default
 * EventBus. Categories build up in one lazily created list that lives as long as the repository.
 */
package app.userprofile

import api.ApiResult
import api.RefreshTokenRequest
import app.background.FeatureFlag
import app.contacts2.getSetting
import app.contacts2.setStringSetting
import app.data.realm.AuxiliaryRealm
import com.auth0.android.jwt.JWT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.veldaren.app.data.api.RefreshAccessTokenRequest
import com.veldaren.app.networking.AuthTokens
import com.veldaren.app.networking.UserProfileCategory
import com.veldaren.app.utils.helpers.OnFeatureFlagsUpdated
import io.realm.Realm
import org.greenrobot.eventbus.EventBus

class ProfileRepository {

    /**
     * Kept for the repository's lifetime; loadProfileCategories adds to it and returns this same
     * instance, so every caller shares it and sees later additions.
     */
    private val categories by lazy {
        mutableListOf<UserProfileCategory>()
    }
    private val authService by lazy {
        RefreshTokenRequest()
    }

    // Setting 93 holds the access token, 94 the refresh token.
    private fun readTokens(auxRealm: Realm) : AuthTokens {
        return AuthTokens(
            getSetting(String::class.java, 93, "", auxRealm) ?: "",
            getSetting(String::class.java, 94, "", auxRealm) ?: ""
        )
    }

    /**
     * Gets AuxiliaryRealm.realm itself and closes it after writing, separately from the realm the
     * caller passed to refreshAccessToken.
     */
    private fun saveAccessToken(accessToken: String) {
        AuxiliaryRealm.realm.let { auxRealm ->
            setStringSetting(auxRealm, 93, accessToken)
            auxRealm.close()
        }
    }

    /**
     * A malformed token makes JWT throw, which lands in the catch; the event is then not posted,
     * and flags saved before the failure stay written.
     */
    private fun updateFeatureFlags(accessToken: String, realm: Realm) {
        try {
            // Decode access token and read the feature flag claims.
            val decodedToken = JWT(accessToken)
            val parsed = decodedToken.claims

            FeatureFlag.PRO_USER.let { flag ->
                val flagValue = parsed["proUsrF"]?.asInt()
                // A flag counts as on only when its claim equals flag.secondary exactly; a missing
                // claim or any other value writes primary.
                val enabled = flagValue == flag.secondary.value
                flag.save(realm, if (enabled) flag.secondary else flag.primary)
            }

            // Same rule as PRO_USER: if the claim is absent, flagValue is null, never equals
            // secondary.value, and primary is saved.
            FeatureFlag.BRANDED_LINKS.let { flag ->
                val flagValue = parsed["brndLkF"]?.asInt()
                val enabled = flagValue == flag.secondary.value
                flag.save(realm, if (enabled) flag.secondary else flag.primary)
            }

            FeatureFlag.LINK_CUSTOMISATION.let { flag ->
                val flagValue = parsed["lkCustF"]?.asInt()
                val enabled = flagValue == flag.secondary.value
                flag.save(realm, if (enabled) flag.secondary else flag.primary)
            }

            FeatureFlag.SWITCH_LINK.let { flag ->
                val flagValue = parsed["swthCstLkF"]?.asInt()
                val enabled = flagValue == flag.secondary.value
                flag.save(realm, if (enabled) flag.secondary else flag.primary)
            }

            // Reached only when all four saves finished without throwing.
            EventBus.getDefault().post(OnFeatureFlagsUpdated(true))
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    /**
     * Both tokens must be non-empty before any network call, and the current access token is sent
     * along with the refresh token. Missing tokens and any non-Success response end in the same
     * fixed Error with code 403, so the server's own error is not passed on.
     */
    fun refreshAccessToken(auxRealm: Realm) : ApiResult<String> {
        val tokens = readTokens(auxRealm)
        if (tokens.accessToken.isNotEmpty() && tokens.refreshToken.isNotEmpty()) {
            val response = authService.refreshAccessToken(tokens.accessToken, RefreshAccessTokenRequest(tokens.refreshToken))
            if (response is ApiResult.Success) {
                val newToken = response.data.accessToken
                // The new token is stored before flags are derived from it; on Success the
                // response's own status code is passed through.
                saveAccessToken(newToken)
                updateFeatureFlags(newToken, auxRealm)
                return ApiResult.Success(newToken, response.statusCode)
            }
        }
        return ApiResult.Error("Something went wrong!", 403, "", "")
    }

    /**
     * When the key has no value, getString gives an empty string, which ifEmpty turns into null,
     * so nothing is parsed and the list is returned unchanged. Otherwise the JSON array is parsed
     * with Gson and appended, so two calls with the same config add the same categories twice. A
     * parse exception is not caught here.
     */
    fun loadProfileCategories(): MutableList<UserProfileCategory> {
        val data =
            FirebaseRemoteConfig.getInstance().getString("user_profile_categories").ifEmpty { null }
        if (data != null) {
            categories.addAll(Gson().fromJson(data, Array<UserProfileCategory>::class.java))
        }
        return categories
    }

}
