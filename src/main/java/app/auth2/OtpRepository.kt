/*
 * Handles the OTP step of phone sign-in: resending a code, and verifying a received code against
 * the country code and number. Verification sends the device's Android ID, and a successful result
 * stores the new token pair through AuthRepository. cancelRequests stops both kept call objects.
 */
package app.auth2

import android.app.Application
import android.content.Context
import api.ApiResult
import api.ResendOtpAction
import api.VerifyCall
import app.calllog.getAndroidId
import com.veldaren.app.data.api.ResendOtpRequest
import com.veldaren.app.data.api.ResendOtpResponse
import com.veldaren.app.networking.AuthTokens
import com.veldaren.app.networking.PhoneNumber
import com.veldaren.app.networking.VerifyRequest
import com.veldaren.app.networking.VerifyResponse

class OtpRepository {
    private var resendApi: ResendOtpAction? = null
    private var verifyApi: VerifyCall? = null

    private val authRepository = AuthRepository()

    fun resendOtp(
        countryCode: String,
        number: String,
        application: Application,
    ): ApiResult<ResendOtpResponse>? {
        resendApi = resendApi ?: ResendOtpAction()
        // Any resend still in flight on this object is cancelled first, so repeated taps leave
        // only the newest request running.
        resendApi?.cancel()
        return resendApi?.resendOtp(
            ResendOtpRequest(number.toLong(), countryCode),
            application,
        )
    }

    fun verifyOtp(
        applicationContext: Context,
        countryCode: String,
        number: String,
        receivedOtp: Int,
    ): ApiResult<VerifyResponse>? {
        verifyApi = verifyApi ?: VerifyCall()
        // number.toLong() throws for non-numeric input before any request is made.
        val phoneNumber = PhoneNumber(
            countryCode,
            number.toLong(),
            receivedOtp,
        )
        val apiResult = verifyApi?.verify(
            verifyRequest = VerifyRequest(
                phoneNumber = phoneNumber,
                androidId = getAndroidId(applicationContext),
            ),
            applicationContext = applicationContext,
        )
        // A Success with null data stores nothing, and the result goes back to the caller as is.
        if (apiResult is ApiResult.Success) {
            apiResult.data?.let {
                authRepository.saveTokens(AuthTokens(it.accessToken, it.refreshToken))
            }
        }
        return apiResult
    }

    fun cancelRequests() {
        resendApi?.cancel()
        verifyApi?.cancel()
    }

}
