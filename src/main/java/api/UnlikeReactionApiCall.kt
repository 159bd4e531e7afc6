/*
 * Sends an unlike request for a reaction synchronously and passes any response to
 * FirebaseLogUtils.logApiError. Failures are printed and recorded, and callers get no result.
 */
package api

import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.background.ApiClientFactory
import app.calllog.FirebaseLogUtils
import com.veldaren.app.networking.LikeOrUnlikeReactionRequest
import retrofit2.Response

public class UnlikeReactionApiCall : ApiCall<Unit>() {

    fun unlikeReaction(likeOrUnlikeReactionRequest: LikeOrUnlikeReactionRequest) {
        try {
            val api = ApiClientFactory.createApi()
            setCall(api?.unLikeReaction(likeOrUnlikeReactionRequest))
            // execute blocks, so this has to run off the Android main thread.
            val response: Response<Unit>? = getCall()?.execute()
            response?.let { FirebaseLogUtils.logApiError(it) }
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }
}
