/*
 * Gathers account-related remote calls and settings for the app. It refreshes the stored access
 * token and derives feature flags from its claims, fetches badge info and pro-application status,
 * and reads call-to-action strings from Firebase Remote Config. Tokens live in a Realm settings
 * store: refreshTokens reads both tokens, calls the refresh API, writes the new access token back
 * and then decodes it into four feature flags, posting OnFeatureFlagsUpdated once all are saved.
 * Badge lookups share one lazily created BadgeInfoCall that cancel() stops, and empty or blank
 * Remote Config values come back as null.
 */
package app.reactions

import android.content.Context
import com.auth0.android.jwt.JWT
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import api.ApiResult
import api.BadgeInfoCall
import api.RefreshTokenRequest
import app.background.ApiClientFactory
import app.background.FeatureFlag
import app.contacts2.getSetting
import app.contacts2.setStringSetting
import com.veldaren.app.data.api.RefreshAccessTokenRequest
import app.data.realm.AuxiliaryRealm
import com.veldaren.app.networking.AuthTokens
import com.veldaren.app.networking.BadgeInfo
import com.veldaren.app.networking.DatarainApiInterface
import com.veldaren.app.networking.ProUserApprovalStatusResponse
import com.veldaren.app.networking.ShareFabCTADetails
import com.veldaren.app.utils.helpers.OnFeatureFlagsUpdated
import io.realm.Realm
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

class CalveNoRepository {

    /**
     * Created on the first getBadgeInfo call and reused after that, so calling cancel() before
     * then does nothing.
     */
    private var badgeRepository: BadgeInfoCall? = null

    /**
     * Created on first use by refreshTokens.
     */
    private val api by lazy { RefreshTokenRequest() }

    /**
     * Read once when the repository is constructed, so later Remote Config changes are not seen by
     * this instance; a blank value becomes null.
     */
    val proApplyCta = run {
        val value = FirebaseRemoteConfig.getInstance().getString(
            "apply_for_pro_cta",
        )
        if (value.isBlank()) null else value
    }

    /**
     * The access and refresh tokens are read from settings keys 93 and 94, and a missing setting
     * becomes an empty string.
     */
    private fun readAuthTokens(auxRealm: Realm): AuthTokens {
        return AuthTokens(
            accessToken = getSetting(String::class.java, 93, "", auxRealm) ?: "",
            refreshToken = getSetting(String::class.java, 94, "", auxRealm) ?: "",
        )
    }

    private fun saveAccessToken(value: String) {
        // Writes under the same key that readAuthTokens reads the access token from, then closes
        // the realm obtained here; the caller's realm is not used for this write.
        val realm = AuxiliaryRealm.realm
        setStringSetting(realm, 93, value)
        realm.close()
    }

    /**
     * Each flag is set to its secondary value only when its claim is an int equal to that value. A
     * missing or non-int claim, or any other number, sets the primary value.
     */
    private fun updateProFlags(accessToken: String, realm: Realm) {
        val jwt: JWT
        // If decoding or any save throws, the error is logged and recorded, flags saved before the
        // failure stay saved, and no update event is posted.
        try {
            jwt = JWT(accessToken)
            val claims = jwt.claims

            //PRO USER FEATURE FLAG
            @Suppress("DEPRECATION") val proUser =
                claims["proUsrF"]?.asInt() != null && (claims["proUsrF"]?.asInt() as Int) == FeatureFlag.PRO_USER.secondary.value

            FeatureFlag.PRO_USER.save(
                realm,
                (if (proUser) FeatureFlag.PRO_USER.secondary else FeatureFlag.PRO_USER.primary)
            )

            @Suppress("DEPRECATION") val brandedLinkClaim =
                claims["brndLkF"]

            @Suppress("DEPRECATION") val brandedLink =
                brandedLinkClaim?.asInt() != null && (brandedLinkClaim.asInt() as Int) == FeatureFlag.BRANDED_LINKS.secondary.value

            FeatureFlag.BRANDED_LINKS.save(
                realm,
                (if (brandedLink) FeatureFlag.BRANDED_LINKS.secondary else FeatureFlag.BRANDED_LINKS.primary)
            )

            @Suppress("DEPRECATION") val customLinkClaim = claims["lkCustF"]

            @Suppress("DEPRECATION") val customLink =
                customLinkClaim?.asInt() != null && (customLinkClaim.asInt() as Int) == FeatureFlag.LINK_CUSTOMISATION.secondary.value

            FeatureFlag.LINK_CUSTOMISATION.save(
                realm,
                (if (customLink) FeatureFlag.LINK_CUSTOMISATION.secondary else FeatureFlag.LINK_CUSTOMISATION.primary)
            )

            //CUSTOM SWITCH LINK
            @Suppress("DEPRECATION") val customSwitchLinkClaim = claims["swthCstLkF"]

            @Suppress("DEPRECATION") val customSwitchLink =
                customSwitchLinkClaim?.asInt() != null && (customSwitchLinkClaim.asInt() as Int) == FeatureFlag.SWITCH_LINK.secondary.value

            FeatureFlag.SWITCH_LINK.save(
                realm,
                (if (customSwitchLink) FeatureFlag.SWITCH_LINK.secondary else FeatureFlag.SWITCH_LINK.primary)
            )

            // Posted only after all four flags have been saved.
            EventBus.getDefault().post(OnFeatureFlagsUpdated())
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    fun cancel() {
        badgeRepository?.cancel()
    }

    fun refreshTokens(auxRealm: Realm) {
        val authTokens = readAuthTokens(auxRealm)
        // The refresh is skipped when either token is empty.
        if (authTokens.accessToken.isEmpty() || authTokens.refreshToken.isEmpty()) return
        val result = api.refreshAccessToken(
            authTokens.accessToken, RefreshAccessTokenRequest(authTokens.refreshToken)
        )
        // Error or exception results leave the stored token and the flags unchanged.
        if (result is ApiResult.Success) {
            val accessToken = result.data.accessToken
            saveAccessToken(accessToken)
            updateProFlags(accessToken, auxRealm)
        }
    }

    fun getBadgeInfo(
        badgeId: String, applicationContext: Context
    ): ApiResult<BadgeInfo>? {
        if (badgeRepository == null) {
            badgeRepository = BadgeInfoCall()
        }

        return badgeRepository?.getBadgeInfo(badgeId, applicationContext)
    }

    val shareCtaDetails
        get(): ShareFabCTADetails? {
            // Read again from Remote Config on every access.
            val value = FirebaseRemoteConfig.getInstance().getString(
                "share_link_cta",
            ).let {
                if (it.isBlank()) null
                else it
            }

            return try {
                val gson = Gson()
                // A blank value reaches Gson as null, which yields a null result; malformed JSON
                // is caught below and also gives null.
                gson.fromJson(value, ShareFabCTADetails::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                null
            }
        }

    fun getLoyaltyScoreCta(): String? {
        return FirebaseRemoteConfig.getInstance().getString(
            "loyalty_score_cta",
        ).let { value ->
            if (value.length <= 0) {
                null
            }
            else {
                value
            }
        }
    }

    fun getPointsUrl(): String? {
        val pointsUrl = FirebaseRemoteConfig.getInstance().getString(
            "points_url",
        )

        // Read fresh on each call, with an empty value turned into null.
        return if (pointsUrl.isEmpty()) {
            null
        }
        else {
            pointsUrl
        }
    }

    suspend fun  getProApplicationStatus(context: Context): ApiResult<ProUserApprovalStatusResponse> {
        try {
            val api: DatarainApiInterface? =
                ApiClientFactory.createApi(context = context)  ?: throw java.lang.NullPointerException()
            api?.let {
                val request: Response<ProUserApprovalStatusResponse> =
                    it.getProUserApplicationApprovalStatus()

                // A non-success code or an empty body becomes an Error carrying the message, code,
                // headers and error body text; the text is empty when there is no error body.
                if (!request.isSuccessful || request.body() == null) {

                    val header = request.message()
                    val errorBody =
                        request.errorBody()?.string() ?: ""
                    val headers = request.headers().toString()
                    val responseCode = request.code()

                    return ApiResult.Error(
                        header, responseCode, headers, errorBody
                    )
                }

                val data: ProUserApprovalStatusResponse = request.body()!!
                val responseCode = request.code()

                return ApiResult.Success(data, responseCode)
            }
            throw java.lang.NullPointerException()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            return ApiResult.Exception(e)
        }
    }
}
