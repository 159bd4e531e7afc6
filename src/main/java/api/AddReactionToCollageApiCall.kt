/*
 * Sends a collage's reaction list through the API from ApiClientFactory and reports whether the
 * HTTP call succeeded.
 */
package api

import app.background.ApiClientFactory
import app.calllog.FirebaseLogUtils
import com.veldaren.app.networking.CollageReactionEntries
import retrofit2.Response

public class AddReactionToCollageApiCall : ApiCall<Unit>() {

    fun addReactionToCollage(
        collageId: String,
        reactionsList: List<CollageReactionEntries>,
    ): Boolean {
        val api = ApiClientFactory.createApi()
        setCall(api?.addReactionToCollage(collageId, reactionsList))
        val response: Response<Unit>? = getCall()?.execute()
        response?.let { FirebaseLogUtils.logApiError(it) }
        // Gives false when no Response was obtained; exceptions from execute are not caught here.
        return response?.isSuccessful ?: false
    }
}
