/*
 * Loads the communities list with a blocking Retrofit call and wraps the outcome in ApiResult,
 * leaving Loading only when no response was produced.
 */
package api

import android.content.Context
import app.background.ApiClientFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.networking.CommunitiesModel
import com.veldaren.app.networking.DatarainApiInterface
import retrofit2.Call

class CommunitiesListRequest : ApiCall<List<CommunitiesModel>>() {
	fun fetchCommunities(applicationContext: Context): ApiResult<List<CommunitiesModel>> {
		var apiResult: ApiResult<List<CommunitiesModel>> = ApiResult.Loading<Nothing>(null)
		try {
			val api: DatarainApiInterface? = ApiClientFactory.createApi(context = applicationContext)
			val communities: Call<List<CommunitiesModel>>? = api?.getCommunities()

			setCall(communities)

			val response = getCall()?.execute()

			apiResult = if (response != null) {
				if (response.isSuccessful) {
					// statusCode stays null here; a null body makes !! throw, and the catch turns
					// that into ApiResult.Exception.
					ApiResult.Success(response.body()!!)
				} else {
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
		} catch (exception: Exception) {
			// Catches every Exception, not only IOException, and records it in Crashlytics after
			// printing.
			exception.printStackTrace()
			apiResult = ApiResult.Exception(exception)
			FirebaseCrashlytics.getInstance().recordException(exception)
		}

		return apiResult
	}
}
