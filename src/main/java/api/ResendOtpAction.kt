/*
 * Asks the unauthenticated service to resend an OTP with a blocking call and wraps the reply in
 * ApiResult.
 */
package api

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.data.api.ResendOtpRequest
import com.veldaren.app.data.api.ResendOtpResponse
import com.veldaren.app.networking.UnauthenticatedApiService
import retrofit2.Call

class ResendOtpAction : ApiCall<ResendOtpResponse>() {
	fun resendOtp(resendOtpRequest: ResendOtpRequest, applicationContext: Context): ApiResult<ResendOtpResponse> {
		var apiResult: ApiResult<ResendOtpResponse> = ApiResult.Loading<Nothing>(null)
		try {
			// The service getter takes true and the application context here; its call is
			// non-null, so Loading survives only if getCall returns null or execute gives no
			// response.
			val resendOtpCall: Call<ResendOtpResponse> = UnauthenticatedApiService.getOrCreateAndGetApiService(
				true,
				applicationContext
			).resendOtp(resendOtpRequest)

			setCall(resendOtpCall)

			val response = getCall()?.execute()

			apiResult = if (response != null) {
				if (response.isSuccessful) {
					val result = response.body()!!
					ApiResult.Success(result)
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
			// Exceptions are recorded in Crashlytics without printing, then returned as
			// ApiResult.Exception.
			apiResult = ApiResult.Exception(exception)
			FirebaseCrashlytics.getInstance().recordException(exception)
		}

		return apiResult
	}
}
