/*
 * Lists the current user's collages, with two flags choosing whether session and reaction
 * documents are included. It returns ApiResult, and the data list inside it may be null.
 */
package api

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.background.ApiClientFactory
import com.veldaren.app.networking.DatarainApiInterface
import com.veldaren.app.networking.Responses
import java.io.IOException

class SelfCollagesCall : ApiCall<List<Responses.GetCollageResponse>>() {
    fun getSelfCollages(
        addSessionDocument: Boolean,
        addReactionDocument: Boolean = false,
        applicationContext: Context? = null,
    ) : ApiResult<List<Responses.GetCollageResponse>?> {
        var returnValue: ApiResult<List<Responses.GetCollageResponse>?> = ApiResult.Loading()
        try {
            val api: DatarainApiInterface? = ApiClientFactory.createApi(
                context = applicationContext
            )
            setCall(api?.getSelfCollages(addSessionDocument, addReactionDocument))
            val response = getCall()?.execute()
            if (response?.isSuccessful == true) {
                // There is no !! here, so a 2xx response with an empty body gives Success with
                // null data, which the nullable list type allows.
                returnValue = ApiResult.Success(data = response.body())
            } else if (response != null) {
                returnValue = ApiResult.Error(
                    message = response.message(),
                    statusCode = response.code(),
                    headers = response.headers().toString(),
                    errorBody = response.errorBody()?.string().toString()
                )
            }

        }catch (ex:IOException){
            // Only IOException is caught; other exceptions reach the caller.
            ex.printStackTrace()
            returnValue = ApiResult.Exception(ex)
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
        return returnValue
    }
}
