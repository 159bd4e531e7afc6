/*
 * Uploads one reaction tied to a video id. It returns the first result's shortened URL id and
 * reaction object id as a Pair, or null when no successful response arrives.
 */
package api

import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.background.ApiClientFactory
import app.calllog.FirebaseLogUtils
import com.veldaren.app.networking.DatarainApiInterface
import com.veldaren.app.networking.ReactionModel
import com.veldaren.app.networking.Responses

class UploadReactionsCall : ApiCall<List<Responses.UploadReactionResponse>>() {
    fun uploadReactions(
        reactionId: String,
        videoId: String
    ): Pair<String?, String?>? {
        var reactionShortenedUrl: Pair<String?, String?>? = null
        try {
            val api: DatarainApiInterface? = ApiClientFactory.createApi()
            setCall(
                api?.uploadReactions(
                    listOf(
                        ReactionModel(
                            reactionId,
                            youtubeVideoId = videoId
                        )
                    )
                )
            )
            val response = getCall()?.execute()
            // Every non-null response is passed to FirebaseLogUtils.logApiError before success is
            // checked.
            if (response != null) {
                FirebaseLogUtils.logApiError(response)
                if (response.isSuccessful) {
                    // Only element 0 is read, so an empty or null body gives Pair(null, null);
                    // callers must check both parts, not just whether the Pair itself is null.
                    reactionShortenedUrl = Pair<String?, String?>(
                        // Shortened Url ID
                        response.body()?.getOrNull(0)?.shortUrlId,
                        // Reaction ID
                        response.body()?.getOrNull(0)?.reactionObjectId
                    )
                }
            }
        } catch (ex: Exception) {
            // Exceptions are recorded and not rethrown, which leaves the null result in place.
            ex.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(ex)
        }
        return reactionShortenedUrl
    }
}
