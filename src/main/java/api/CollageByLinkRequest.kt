/*
 * Fetches a reactions collage by shortened link with a blocking Retrofit call and maps the outcome
 * to Success, Error, or Exception for an IOException.
 */
package api

import android.content.Context
import app.background.ApiClientFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.networking.DatarainApiInterface
import com.veldaren.app.networking.ReactionsCollageModel
import java.io.IOException
import retrofit2.Call

class CollageByLinkRequest : ApiCall<ReactionsCollageModel>() {
	fun fetchCollage(
		shortenedLink: String,
		applicationContext: Context
	): ApiResult<ReactionsCollageModel> {
		// Returned unchanged when createApi gives null, since the call and response are then null
		// too.
		var apiResult: ApiResult<ReactionsCollageModel> = ApiResult.Loading<Nothing>(null)
		try {
			val api: DatarainApiInterface? = ApiClientFactory.createApi(context = applicationContext)
			val collageByShortenedLink: Call<ReactionsCollageModel>? = api?.getCollageByShortenedLink(shortenedLink)

			setCall(collageByShortenedLink)

			val response = getCall()?.execute()

			apiResult = if (response != null) {
				if (response.isSuccessful) {
					val result = response.body()!!
					ApiResult.Success(result, response.code())
				} else {
					// A missing error body becomes the text "null" through the template.
					ApiResult.Error(
						response.message(),
						response.code(),
						response.headers().toString(),
						"${response.errorBody()?.string()}"
					)
				}
			} else {
				apiResult
			}
		} catch (exception: IOException) {
			// Only IOException is caught; other exceptions reach the caller.
			apiResult = ApiResult.Exception(exception)
			exception.printStackTrace()
			FirebaseCrashlytics.getInstance().recordException(exception)
		}

		return apiResult
	}
}
