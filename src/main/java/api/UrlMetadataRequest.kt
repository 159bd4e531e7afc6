/*
 * Fetches OGMetadata for a URL with a blocking call, returning the body on success and null
 * otherwise.
 */
package api

import android.content.Context
import app.background.ApiClientFactory
import app.calllog.FirebaseLogUtils
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldaren.app.networking.DatarainApiInterface
import com.veldaren.app.networking.OGMetadata

class UrlMetadataRequest : ApiCall<OGMetadata>() {

	fun fetchMetadata(url: String, applicationContext: Context): OGMetadata? {
		var metadata: OGMetadata? = null

		try {
			val api: DatarainApiInterface? = ApiClientFactory.createApi(context = applicationContext)
			setCall(api?.getMetadataFromUrl(url))
			// Every received response is logged before its body is kept; metadata stays null with
			// no response or on failure.
			getCall()?.execute()?.also { response ->
				response.also {
					FirebaseLogUtils.logApiError(it)
				}
				metadata = if (response.isSuccessful) response.body() else null
			}
		} catch (exception: Exception) {
			// Exceptions leave metadata null.
			exception.printStackTrace()
			FirebaseCrashlytics.getInstance().recordException(exception)
		}

		return metadata
	}
}
