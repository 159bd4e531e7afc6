/*
 * Loads a video's reactions from ReactionRepository on the IO dispatcher and publishes them
 * through two LiveData streams. Only uploaded user reactions are kept. Each one is stamped with
 * the ids of the record it came from and sorted by start time. Emoji reactions are rebuilt with
 * their own entries sorted by time. Like and unlike requests go to the repository in background
 * coroutines, and the tracking methods push custom events through ClevertapEventsManager with
 * placeholders for missing values.
 */
package app.youtube.reactions

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.analytics.ClevertapEventsManager
import app.analytics.VideoProvider
import com.veldaren.app.networking.EmojiReaction
import com.veldaren.app.networking.EmojiReactionModel
import com.veldaren.app.networking.LikeOrUnlikeReactionRequest
import com.veldaren.app.networking.UserReaction
import com.veldaren.app.networking.UserReactionStatus
import com.veldaren.app.networking.YoutubeVideoDetails
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import reactions.ReactionRepository

class ReactionsVideosViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Lazy, so the repository is built on first use; onCleared reads it, which creates it there if
     * nothing used it before.
     */
    private val repository by lazy { ReactionRepository() }
    private val userReactionsLiveData by lazy { MutableLiveData<List<UserReaction>>() }
    private val emojiReactionsLiveData by lazy { MutableLiveData<List<EmojiReactionModel>>() }
    /**
     * Read-only views for observers; only this class posts new lists into the backing
     * MutableLiveData.
     */
    val userReactions: LiveData<List<UserReaction>>
        get() = userReactionsLiveData

    val emojiReactions: LiveData<List<EmojiReactionModel>>
        get() = emojiReactionsLiveData

    override fun onCleared() {
        super.onCleared()
        repository.clearAll()
    }

    /**
     * If the repository returns null, nothing is posted and observers keep whatever list they last
     * received.
     */
    fun fetchReactions(videoId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.fetchReactions(videoId)?.run {
                val uploadedReactions = mutableListOf<UserReaction>()
                val emojiReactions = mutableListOf<EmojiReactionModel>()
                // Each record adds its uploaded reactions and emoji models to the two shared
                // lists, so the results from all records are merged into one list per stream.
                forEach { youtubeVideoReactions ->
                    uploadedReactions.addAll(
                        youtubeVideoReactions.reactions?.filter { reaction ->
                            reaction.status == UserReactionStatus.UPLOADED.name
                        }?.map { reaction ->
                            // The reaction objects are updated in place with their parent's ids
                            reaction.sessionId = youtubeVideoReactions.sessionId
                            // A record whose reactions list is null adds nothing, because the null
                            // falls through to an empty list.
                            reaction.reactionId = youtubeVideoReactions.reactionId
                            reaction.shortUrlId = youtubeVideoReactions.shortUrlId
                            reaction
                        } ?: listOf()
                    )
                    // A new model is built for each emoji entry; sortedWith returns a new list, so
                    // the source model's list keeps its order.
                    youtubeVideoReactions.emojiReactions?.forEach { emojiReactionModel ->
                        emojiReactions.add(EmojiReactionModel(
                            userId = emojiReactionModel.userId,
                            reactions = emojiReactionModel.reactions.sortedWith(
                                EmojiReactionTimeComparator()
                            ),
                            userDetails = emojiReactionModel.userDetails
                        ))
                    }
                }
                // sortWith is stable, so times 300, 100, 100 become 100, 100, 300 with the two
                // 100s kept in arrival order.
                if (uploadedReactions.size > 1) {
                    uploadedReactions.sortWith(UserReactionTimeComparator())
                }
                // postValue is used because this runs on an IO thread, where setValue is not
                // allowed.
                userReactionsLiveData.postValue(uploadedReactions)
                emojiReactionsLiveData.postValue(emojiReactions)
            }
        }
    }

    fun likeReaction(
        reactionCreatorUserId: String,
        reactionShortUrlId: String,
        youtubeVideoId: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Liking goes through enqueueLikeOrUnlike, while unliking below calls
            // sendLikeOrUnlike; both take the same request shape.
            repository.enqueueLikeOrUnlike(
                LikeOrUnlikeReactionRequest(
                    reactionCreatorUserId = reactionCreatorUserId,
                    reactionShortUrlId = reactionShortUrlId,
                    youtubeVideoId = youtubeVideoId
                )
            )
        }
    }

    fun unLikeReaction(
        reactionCreatorUserId: String,
        reactionShortUrlId: String,
        youtubeVideoId: String
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            repository.sendLikeOrUnlike(
                LikeOrUnlikeReactionRequest(
                    reactionCreatorUserId = reactionCreatorUserId,
                    reactionShortUrlId = reactionShortUrlId,
                    youtubeVideoId = youtubeVideoId
                )
            )
        }
    }

    // Analytics
    var reactionCounts: Map<String, Int>? = null
    /**
     * Session and reaction ids come from the stamping in fetchReactions; when either is null the
     * event records the text "Null".
     */
    fun trackReactionLiked(
        userReaction: UserReaction,
        videoId: String,
        shortUrlId: String
    ) = ClevertapEventsManager.pushCustomEvent(
        getApplication(),
        eventName = "Reaction Liked",
        map = mapOf(
            "Session ID" to (userReaction.sessionId ?: "Null"),
            "Reaction Id" to (userReaction.reactionId ?: "Null"),
            "Short URL Id" to shortUrlId,
            "Content Type" to VideoProvider.YOUTUBE.label,
            "Content Id" to videoId
        ))

    fun trackReactionUnliked(
        userReaction: UserReaction,
        videoId: String,
        shortUrlId: String
    ) = ClevertapEventsManager.pushCustomEvent(
        getApplication(),
        eventName = "Reaction Unliked",
        map = mapOf(
            "Session ID" to (userReaction.sessionId ?: "Null"),
            "Reaction Id" to (userReaction.reactionId ?: "Null"),
            "Short URL Id" to shortUrlId,
            "Content Type" to VideoProvider.YOUTUBE.label,
            "Content Id" to videoId
        ))

    fun trackVideoToggled(
        isVideoPlaying: Boolean,
        reactionsPlaying: Int,
        youtubeVideoDetails: YoutubeVideoDetails?,
        playbackTime: Int?
    ) {
        // From and To are mirror images: with isVideoPlaying true the event reads From "Off" To
        // "On". A null playbackTime is sent as -1L, and a missing video id is sent as "Null".
        ClevertapEventsManager.pushCustomEvent(
            getApplication(),
            eventName = "Reaction Feed Video Toggled",
            map = mapOf(
                "From" to (if (isVideoPlaying) "Off" else "On"),
                "To" to (if (isVideoPlaying) "On" else "Off"),
                "Content Type" to VideoProvider.YOUTUBE.label,
                "Content Id" to (youtubeVideoDetails?.id ?: "Null"),
                "Playback Position" to (playbackTime ?: -1L),
                "Reactions Playing" to reactionsPlaying
            )
        )
    }

    /**
     * Replaces the whole emoji list for observers. postValue lets callers on any thread use it.
     */
    fun publishEmojiReactions(emojiReactions: List<EmojiReactionModel>) {
        emojiReactionsLiveData.postValue(emojiReactions)
    }

    private class UserReactionTimeComparator : Comparator<UserReaction> {
        override fun compare(userReaction1: UserReaction, userReaction2: UserReaction): Int {
            // If fromTimeMillis is nullable, compareValues treats null as smaller, so untimed
            // reactions sort first.
            return compareValues(userReaction1.fromTimeMillis, userReaction2.fromTimeMillis)
        }
    }

    private class EmojiReactionTimeComparator : Comparator<EmojiReaction> {
        override fun compare(emojiReaction1: EmojiReaction, emojiReaction2: EmojiReaction): Int {
            // The same ordering by reactedAt puts each user's emoji entries in time order before
            // they are published.
            return compareValues(emojiReaction1.reactedAt, emojiReaction2.reactedAt)
        }
    }
}
