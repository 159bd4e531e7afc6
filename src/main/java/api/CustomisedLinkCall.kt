/*
 * Checks whether a customised link name is available, sending only the request's customisedName
 * field. It maps the blocking response into ApiResult, where Success carries both the body and the
 * status code.
 */
package api

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.background.ApiClientFactory
import com.veldaren.app.networking.CustomisedLinkAvailabilityRequest
import com.veldaren.app.networking.CustomisedLinkAvailabilityResponse
import com.veldaren.app.networking.DatarainApiInterface
import retrofit2.Response

class CustomisedLinkCall: ApiCall<CustomisedLinkAvailabilityResponse>() {
    fun checkCustomisedLinkAvailability(
        customisedLinkRequest: CustomisedLinkAvailabilityRequest,
        applicationContext: Context
    ): ApiResult<CustomisedLinkAvailabilityResponse> {
        // Returned as is when createApi yields null, because no call is set and the response stays
        // null.
        var returnValue: ApiResult<CustomisedLinkAvailabilityResponse> = ApiResult.Loading()
        try {
            val api: DatarainApiInterface? = ApiClientFactory.createApi(
                context = applicationContext
            )
            setCall(api?.checkCustomLinkAvailability(customisedLinkRequest.customisedName))
            val response: Response<CustomisedLinkAvailabilityResponse>? = getCall()?.execute()
            // A non-null response that is not 2xx, for example a 404, becomes Error with its code,
            // message, headers and error body text.
            if (response?.isSuccessful == true) {
                returnValue = ApiResult.Success(data = response.body()!!, statusCode = response.code())
            } else if (response != null) {
                returnValue = ApiResult.Error(
                    message = response.message(),
                    statusCode = response.code(),
                    headers = response.headers().toString(),
                    errorBody = response.errorBody()?.string().toString()
                )
            }
        } catch (ex: Exception) {
            // Catches every Exception, including a NullPointerException from a 2xx response that
            // has no body.
            returnValue = ApiResult.Exception(ex)
            ex.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
        return returnValue
    }
}
