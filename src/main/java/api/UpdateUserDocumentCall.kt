/*
 * Sends a user document update and maps the response to ApiResult<Boolean>. Only some failure
 * codes become Error, and every other non-success response becomes a bare Exception.
 */
package api

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.background.ApiClientFactory
import com.veldaren.app.data.api.UpdateUserDocumentRequest
import com.veldaren.app.networking.AccessTokenInterceptor
import com.veldaren.app.networking.DatarainApiInterface
import retrofit2.Response

class UpdateUserDocumentCall : ApiCall<Boolean>() {
    fun updateUserDocument(updateUserDocumentRequest: UpdateUserDocumentRequest, applicationContext: Context): ApiResult<Boolean> {
        var returnValue: ApiResult<Boolean> = ApiResult.Loading()
        try {
            val api: DatarainApiInterface? = ApiClientFactory.createApi(
                context = applicationContext
            )
            setCall(api?.updateUserDocument(updateUserDocumentRequest))
            // Null when createApi returns null, and in that case Loading is returned.
            var response: Response<Boolean>? = getCall()?.execute()
            if (response?.isSuccessful == true) {
                returnValue = ApiResult.Success(data = response.body()!!)
            } else if (response != null) {
                // For example, 412 gives Error with the message, headers and error body text,
                // while 500 gives ApiResult.Exception wrapping an exception with no message.
                if (response.code() == 400 || response.code() == 412 || response.code() == AccessTokenInterceptor.ACCESS_TOKEN_INTERCEPTOR_FAIL_CODE) {
                    returnValue = ApiResult.Error(
                        response.message(),
                        response.code(),
                        response.headers().toString(),
                        response.errorBody()?.string().toString()
                    )
                } else {
                    returnValue = ApiResult.Exception(Exception())
                }
            }
        } catch (ex: Exception) {
            // Thrown exceptions, including a NullPointerException from a 2xx response with no
            // body, become ApiResult.Exception after being recorded.
            returnValue = ApiResult.Exception(ex)
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
        return returnValue
    }
}
