/*
 * Sends one reaction entry to a collage as a blocking request and reduces the outcome to a
 * Boolean. It returns true only for a 2xx response, and false for any non-success response, a
 * missing API or a thrown exception.
 */
package api

import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.background.ApiClientFactory
import app.calllog.FirebaseLogUtils
import com.veldaren.app.networking.CollageReactionEntries
import com.veldaren.app.networking.DatarainApiInterface

class AddCollageReactionCall : ApiCall<Unit>() {

    fun addReactionToCollage(collageId:String, reactionId:String, shortenedUrlId: String): Boolean {
        return try {
            val api:DatarainApiInterface? = ApiClientFactory.createApi()
            setCall(api?.addReactionToCollage(collageId, listOf(
                CollageReactionEntries(reactionId, shortenedUrlId)
            )))

            // When createApi returns null, no call is stored and getCall is null, so the method
            // returns false without making a network request.
            val response = getCall()?.execute()
            if (response != null) {
                FirebaseLogUtils.logApiError(response = response)
            }
            if (response?.isSuccessful == true) {
                true
            } else {
                false
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(ex)
            false
        }
    }

}
