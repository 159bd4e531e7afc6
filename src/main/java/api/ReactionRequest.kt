/*
 * Looks up YouTube reactions by short URL or by video id with blocking calls, returning the body
 * on success and null on failure, no response or an IOException.
 */
package api

import app.background.ApiClientFactory
import app.calllog.FirebaseLogUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.networking.DatarainApiInterface
import com.veldaren.app.networking.ReactionModel
import java.io.IOException
import retrofit2.Call

class ReactionRequest : ApiCall<List<ReactionModel>>() {
	/**
	 * Holds the short-URL lookup's call, whose single-model type does not match the class's List
	 * type parameter, so it is tracked here instead of through setCall.
	 */
	private var currentCall: Call<ReactionModel>? = null

	/**
	 * Cancels the call tracked by the base class and then the short-URL call.
	 */
	override fun cancel() {
		super.cancel()
		currentCall?.cancel()
	}

	fun findReactionByShortUrl(shortUrl: String): ReactionModel? {
		var reaction: ReactionModel? = null
		try {
			val api: DatarainApiInterface? = ApiClientFactory.createApi()
			currentCall = api?.findYoutubeReactionByShortURL(shortUrl)
			val response = currentCall?.execute()

			response?.also {
				FirebaseLogUtils.logApiError(it)
			}

			// Comparing with true also covers a null response, giving null.
			reaction = if (response?.isSuccessful == true) {
				response.body()
			}
			else {
				null
			}
		} catch (exception: IOException) {
			// Only IOException is caught; other exceptions reach the caller.
			exception.printStackTrace()
			FirebaseCrashlytics.getInstance().recordException(exception)
		}

		return reaction
	}

	fun findReactions(videoId: String): List<ReactionModel>? {
		var reaction: List<ReactionModel>? = null
		try {
			val api: DatarainApiInterface? = ApiClientFactory.createApi()
			val findYoutubeReactions: Call<List<ReactionModel>>? = api?.findYoutubeReactions(videoId)
			setCall(findYoutubeReactions)
			val response = getCall()?.execute()

			response?.also {
				FirebaseLogUtils.logApiError(it)
			}
			reaction = if (response?.isSuccessful == true) {
				response.body()
			}
			else {
				null
			}
		} catch (exception: IOException) {
			exception.printStackTrace()
			FirebaseCrashlytics.getInstance().recordException(exception)
		}

		return reaction
	}
}
