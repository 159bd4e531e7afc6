/*
 * Fetches a badge by id with a blocking Retrofit execute and wraps the outcome in ApiResult.
 * Success carries the body, Error carries the message, code, headers and error body, and Exception
 * carries a caught IOException.
 */
package api

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.background.ApiClientFactory
import com.veldaren.app.networking.BadgeInfo
import com.veldaren.app.networking.DatarainApiInterface
import java.io.IOException

class BadgeInfoCall : ApiCall<BadgeInfo>() {
    fun getBadgeInfo(badgeId: String, applicationContext: Context) : ApiResult<BadgeInfo> {
        // Loading is returned unchanged when no API or call exists, because the response is then
        // null and neither branch runs.
        var returnValue: ApiResult<BadgeInfo> = ApiResult.Loading()
        try {
            val api: DatarainApiInterface? = ApiClientFactory.createApi(
                context = applicationContext
            )
            setCall(api?.getBadgeInfoById(badgeId = badgeId))
            val response = getCall()?.execute()
            if (response?.isSuccessful == true) {
                returnValue = ApiResult.Success(data = response.body()!!)
            } else if (response != null) {
                returnValue = ApiResult.Error(
                    response.message(),
                    response.code(),
                    response.headers().toString(),
                    response.errorBody()?.string().toString()
                )
            }
        }catch (ex: IOException){
            // Only IOException is caught here. A 2xx response with no body makes !! throw
            // NullPointerException, and that exception reaches the caller.
            ex.printStackTrace()
            returnValue = ApiResult.Exception(ex)
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
        return returnValue
    }
}
