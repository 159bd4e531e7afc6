/*
 * Fetches the community screen cards for one community with a blocking Retrofit call and wraps the
 * outcome in ApiResult, returning Loading only when no response is obtained.
 */
package api

import android.content.Context
import app.background.ApiClientFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.networking.DatarainApiInterface
import com.veldaren.app.networking.RemoteScreenModel
import retrofit2.Call

class CommunityCardsRequest : ApiCall<RemoteScreenModel.CommunitiesScreenModel>() {
	fun fetchCommunityCards(applicationContext: Context, communityId: String?): ApiResult<RemoteScreenModel.CommunitiesScreenModel> {
		var apiResult: ApiResult<RemoteScreenModel.CommunitiesScreenModel> = ApiResult.Loading<Nothing>(null)
		try {
			val api: DatarainApiInterface? = ApiClientFactory.createApi(context = applicationContext)
			// communityId may be null and is passed to getCommunityCards unchanged.
			val communityPanels: Call<RemoteScreenModel.CommunitiesScreenModel>? = api?.getCommunityCards(communityId)

			setCall(communityPanels)

			val response = getCall()?.execute()

			apiResult = if (response != null) {
				if (response.isSuccessful) {
					ApiResult.Success(response.body()!!)
				} else {
					// Error text is the error body's string, or "null" when there is none.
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
			// Any Exception, including the one !! throws on a null success body, becomes
			// ApiResult.Exception.
			exception.printStackTrace()
			apiResult = ApiResult.Exception(exception)
			FirebaseCrashlytics.getInstance().recordException(exception)
		}

		return apiResult
	}
}
