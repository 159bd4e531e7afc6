/*
 * Refreshes an expired access token through the unauthenticated service and wraps the outcome in
 * ApiResult, logging only failed responses to FirebaseLogUtils.
 */
package api

import app.calllog.FirebaseLogUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.data.api.RefreshAccessTokenRequest
import com.veldaren.app.data.api.RefreshAccessTokenResponse
import com.veldaren.app.networking.RetrofitManager
import com.veldaren.app.networking.UnauthenticatedApiService

class RefreshTokenRequest : ApiCall<RefreshAccessTokenResponse>() {

	/**
	 * Gets its service from UnauthenticatedApiService rather than ApiClientFactory and passes the
	 * expired token with the request body. Loading is returned only if execute() gives null.
	 */
	fun refreshAccessToken(expiredAccessToken: String, refreshAccessTokenRequest: RefreshAccessTokenRequest): ApiResult<RefreshAccessTokenResponse> {
		var apiResult: ApiResult<RefreshAccessTokenResponse> = ApiResult.Loading<Nothing>(null)
		try {
			val refreshAccessTokenCall = UnauthenticatedApiService.getOrCreateAndGetApiService().refreshAccessTokenV2(
				expiredAccessToken,
				refreshAccessTokenRequest
			)

			setCall(refreshAccessTokenCall)

			val response = getCall()?.execute()

			// run yields null only for a null response, and the elvis then keeps Loading.
			apiResult = response?.run {
				if (isSuccessful) {
					ApiResult.Success(response.body()!!)
				} else {
					FirebaseLogUtils.logApiError(response)
					// The message comes from RetrofitManager.getErrorMessage on the error body,
					// falling back to response.message() when there is no body; the last field
					// holds the body object's toString text.
					ApiResult.Error(
						response.errorBody()?.let { RetrofitManager.getErrorMessage(it) } ?: response.message(),
						response.code(),
						response.headers().toString(),
						"${response.errorBody()}"
					)
				}
			} ?: apiResult
		} catch (exception: Exception) {
			// Any Exception, including the one !! throws on a null body, becomes
			// ApiResult.Exception.
			apiResult = ApiResult.Exception(exception)
			FirebaseCrashlytics.getInstance().recordException(exception)
		}

		return apiResult
	}
}
