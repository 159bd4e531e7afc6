/*
 * Posts an Open event with a blocking call and discards the OpenResponse body; each received
 * response goes to FirebaseLogUtils.logApiError.
 */
package api

import android.content.Context
import app.background.ApiClientFactory
import app.calllog.FirebaseLogUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.networking.DatarainApiInterface
import com.veldaren.app.networking.Open
import com.veldaren.app.networking.OpenResponse
import retrofit2.Call

class OpenRequest : ApiCall<OpenResponse>() {
	fun sendOpen(open: Open, applicationContext: Context) {
		try {
			// Uses the given context for createApi; a null api leaves the call null and nothing is
			// sent.
			val api: DatarainApiInterface? = ApiClientFactory.createApi(context = applicationContext)
			val openCall: Call<OpenResponse>? = api?.open(open)
			setCall(openCall)
			val response = getCall()?.execute()
			response?.also {
				FirebaseLogUtils.logApiError(it)
			}
		} catch (exception: Exception) {
			exception.printStackTrace()
			FirebaseCrashlytics.getInstance().recordException(exception)
		}
	}
}
