/*
 * Drives sign-in requests: sending an OTP to a phone number, and verifying a Facebook or Google ID
 * token together with the device's ANDROID_ID. A successful verification stores the returned token
 * pair through AuthRepository, which also updates the feature flags. The API call objects are
 * created on first use and kept, so cancelRequests can stop whichever requests are in flight.
 */
package app.auth2

import android.app.Application
import android.content.Context
import android.provider.Settings
import api.ApiResult
import api.SendOtpApiCall
import api.VerifyCall
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.veldaren.app.data.api.SendOtpApiStatus
import com.veldaren.app.data.api.SendOtpRequest
import com.veldaren.app.networking.AuthTokens
import com.veldaren.app.networking.VerifyRequest
import com.veldaren.app.networking.VerifyResponse

class LoginRepository {
    private val authRepository = AuthRepository()
    private var otpApi: SendOtpApiCall? = null
    private var verifyApi: VerifyCall? = null

    fun sendOtp(
        countryCode: String, number: String, application: Application
    ): SendOtpApiStatus? {
        // number.toLong() throws NumberFormatException for input such as "" or "+123", and nothing
        // here catches it.
        otpApi = otpApi ?: SendOtpApiCall()
        val apiResult = otpApi?.sendOtp(
            SendOtpRequest(
                number.toLong(), countryCode
            ), application
        )
        // The status echoes the caller's strings; any result other than Success, including a null
        // call, becomes null.
        return if (apiResult is ApiResult.Success) SendOtpApiStatus(
            number, countryCode, true
        ) else null
    }

    fun cancelRequests() {
        otpApi?.cancel()
        verifyApi?.cancel()
    }

    fun isSocialLoginEnabled(): Boolean {
        // Remote Config reports false for this key when neither a fetched nor a default value
        // exists.
        return FirebaseRemoteConfig.getInstance().getBoolean("social_login_enable")
    }

    fun verifyFacebookToken(
        applicationContext: Context, fbIdToken: String
    ): ApiResult<VerifyResponse> {
        verifyApi = verifyApi ?: VerifyCall()
        val apiResult = verifyApi!!.verify(
            VerifyRequest(
                Settings.Secure.getString(
                    applicationContext.contentResolver, Settings.Secure.ANDROID_ID
                ), fbIdToken, phoneNumber = null
            ), applicationContext
        )
        // The result is returned unchanged either way, so the caller still sees errors; a Success
        // with null data saves nothing.
        if (apiResult is ApiResult.Success) {
            apiResult.data?.let {
                authRepository.saveTokens(AuthTokens(it.accessToken, it.refreshToken))
            }
        }
        return apiResult
    }

    fun verifyGoogleToken(
        applicationContext: Context,
        googleIdToken: String
    ): ApiResult<VerifyResponse> {
        verifyApi = verifyApi ?: VerifyCall()
        val apiResult = verifyApi!!.verify(
            VerifyRequest(
                Settings.Secure.getString(
                    applicationContext.contentResolver, Settings.Secure.ANDROID_ID
                ), googleIdToken = googleIdToken, phoneNumber = null
            ), applicationContext
        )
        if (apiResult is ApiResult.Success) {
            apiResult.data?.let {
                authRepository.saveTokens(AuthTokens(it.accessToken, it.refreshToken))
            }
        }
        return apiResult
    }
}
