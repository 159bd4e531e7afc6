/*
 * Asks the server to sync emoji reactions for one reaction id. It returns true only on a
 * successful HTTP status. Any exception is printed and recorded in Crashlytics, and false is
 * returned.
 */
package api

import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.background.ApiClientFactory
import app.calllog.FirebaseLogUtils
import retrofit2.Response

public class SyncEmojiReactionsApiCall : ApiCall<Unit>() {

    fun syncEmojiReactions(
        reactionId: String,
    ): Boolean {
        try {
            val api = ApiClientFactory.createApi()
            setCall(api?.syncEmojiReactionsFromRTDB(reactionId))
            val response: Response<Unit>? = getCall()?.execute()
            // Every Response received, successful or not, is passed to logApiError.
            response?.let { FirebaseLogUtils.logApiError(it) }
            return response?.isSuccessful ?: false
        } catch (e: Exception) {
            e.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(e)
            return false
        }
    }
}
