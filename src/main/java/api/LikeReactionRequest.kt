/*
 * Sends a like or unlike request with a blocking call and returns nothing; each received response
 * is passed to FirebaseLogUtils.logApiError.
 */
package api

import app.background.ApiClientFactory
import app.calllog.FirebaseLogUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.networking.DatarainApiInterface
import com.veldaren.app.networking.LikeOrUnlikeReactionRequest
import retrofit2.Call

class LikeReactionRequest : ApiCall<Unit>() {
	fun likeReaction(likeOrUnlikeReactionRequest: LikeOrUnlikeReactionRequest) {
		try {
			val api: DatarainApiInterface? = ApiClientFactory.createApi()
			val likeReaction: Call<Unit>? = api?.likeReaction(likeOrUnlikeReactionRequest)
			setCall(likeReaction)
			val response = getCall()?.execute()
			response?.also {
				FirebaseLogUtils.logApiError(it)
			}
		} catch (exception: Exception) {
			// Exceptions are printed and recorded in Crashlytics instead of reaching the caller.
			exception.printStackTrace()
			FirebaseCrashlytics.getInstance().recordException(exception)
		}
	}
}
