/*
 * Sends a verify request through the unauthenticated API service. It returns ApiResult with the
 * body, HTTP error details or the caught exception.
 */
package api

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.networking.UnauthenticatedApiService
import com.veldaren.app.networking.VerifyRequest
import com.veldaren.app.networking.VerifyResponse
import retrofit2.Response

class VerifyCall : ApiCall<VerifyResponse>() {
    fun verify(verifyRequest: VerifyRequest,applicationContext: Context): ApiResult<VerifyResponse> {
        var returnValue: ApiResult<VerifyResponse> = ApiResult.Loading()
        try {
            // execute blocks until the server answers, so this method returns only after the full
            // round trip.
            setCall(UnauthenticatedApiService.getOrCreateAndGetApiService(isMainThread = true, context = applicationContext).verifyV2(verifyRequest))
            val response: Response<VerifyResponse>? = getCall()?.execute()
            if (response?.isSuccessful == true) {
                // A 2xx response with no body throws at !!, and the broad catch converts that into
                // ApiResult.Exception.
                returnValue = ApiResult.Success(data = response.body()!!)
            } else if (response != null) {
                returnValue = ApiResult.Error(
                    message = response.message(),
                    statusCode = response.code(),
                    headers = response.headers().toString(),
                    errorBody = response.errorBody()?.string().toString()
                )
            }
        } catch (ex: Exception) {
            returnValue = ApiResult.Exception(ex)
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
        return returnValue
    }
}
