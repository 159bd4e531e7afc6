/*
 * Claims a scratch card by id with a blocking request and reports the result as ApiResult. The
 * response body is ignored, so Success always carries Unit.
 */
package api

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.background.ApiClientFactory
import com.veldaren.app.data.api.ClaimScratchCardRequest
import com.veldaren.app.networking.DatarainApiInterface
import retrofit2.Response

class ClaimScratchCardCall : ApiCall<Unit>(){
    fun claimScratchCard(scratchCardId: String, applicationContext: Context): ApiResult<Unit> {
        // Stays Loading if the factory gives no API, because no response is then produced.
        var returnValue: ApiResult<Unit> = ApiResult.Loading()
        try {
            val api: DatarainApiInterface? = ApiClientFactory.createApi(
                context = applicationContext
            )
            setCall(call = api?.claimScratchCard(ClaimScratchCardRequest(scratchCardId)))
            val response: Response<Unit>? = getCall()?.execute()
            if (response?.isSuccessful == true) {
                returnValue = ApiResult.Success(data = Unit)
            } else if (response != null) {
                // errorBody()?.string().toString() yields the text "null" when there is no error
                // body, because toString on a null receiver returns that word.
                returnValue = ApiResult.Error(
                    message = response.message(),
                    statusCode = response.code(),
                    headers = response.headers().toString(),
                    errorBody = response.errorBody()?.string().toString()
                )
            }
        } catch (ex: Exception) {
            // Any Exception, including runtime ones, becomes ApiResult.Exception here.
            ex.printStackTrace()
            returnValue = ApiResult.Exception(ex)
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
        return returnValue
    }
}
