/*
 * Fetches the user's TelvoRio scratch card list with a blocking call and wraps the outcome in
 * ApiResult, keeping Loading only when no response was obtained.
 */
package api

import android.content.Context
import app.background.ApiClientFactory
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.networking.DatarainApiInterface
import com.veldaren.app.networking.ScratchCardModel
import retrofit2.Call

class TelvoRioRequest : ApiCall<List<ScratchCardModel>>() {
	fun fetchTelvoRio(applicationContext: Context): ApiResult<List<ScratchCardModel>> {
		var apiResult: ApiResult<List<ScratchCardModel>> = ApiResult.Loading<Nothing>(null)
		try {
			val api: DatarainApiInterface? = ApiClientFactory.createApi(context = applicationContext)
			val telvoRioCall: Call<List<ScratchCardModel>>? = api?.getUserTelvoRio()
			setCall(telvoRioCall)
			val response = getCall()?.execute()

			apiResult = if (response != null) {
				if (response.isSuccessful) {
					// Success carries no status code; a null body makes !! throw into the catch
					// below.
					ApiResult.Success(response.body()!!)
				} else {
					// A missing error body becomes the text "null".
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
			// Any Exception is recorded in Crashlytics and returned as ApiResult.Exception.
			apiResult = ApiResult.Exception(exception)
			FirebaseCrashlytics.getInstance().recordException(exception)
		}

		return apiResult
	}
}
