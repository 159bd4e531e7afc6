/*
 * Requests a one-time password through the unauthenticated API service and wraps the outcome in an
 * ApiResult. The result is Success with the body, Error with the message, code, headers and error
 * text, or Exception when anything throws.
 */
package api

import android.content.Context
import com.veldaren.app.data.api.SendOtpRequest
import com.veldaren.app.data.api.SendOtpResponse
import com.veldaren.app.networking.UnauthenticatedApiService
import retrofit2.Response

public class SendOtpApiCall : ApiCall<SendOtpResponse>(){

    fun sendOtp(
        sendOtpRequest: SendOtpRequest,
        applicationContext: Context
    ): ApiResult<SendOtpResponse> {
        // Stays Loading only if getCall yields no call, because no Response is then produced.
        var result: ApiResult<SendOtpResponse> = ApiResult.Loading()
        try {
            setCall(UnauthenticatedApiService.getOrCreateAndGetApiService(
                true,
                applicationContext
            ).sendOtp(sendOtpRequest))
            val sendOtpResponse: Response<SendOtpResponse>? = getCall()?.execute()
            if (sendOtpResponse != null) {
                if (sendOtpResponse.isSuccessful) {
                    // A successful response with no body throws here, and the catch turns that
                    // into ApiResult.Exception.
                    val res = sendOtpResponse.body()!!
                    result = ApiResult.Success(res)
                } else {
                    result = ApiResult.Error(
                        sendOtpResponse.message(),
                        sendOtpResponse.code(),
                        sendOtpResponse.headers().toString(),
                        sendOtpResponse.errorBody()?.string().toString()
                    )
                }
            }
        } catch (e: Exception) {
            result = ApiResult.Exception(e)
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
        }
        return result
    }
}
