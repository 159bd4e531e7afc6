/*
 * Switches the customised link through the API from ApiClientFactory with a blocking call. It
 * returns Success with the body and status code, or an Error holding the message, code, headers
 * and error text, or an Exception when something throws.
 */
package api

import android.content.Context
import app.background.ApiClientFactory
import com.veldaren.app.networking.SwitchCustomisedLinkRequest
import com.veldaren.app.networking.SwitchCustomisedLinkResponse
import retrofit2.Response

public class SwitchCustomisedLinkApiCall : ApiCall<SwitchCustomisedLinkResponse>() {

    fun switchCustomisedLink(
        switchCustomisedLinkRequest: SwitchCustomisedLinkRequest,
        applicationContext: Context
    ): ApiResult<SwitchCustomisedLinkResponse> {
        // Returned unchanged only when no Response is received at all.
        var result: ApiResult<SwitchCustomisedLinkResponse> = ApiResult.Loading()
        try {
            val api = ApiClientFactory.createApi(context = applicationContext)
            setCall(api?.switchCustomisedLink(switchCustomisedLinkRequest))
            val response: Response<SwitchCustomisedLinkResponse>? = getCall()?.execute()
            if (response != null) {
                if (response.isSuccessful) {
                    // A success body of null throws at the !!, so the result becomes
                    // ApiResult.Exception instead of Success.
                    val res = response.body()!!
                    result = ApiResult.Success(res, response.code())
                } else {
                    result = ApiResult.Error(
                        response.message(),
                        response.code(),
                        response.headers().toString(),
                        response.errorBody()?.string().toString(),
                    )
                }
            }
        } catch (e: Exception) {
            // Besides becoming the result, the exception is printed and sent to Crashlytics.
            result = ApiResult.Exception(e)
            e.printStackTrace()
            com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e)
        }
        return result
    }
}
