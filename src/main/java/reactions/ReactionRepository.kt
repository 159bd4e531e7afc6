/*
 * Puts three lazily created request objects behind one class. One looks up a video's reactions,
 * the enqueue method calls likeReaction on the second, and the send method calls unlikeReaction on
 * the third. Each lookup first cancels the lookup source's pending work. Because of the lazy
 * delegates, clearAll creates any source not used yet just to cancel it.
 */
package reactions

import api.LikeReactionRequest
import api.ReactionRequest
import api.UnlikeReactionApiCall
import com.veldaren.app.networking.LikeOrUnlikeReactionRequest
import com.veldaren.app.networking.ReactionModel

class ReactionRepository {
    private val localSource by lazy { ReactionRequest() }
    private val likeSource by lazy { LikeReactionRequest() }
    private val remoteSource by lazy { UnlikeReactionApiCall() }

    fun fetchReactions(videoId: String): List<ReactionModel>? {
        localSource.cancel()
        return localSource.findReactions(videoId)
    }

    fun clearAll() {
        localSource.cancel()
        likeSource.cancel()
        remoteSource.cancel()
    }

    fun enqueueLikeOrUnlike(likeOrUnlikeReactionRequest: LikeOrUnlikeReactionRequest) {
        likeSource.likeReaction(likeOrUnlikeReactionRequest)
    }

    fun sendLikeOrUnlike(likeOrUnlikeReactionRequest: LikeOrUnlikeReactionRequest) {
        remoteSource.unlikeReaction(likeOrUnlikeReactionRequest)
    }
}
