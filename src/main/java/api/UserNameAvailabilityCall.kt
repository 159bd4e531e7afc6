/*
 * Asks the server whether a user name is free. It returns ApiResult with the response body, an
 * Error with HTTP details, or an Exception.
 */
package api

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.background.ApiClientFactory
import com.veldaren.app.data.api.UserNameAvailabilityResponse
import com.veldaren.app.networking.DatarainApiInterface
import retrofit2.Response

class UserNameAvailabilityCall: ApiCall<UserNameAvailabilityResponse>() {
    fun checkUserNameAvailability(userName: String, applicationContext: Context): ApiResult<UserNameAvailabilityResponse> {
        // Loading reaches the caller only when no API is created, so that no response exists.
        var returnValue: ApiResult<UserNameAvailabilityResponse> = ApiResult.Loading()
        try {
            val api: DatarainApiInterface? = ApiClientFactory.createApi(
                context = applicationContext
            )
            setCall(call = api?.checkUserNameAvailability(username = userName))
            val response: Response<UserNameAvailabilityResponse>? = getCall()?.execute()
            if (response?.isSuccessful == true) {
                // The !! throws NullPointerException on an empty 2xx body, and the catch below
                // turns that into ApiResult.Exception.
                returnValue = ApiResult.Success(data = response.body()!!)
            } else if (response != null) {
                // With no error body, errorBody becomes the literal text "null".
                returnValue = ApiResult.Error(
                    message = response.message(),
                    statusCode = response.code(),
                    headers = response.headers().toString(),
                    errorBody = response.errorBody()?.string().toString()
                )
            }
        } catch (ex: Exception) {
            // Recorded to Crashlytics without printing the stack trace.
            returnValue = ApiResult.Exception(ex)
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
        return returnValue
    }
}
