/*
 * Forwards reaction, collage, open and category calls to request helpers and repositories. Each
 * request helper is created on first use and then reused. The helpers sit in nullable fields that
 * are filled by the method that needs them, while ReactionRequest sits behind a Kotlin lazy.
 * releaseAll cancels every helper that exists and also the ReactionRequest. Category lists and
 * prompt details are memoized: getCategories fills cachedCategories, getSortedCategories builds
 * sortedCategories, and clearCache drops both so the next call fetches again.
 */
package app.reactions

import android.content.Context
import app.background.EmojiReactionRepository
import app.background.ReactionRepository
import app.calllog.getSuggestedCategories
import app.calllog.getVideoIds
import api.AddCollageReactionCall
import api.OpenRequest
import api.ReactionRequest
import api.SyncEmojiReactionsApiCall
import api.UploadReactionsCall
import com.google.firebase.database.DatabaseReference
import com.veldaren.app.networking.Open
import com.veldaren.app.networking.ReactionModel
import com.veldaren.app.networking.Responses
import com.veldaren.app.networking.ShareCTAPromptDetails
import com.veldaren.app.networking.SuggestedYoutubeCategory
import com.veldaren.app.utils.getCollageCtaPromptDetails
import io.realm.Realm

class ReactionsRepository {

    /**
     * Written only by getCategories; getSortedCategories reads this field but never stores into
     * it.
     */
    private var cachedCategories: List<SuggestedYoutubeCategory>? = null
    /**
     * Reused until clearCache runs, except that any call with a realm rebuilds it.
     */
    private var sortedCategories: List<SuggestedYoutubeCategory>? = null
    /**
     * clearCache does not reset this field. A null result from getCollageCtaPromptDetails leaves
     * it null, so the lookup runs again on the next call.
     */
    private var promptDetails: List<ShareCTAPromptDetails>? = null
    private var videoReactionStore: UploadReactionsCall? = null
    private var collageReactionStore: AddCollageReactionCall? = null
    private var reactionStatusStore: SyncEmojiReactionsApiCall? = null
    private var openHandler: OpenRequest? = null

    private val lazyStore = lazy { ReactionRequest() }
    private fun getLazyStore(): ReactionRequest = lazyStore.value

    fun recordReaction(reactionId: String, collageId: String, shortenedUrlId: String) {
        // Created on the first call and kept, so later calls and releaseAll act on the same
        // instance.
        val store = collageReactionStore ?: AddCollageReactionCall().also {
            collageReactionStore = it
        }
        store.addReactionToCollage(collageId, reactionId, shortenedUrlId)
    }

    fun releaseAll() {
        // getLazyStore forces the lazy, so if no ReactionRequest was used yet, one is built here
        // only to be cancelled.
        getLazyStore().cancel()
        openHandler?.cancel()
        videoReactionStore?.cancel()
        collageReactionStore?.cancel()
        reactionStatusStore?.cancel()
    }

    fun clearCache() {
        cachedCategories = null
        sortedCategories = null
    }

    fun getPromptDetails(): List<ShareCTAPromptDetails>? {
        if (promptDetails == null) {
            promptDetails = getCollageCtaPromptDetails()
        }
        return promptDetails
    }

    fun getReaction(shortUrl: String): ReactionModel? {
        return getLazyStore().findReactionByShortUrl(shortUrl)
    }

    fun getCollage(collageId: String): Responses.GetCollageResponse? {
        return ReactionRepository.fetchCollage(collageId)
    }

    fun getSortedCategories(
        context: Context,
        realm: Realm? = null,
    ): List<SuggestedYoutubeCategory>? {
        // Rebuilds when nothing is cached or when a realm is passed. A call without a realm
        // returns the cached list unchanged.
        if (sortedCategories == null || realm != null) {
            // The fallback fetch is not stored in cachedCategories, so rebuilds fetch again until
            // getCategories has run.
            val base = cachedCategories ?: getSuggestedCategories(context)
            val watched = realm?.let { getVideoIds(it) }
                ?.takeIf { it.isNotEmpty() }

            sortedCategories = when {
                // Matching categories come first, and each group is sorted by order. For example,
                // orders 3, 1, 2 with 2 in watched give [2] and then [1, 3], so the result is 2,
                // 1, 3.
                watched != null -> buildList {
                    addAll(
                        base.filter { it.order in watched }.sortedBy { it.order }
                    )
                    addAll(
                        base.filter { it.order !in watched }.sortedBy { it.order }
                    )
                }
                else -> base
            }
        }
        return sortedCategories
    }

    fun getCategories(context: Context): List<SuggestedYoutubeCategory>? {
        // A null fetch result is not stored, so the next call fetches again.
        return cachedCategories ?: getSuggestedCategories(context).also {
            cachedCategories = it
        }
    }

    fun updateCollage(collageId: String, reactionsRealm: Realm) {
        ReactionRepository.markCollageOpened(collageId, reactionsRealm)
    }

    fun addReactionListener(
        reactionId: String, listener: DatabaseReference.CompletionListener,
    ) {
        EmojiReactionRepository.observeReaction(
            reactionId,
            listener,
        )
    }

    fun handleOpen(open: Open, applicationContext: Context) {
        // Uses the same create-once pattern as the other helpers; the handler built here is the
        // one releaseAll cancels.
        val handler = openHandler ?: OpenRequest().also {
            openHandler = it
        }
        handler.sendOpen(open, applicationContext)
    }

    fun sendReaction(
        reactionsRealm: Realm,
        videoId: String,
        reactionId: String,
        userId: String,
        unicode: String,
        reactTimestamp: Int,
        onFirstEmoji: () -> Unit,
    ) {
        // onFirstEmoji is passed on as onFirstEmojiSuccess; this class neither calls it nor keeps
        // it.
        EmojiReactionRepository.addReaction(
            reactionsRealm = reactionsRealm,
            videoId = videoId,
            userId = userId,
            reactionId = reactionId,
            unicode = unicode,
            reactTimestamp = reactTimestamp,
            onFirstEmojiSuccess = onFirstEmoji,
        )
    }

    fun hasReaction(reactionId: String): Boolean {
        val store = reactionStatusStore ?: SyncEmojiReactionsApiCall().also {
            reactionStatusStore = it
        }
        return store.syncEmojiReactions(reactionId)
    }

    fun getVideoReactions(
        reactionId: String,
        videoId: String,
    ): Pair<String?, String?>? {
        val store = videoReactionStore ?: UploadReactionsCall().also {
            videoReactionStore = it
        }
        return store.uploadReactions(reactionId, videoId)
    }
}
