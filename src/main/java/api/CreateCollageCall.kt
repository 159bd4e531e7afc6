/*
 * Creates a collage from a content URL with a blocking request and returns ApiResult. Success
 * carries the body and the HTTP status code, and Error carries the message, code, headers and
 * error body text.
 */
package api

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.background.ApiClientFactory
import com.veldaren.app.networking.DatarainApiInterface
import com.veldaren.app.networking.ReactionsCollageModel
import com.veldaren.app.networking.Requests
import java.io.IOException

class CreateCollageCall : ApiCall<ReactionsCollageModel>() {
    fun createCollage(contentUrl: String, applicationContext: Context):ApiResult<ReactionsCollageModel>{
        // Both paths return explicitly: the try returns after the response is classified, and the
        // catch returns after an IOException is recorded. A null response leaves Loading as the
        // result.
        var returnValue: ApiResult<ReactionsCollageModel> = ApiResult.Loading()
        try {
            val api: DatarainApiInterface? = ApiClientFactory.createApi(
                context = applicationContext
            )
            setCall(api?.createCollage(Requests.CreateCollageRequest(
                 contentUrl = contentUrl
            )))
            val response = getCall()?.execute()
            if (response?.isSuccessful == true) {
                // A successful response with no body makes !! throw NullPointerException, which
                // the IOException catch does not handle.
                returnValue = ApiResult.Success(data = response.body()!!, statusCode = response.code())
            } else if (response != null) {
                returnValue = ApiResult.Error(
                    message = response.message(),
                    statusCode = response.code(),
                    headers = response.headers().toString(),
                    errorBody = response.errorBody()?.string().toString()
                )
            }
            return returnValue
        }catch (ex : IOException){
            returnValue = ApiResult.Exception(ex)
            ex.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(ex)
            return returnValue
        }
    }
}
