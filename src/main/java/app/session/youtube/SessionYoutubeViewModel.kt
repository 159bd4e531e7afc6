/*
 * Backs the YouTube viewing screen of a call session. It keeps the category tab in two integer
 * settings of the auxiliary Realm and loads suggested and selected categories into LiveData. It
 * sends and syncs emoji reactions and collages through a ReactionsRepository, and pushes analytics
 * events to CleverTap, two of them also to AppsFlyer. Repository and Realm work in the fetch and
 * reaction methods runs on Dispatchers.IO inside viewModelScope and reaches observers through
 * postValue. The auxiliary Realm opened at construction serves the tab and category methods and is
 * closed in onCleared, where repository.releaseAll is also called.
 */
package app.session.youtube

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.analytics.ActivitySource
import app.analytics.AppsFlyerAnalytics
import app.analytics.ClevertapEventsManager
import app.analytics.RoomEvent
import app.analytics.VideoProvider
import app.background.ReactionRepository
import app.call.CallScreenView
import app.calllog.findCurrentCategoryIndex
import app.calllog.getVideoIds
import app.calllog.moveToNext
import app.calllog.moveToPrevious
import app.calllog.parseDurationToMillis
import app.contacts2.getIntSetting
import app.contacts2.getOrCreateUserProfile
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import app.data.realm.ProfileRealm
import app.data.realm.ReactionsRealm
import com.google.firebase.database.DatabaseError
import app.reactions.ReactionsRepository
import com.google.firebase.database.DatabaseReference
import com.veldaren.app.data.db.Reactions
import com.veldaren.app.networking.Open
import com.veldaren.app.networking.ReactionModel
import com.veldaren.app.networking.Responses
import com.veldaren.app.networking.SessionYoutubeDetails
import com.veldaren.app.networking.ShareCTAPromptDetails
import com.veldaren.app.networking.SuggestedYoutubeCategory
import com.veldaren.app.networking.UserReaction
import com.veldaren.app.networking.UserReactionStatus
import com.veldaren.app.networking.VideoStatsModel
import com.veldaren.app.networking.YoutubeVideoDetails
import com.veldaren.app.utils.CompetitionManager
import io.realm.Realm
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Takes a call session that may be null; most session fields in events then fall back to the
 * string "Null", and trackVideoStats sends nothing. Instances come from ViewModelFactory below,
 * because the default factory for an AndroidViewModel can only pass the Application.
 */
class SessionYoutubeViewModel(
    application: Application,
    private val session: CallScreenView?
) : AndroidViewModel(application) {

    // Share CTA-s
    fun trackShareNudgeShown(shareCTAPromptDetails: ShareCTAPromptDetails) {
        // A missing video ID or prompt text is sent as the string "Null" rather than left out of
        // the event.
        ClevertapEventsManager.pushCustomEvent(
            getApplication(), "Share Nudge Shown",
            mapOf(
                "Video ID" to (shareCTAPromptDetails.videoId ?: "Null"),
                "Prompt" to (shareCTAPromptDetails.promptText ?: "Null")
            )
        )
    }

    fun getShareCTAPromptDetails() = repository.getPromptDetails()

    /**
     * Auxiliary Realm instance kept for the ViewModel's lifetime. It backs settings 90 and 91,
     * getVideoIds, findCurrentCategoryIndex and the moveToNext/moveToPrevious helpers, and is
     * closed in onCleared.
     */
    private val realm = AuxiliaryRealm.realm
    /**
     * Reactions Realm instance passed to sendReaction and updateCollage. The coroutine work below
     * opens its own ReactionsRealm.realm, since a Realm instance is confined to the thread that
     * opened it.
     */
    private val reactionsRealm = ReactionsRealm.realm
    /**
     * Decides what saveSelectedTab writes. While true, the tab index goes to setting 90; once
     * getSelectedTab clears it, the next save only resets setting 91. It starts true, and only
     * getSelectedTab finding no stored tab sets it to true again.
     */
    private var autoSelectTab = true

    // Setting 90 holds the selected category tab, setting 91 its auto-selection state
    fun getSelectedTab(): Int {
        // Reads the stored tab, with -1 marking that nothing is stored. If nothing is stored, the
        // result is 3 and autoSelectTab is true. A stored 0 with setting 91 at 1 gives 1 and turns
        // autoSelectTab off. Any other stored value is returned as it is and leaves autoSelectTab
        // unchanged.
        var selectedTab = getIntSetting(
            90,
            -1,
            realm
        )
        if (selectedTab == -1) {
            selectedTab = 3
            autoSelectTab = true
        }
        if (selectedTab == 0 && getIntSetting(91, 0, realm) == 1) {
            selectedTab = 1
            autoSelectTab = false
        }
        return selectedTab
    }

    /**
     * Reads through the given realm, not the reactionsRealm field.
     */
    fun getSuggestedCategories(auxRealm: Realm): List<SuggestedYoutubeCategory>? {
        // This method does not close auxRealm; the caller keeps ownership of it.
        return repository.getSortedCategories(getApplication(), auxRealm)
    }

    fun saveSelectedTab(tabIndex: Int) {
        // Suppose setting 90 is 0 and setting 91 is 1, so getSelectedTab returned 1. A later
        // saveSelectedTab(2) only writes 0 to setting 91 and leaves setting 90 at 0, so
        // isCategoryPromptPending then returns true.
        if (autoSelectTab) {
            // Indexes outside 0..3 are dropped without a write, so -1 or 4 never overwrite the
            // stored tab.
            if (tabIndex > -1 && tabIndex < 4)
                setIntSetting(
                    realm,
                    90,
                    tabIndex
                )
        } else {
            // In this branch tabIndex is ignored entirely.
            setIntSetting(realm, 91, 0)
        }
    }

    /**
     * Steps the stored position with moveToNext. Does nothing when
     * getSortedCategories returns null.
     */
    fun saveSuggestedCategories() {
        // Uses the repository overload without a realm argument, while moveToNext writes through
        // the realm field.
        repository.getSortedCategories(getApplication())?.let {
            moveToNext(realm, it)
        }
    }

    /**
     * Steps the stored position with moveToPrevious. Does nothing when
     * getSortedCategories returns null.
     */
    fun saveSelectedCategories() {
        repository.getSortedCategories(getApplication())?.let {
            moveToPrevious(realm, it)
        }
    }

    /**
     * Sends the same session, content and selection fields as trackCategorySelectorShown, plus
     * Time Spent, but no Current Category.
     */
    fun trackCategorySelectorDismissed(
        videoDetails: YoutubeVideoDetails?,
        promptShown: Boolean,
        timeSpent: Long
    ) {
        // "Selected Categories" lists the labels of categories whose order is in
        // getVideoIds, e.g. "[A,B]". An empty match, or no LiveData value yet, is
        // sent as "Null", never "[]".
        ClevertapEventsManager.pushCustomEvent(
            getApplication(),
            "Category Selector Dismissed",
            mapOf(
                "Session ID" to (session?.callDetails?.sessionId ?: "Null"),
                "Call Id" to (session?.callDetails?.sessionCallId ?: "Null"),
                "Content Type" to VideoProvider.YOUTUBE.label,
                "Content Id" to (videoDetails?.id ?: "Null"),
                "Selected Categories" to (getSelectedCategoriesLiveData().value?.filter {
                    (getVideoIds(realm) ?: emptySet()).contains(it.order)
                }?.takeIf { it.isNotEmpty() }?.map { it.label }
                    ?.joinToString(",", "[", "]") ?: "Null"),
                "Initial Category Selection Prompt" to promptShown,
                "Time Spent" to timeSpent
            )
        )
    }

    fun trackCategorySelectorShown(videoDetails: YoutubeVideoDetails?, promptShown: Boolean) {
        // Current Category is the entry of the selected-categories list at the index
        // findCurrentCategoryIndex reports for that list. getOrNull turns an out-of-range index
        // into "Null". Until fetchSelectedCategories has posted a value, the LiveData holds
        // nothing, so both category fields come out as "Null".
        ClevertapEventsManager.pushCustomEvent(
            getApplication(),
            "Category Selector Shown",
            mapOf(
                "Session ID" to (session?.callDetails?.sessionId ?: "Null"),
                "Call Id" to (session?.callDetails?.sessionCallId ?: "Null"),
                "Content Type" to VideoProvider.YOUTUBE.label,
                "Content Id" to (videoDetails?.id ?: "Null"),
                "Current Category" to (getSelectedCategoriesLiveData().value?.getOrNull(
                    findCurrentCategoryIndex(realm, getSelectedCategoriesLiveData().value ?: emptyList())
                )?.label ?: "Null"),
                "Selected Categories" to (getSelectedCategoriesLiveData().value?.filter {
                    (getVideoIds(realm) ?: emptySet()).contains(it.order)
                }?.takeIf { it.isNotEmpty() }?.map { it.label }
                    ?.joinToString(",", "[", "]") ?: "Null"),
                "Initial Category Selection Prompt" to promptShown
            )
        )
    }

    fun trackChangeCategoryTapped(videoDetails: YoutubeVideoDetails?) {
        // Current Category here comes from the video's own category, not from the
        // selected-categories LiveData used by the selector events.
        ClevertapEventsManager.pushCustomEvent(
            getApplication(),
            "Change Category Tapped",
            mapOf(
                "Session ID" to (session?.callDetails?.sessionId ?: "Null"),
                "Call Id" to (session?.callDetails?.sessionCallId ?: "Null"),
                "Content Type" to VideoProvider.YOUTUBE.label,
                "Content Id" to (videoDetails?.id ?: "Null"),
                "Current Category" to (videoDetails?.category ?: "Null")
            )
        )
    }

    // Prompt
    fun isCategoryPromptPending(): Boolean {
        // True only when setting 90 was explicitly stored as 0 and setting 91 is not 1. With
        // nothing stored, the -1 default makes it false.
        return getIntSetting(90, -1, realm) == 0 && getIntSetting(91, 0, realm) != 1
    }

    // Reactions
    fun clearReactionCache() {
        repository.clearCache()
    }

    fun pushEmojiReaction(
        videoId: String,
        reactionId: String,
        unicode: String,
        timestamp: Int,
    ) {
        // Opened on the calling thread only to read the user's id. It is closed as soon as
        // sendReaction returns, and the callback never touches it.
        val profileRealm = ProfileRealm.realm
        val creatorId = profileRealm.getOrCreateUserProfile().mongodbObjectId
        // Without a profile id, nothing is sent and the callback never runs.
        if (creatorId != null) {
            // The trailing lambda is the callback to sendReaction. It moves to an IO coroutine to
            // fetch the reaction's link ids and store them in the reactions Realm.
            repository.sendReaction(reactionsRealm, videoId, reactionId, creatorId, unicode, timestamp) {
                viewModelScope.launch(Dispatchers.IO) {
                    // The pair's first value goes to shortenedUrlId and its second to
                    // mongoObjectId or mongodbReactionId. A null result skips all the Realm work,
                    // including opening and closing the instance.
                    repository.getVideoReactions(reactionId, videoId)?.let { shortenedUrls ->
                        val ref = ReactionsRealm.realm
                        var isNew = false
                        // The transaction only updates a row that already exists. A missing row is
                        // created afterwards by ReactionRepository.addEmojiReaction, outside the
                        // transaction, and isNew carries that decision out of it.
                        ref.executeTransaction {
                            val reactions = it.where(Reactions::class.java)
                                .equalTo("reactionId", reactionId)
                                .findFirst()
                            if (reactions == null) {
                                isNew = true
                                return@executeTransaction
                            }
                            reactions?.shortenedUrlId = shortenedUrls.first
                            reactions?.mongoObjectId = shortenedUrls.second
                        }
                        if (isNew) {
                            ReactionRepository.addEmojiReaction(
                                ref,
                                videoId,
                                reactionId,
                                linkedShortUrlId = shortenedUrls.first,
                                mongodbReactionId = shortenedUrls.second
                            )
                        }
                        // Closed on the same IO thread that opened it, as Realm requires.
                        ref.close()
                    }
                }
            }
        }
        profileRealm.close()
    }

    fun markEmojiReactionsCompletedAndSync(reactionId: String, collageId: String?) {
        // Registers a repository listener for the reaction. Each callback, with its error and
        // database reference, is handed to markEmojiReactionCompleted.
        repository.addReactionListener(reactionId) { error, reference ->
            markEmojiReactionCompleted(reactionId, collageId, error, reference)
        }
    }

    private fun markEmojiReactionCompleted(reactionId: String, collageId: String?, error: DatabaseError?, reference: DatabaseReference) {
        // Only a listener call without an error leads to recording. The reaction is recorded only
        // when its row already has a non-empty shortenedUrlId, the repository still holds the
        // reaction and collageId is known.
        if (error == null) {
            viewModelScope.launch(Dispatchers.IO) {
                // A fresh instance is opened inside the IO coroutine and closed there, because the
                // Realm fields belong to the thread that built the ViewModel.
                val ref = ReactionsRealm.realm
                ref.where(Reactions::class.java).equalTo("reactionId", reactionId).isNotEmpty("shortenedUrlId").findFirst()?.let { reactions ->
                    if (repository.hasReaction(reactionId) && collageId != null) {
                        reactions.shortenedUrlId?.let { shortUrl ->
                            repository.recordReaction(reactions.reactionId, collageId, shortUrl)
                        }
                    }
                }
                ref.close()
            }
        }
    }

    fun fetchReactionByShortUrl(shortUrl: String) {
        // Runs handleOpen before the fetch. It then keeps only entries whose status equals
        // UPLOADED.name and copies the parent's shortUrlId into each kept entry. For example,
        // entries with statuses UPLOADED, another status, UPLOADED leave a list of two. A null
        // reaction is posted as null.
        viewModelScope.launch(Dispatchers.IO) {
            repository.handleOpen(Open(reactionShortUrlId = shortUrl), getApplication())
            val reaction = repository.getReaction(shortUrl)
            val filteredReactions = ArrayList<UserReaction>()
            reaction?.reactions?.forEach {
                if (it.status == UserReactionStatus.UPLOADED.name) {
                    it.shortUrlId = reaction.shortUrlId
                    filteredReactions.add(it)
                }
            }
            reaction?.reactions = filteredReactions
            // postValue is used because this runs on an IO thread, where setValue would throw.
            reactionLiveData.postValue(reaction)
        }
    }

    fun fetchReactionsCollage(collageId: String) {
        // Applies the same filtering as fetchReactionByShortUrl to every reaction document of the
        // collage. Each document keeps only its UPLOADED entries, tagged with its own shortUrlId.
        // A null collage is posted as null.
        viewModelScope.launch(Dispatchers.IO) {
            repository.handleOpen(Open(collageId = collageId), getApplication())
            val collage = repository.getCollage(collageId)
            collage?.reactionDocs?.forEach { reaction ->
                val filteredReactions = ArrayList<UserReaction>()
                reaction.reactions?.forEach {
                    if (it.status == UserReactionStatus.UPLOADED.name) {
                        it.shortUrlId = reaction.shortUrlId
                        filteredReactions.add(it)
                    }
                }
                reaction.reactions = filteredReactions
            }
            collageResponse.postValue(collage)
        }
    }

    // Fetching categories
    fun fetchSuggestedCategories() {
        viewModelScope.launch(Dispatchers.IO) {
            // Posts whatever getCategories returns, null included, from the IO thread.
            suggestedCategories.postValue(repository.getCategories(getApplication()))
        }
    }

    fun fetchSelectedCategories() {
        viewModelScope.launch(Dispatchers.IO) {
            // Opens a separate auxiliary Realm on this IO thread rather than using the realm
            // field, and closes it once the sorted list has been posted.
            val realm = AuxiliaryRealm.realm
            selectedCategories.postValue(repository.getSortedCategories(getApplication(), realm))
            realm.close()
        }
    }

    /**
     * Both getters expose the mutable holders as read-only LiveData; values reach them only
     * through the fetch methods above.
     */
    fun getSuggestedCategoriesLiveData(): LiveData<List<SuggestedYoutubeCategory>> = suggestedCategories
    fun getSelectedCategoriesLiveData(): LiveData<List<SuggestedYoutubeCategory>> = selectedCategories

    private val suggestedCategories = MutableLiveData<List<SuggestedYoutubeCategory>>()
    private val selectedCategories = MutableLiveData<List<SuggestedYoutubeCategory>>()

    private val repository = ReactionsRepository()
    /**
     * Created on first access, from either fetchReactionByShortUrl or getReactionLiveData.
     */
    private val reactionLiveData by lazy { MutableLiveData<ReactionModel>() }
    fun subscribeToCollage(collageId: String) {
        // Uses the reactionsRealm field rather than opening a new instance.
        repository.updateCollage(collageId, reactionsRealm)
    }

    private val collageResponse = MutableLiveData<Responses.GetCollageResponse>()

    fun getCollageLiveData(): LiveData<Responses.GetCollageResponse> = collageResponse
    fun getReactionLiveData(): LiveData<ReactionModel> {
        return reactionLiveData
    }

    // analytics
    fun trackCollageOpened(source: String, collageId: String, reactions: Int) {
        ClevertapEventsManager.pushCustomEvent(
            getApplication(), "Collage Opened", mapOf(
                "Source" to source,
                "Collage ID" to collageId,
                "Count of Reactions" to reactions
            )
        )
    }

    fun trackCompetitionExited(competitionId: String?, exitTime: Long?) {
        // When competitionId is null, the return inside the map argument ends the method before
        // anything is pushed. Time Taken is now minus exitTime; an exit time 4,000 ms in the past
        // gives 4000. A null exitTime makes both terms the current time, giving 0 or a few
        // milliseconds.
        ClevertapEventsManager.pushCustomEvent(
            getApplication(), "Competition Exited", mapOf(
                "Session ID" to (session?.callDetails?.sessionId ?: "Null"),
                "Call Id" to (session?.callDetails?.sessionCallId ?: "Null"),
                "Competition ID" to (competitionId ?: "Null"),
                "Time Taken" to (System.currentTimeMillis() - (exitTime ?: System.currentTimeMillis())),
                "Variant" to (CompetitionManager.fetchCompetition(competitionId ?: return)?.variant ?: "Null")
            )
        )
    }

    fun trackNotificationShown(competitionId: String?, videoId: String?) {
        ClevertapEventsManager.pushCustomEvent(
            getApplication(), "Notification Shown", mapOf(
                "Session ID" to (session?.callDetails?.sessionId ?: "Null"),
                "Call Id" to (session?.callDetails?.sessionCallId ?: "Null"),
                "Type" to RoomEvent.COMPETITION.label,
                "Competition ID" to (competitionId ?: "Null"),
                "Content Type" to VideoProvider.YOUTUBE.label,
                "Content Id" to (videoId ?: "Null")
            )
        )
    }

    fun trackCompetitionScreenShown(competitionId: String) {
        // Source is fixed to the notification label. Variant is "Null" when CompetitionManager has
        // no competition for this id.
        ClevertapEventsManager.pushCustomEvent(
            getApplication(), "Competition Screen Shown", mapOf(
                "Session ID" to (session?.callDetails?.sessionId ?: "Null"),
                "Call Id" to (session?.callDetails?.sessionCallId ?: "Null"),
                "Competition ID" to competitionId,
                "Source" to ActivitySource.NOTIFICATION.label,
                "Variant" to (CompetitionManager.fetchCompetition(competitionId)?.variant ?: "Null")
            )
        )
    }

    fun trackDeeplinkAction(url: String?, type: String?) {
        // Nothing is tracked unless both url and type are present, so this event never carries
        // "Null".
        if (type == null || url == null) return
        ClevertapEventsManager.pushCustomEvent(
            getApplication(), "Action Taken From Notification", mapOf(
                "Deeplink" to url,
                "Type" to type
            )
        )
    }

    fun trackCompetitionStartedAction(id: String?, competitionId: String?) {
        // Uses the same event name as trackDeeplinkAction, but sends session, Action and content
        // fields instead of a Deeplink.
        ClevertapEventsManager.pushCustomEvent(
            getApplication(), "Action Taken From Notification", mapOf(
                "Session ID" to (session?.callDetails?.sessionId ?: "Null"),
                "Call Id" to (session?.callDetails?.sessionCallId ?: "Null"),
                "Action" to RoomEvent.COMPETITION_STARTED.label,
                "Competition ID" to (competitionId ?: "Null"),
                "Content Type" to VideoProvider.YOUTUBE.label,
                "Content Id" to (id ?: "Null")
            )
        )
    }

    fun trackSwipeUpNudgeShown(videoDetails: YoutubeVideoDetails?, startTime: Long) {
        // Duration holds parsed milliseconds when the video info has a duration and the string
        // "Null" otherwise, so the field's type varies between events.
        ClevertapEventsManager.pushCustomEvent(
            getApplication(), "Swipe Up Nudge Shown", mapOf(
                "Content Type" to VideoProvider.YOUTUBE.label,
                "Content Id" to (videoDetails?.id ?: "Null"),
                "Start time" to startTime,
                "Duration" to (if (videoDetails?.videoInfo?.duration != null) parseDurationToMillis(videoDetails.videoInfo?.duration.toString()) else "Null")
            )
        )
    }

    fun trackVideoBuffering(
        videoDetails: SessionYoutubeDetails? = null,
        startTime: Long,
        duration: Long
    ) {
        // By falls back to the session's callSessionId, then to "Null". Video ID falls back to the
        // video stored with setVideoDetails; this.videoDetails is needed because the parameter
        // shadows the field.
        val bufferedBy = videoDetails?.performedBy ?: session?.callSessionId ?: "Null"
        ClevertapEventsManager.pushCustomEvent(
            getApplication(), "Video Buffering", mapOf(
                "Session ID" to (session?.callDetails?.sessionId ?: "Null"),
                "By" to bufferedBy,
                "By Me" to (videoDetails?.performedBy == (session?.callSessionId ?: true)),
                "Video ID" to (videoDetails?.videoId ?: this.videoDetails?.id ?: "Null"),
                "Content Type" to VideoProvider.YOUTUBE.label,
                "Start time" to startTime,
                "Duration" to duration,
            )
        )
    }

    fun trackVideoReady(
        videoDetails: YoutubeVideoDetails?,
        displayName: String,
        previousVideoIds: List<String>,
        deeplink: String?,
        reactionVideos: Int?,
    ) {
        // A mutable map lets the apply block add optional keys. Position in Category is the
        // video's index in the videosInfo of the sorted category whose label equals the video's
        // category. With videos a, b, c and id b, it is 1. It is -1 when the category matches but
        // the video is not in it, and "Null" when no category matches.
        ClevertapEventsManager.pushCustomEvent(
            getApplication(), "Video Ready", mutableMapOf(
                "Session ID" to (session?.callDetails?.sessionId ?: "Null"),
                "Call Id" to (session?.callDetails?.sessionCallId ?: "Null"),
                "Video ID" to (videoDetails?.id ?: "Null"),
                "Video Title" to (videoDetails?.videoInfo?.videoName ?: "Null"),
                "Channel Title" to (videoDetails?.videoInfo?.channelName ?: "Null"),
                "Category" to (videoDetails?.category ?: "Null"),
                "Duration" to (if (videoDetails?.videoInfo?.duration != null) parseDurationToMillis(videoDetails.videoInfo?.duration.toString()) else "Null"),
                "Source" to displayName,
                "Content Type" to VideoProvider.YOUTUBE.label,
                "Previously Watched Videos" to (previousVideoIds.joinToString(",", "[", "]")),
                "Position in Category" to (repository.getSortedCategories(getApplication())?.find { it.label == videoDetails?.category }?.videosInfo?.indexOfFirst {
                    it.id == videoDetails?.id
                } ?: "Null"),
            ).apply {
                // Deeplink is added only when present, never as "Null".
                deeplink?.let { put("Deeplink", it) }
                // Both -1 and null mean there is no count, so Total Reaction Videos is left out
                // rather than sent.
                if (reactionVideos != -1 && reactionVideos != null) {
                    put("Total Reaction Videos", reactionVideos)
                }
            }
        )
    }

    fun trackVideoError(videoDetails: YoutubeVideoDetails, error: Int) {
        ClevertapEventsManager.pushCustomEvent(
            getApplication(), "Video Error Occurred", mapOf(
                "Session ID" to (session?.callDetails?.sessionId ?: "Null"),
                "Call Id" to (session?.callDetails?.sessionCallId ?: "Null"),
                "Video ID" to videoDetails.id,
                "Content Type" to VideoProvider.YOUTUBE.label,
                "Error code" to error
            )
        )
    }

    fun trackVideoStats(videoDetails: YoutubeVideoDetails?, videoStats: Map<String, VideoStatsModel>) {
        // Sends nothing without a session, a video, or its videoInfo. The local val shadows the
        // parameter, so the rest of the method works with a non-null value.
        val currentSession = session ?: return
        val videoDetails = videoDetails ?: return
        if (videoDetails.videoInfo == null) return
        ClevertapEventsManager.pushCustomEvent(
            getApplication(), "Video Stats", mutableMapOf(
                "Session ID" to (currentSession.callDetails?.sessionId ?: "Null"),
                "Call Id" to (currentSession.callDetails?.sessionCallId ?: "Null"),
                "Content Type" to VideoProvider.YOUTUBE.label,
                "Content Id" to videoDetails.id,
                "Title" to (videoDetails.videoInfo?.videoName ?: "Null"),
                "Channel Title" to (videoDetails.videoInfo?.channelName ?: "Null"),
                "Category" to (videoDetails.category ?: "Null"),
                "Position in Category" to (repository.getSortedCategories(getApplication())?.find { it.label == videoDetails.category }?.videosInfo?.indexOfFirst {
                    it.id == videoDetails.id
                } ?: "Null"),
                "Total Duration" to (if (videoDetails.videoInfo?.duration != null) parseDurationToMillis(videoDetails.videoInfo?.duration.toString()) else "Null"),
            ).apply {
                // The watch-time keys are added only when videoStats has an entry for this video.
                // Time Spent Watching subtracts paused and buffered time from the time since
                // start. For example, a video started 10,000 ms ago with 2,000 ms paused and 1,000
                // ms buffering gives 7,000.
                videoStats[videoDetails.id]?.let { details ->
                    put("Time Spent Watching", System.currentTimeMillis() - details.videoStartTimestamp - details.pauseTimestampSum - details.bufferTimestampSum)
                    put("Time Paused", details.pauseTimestampSum)
                    put("Time Buffering", details.bufferTimestampSum)
                    put("Source", details.videoSource.label)
                    // -1 marks an unknown reaction count and leaves the key out.
                    if (details.totalReactionVideos != -1) {
                        put("Total Reaction Videos", details.totalReactionVideos)
                    }
                }
            }
        )
    }

    fun trackVideoChangedToNext() {
        ClevertapEventsManager.pushCustomEvent(
            getApplication(), "Video Changed To Next", mapOf(
                "Session ID" to (session?.callDetails?.sessionId ?: "Null"),
                "Call Id" to (session?.callDetails?.sessionCallId ?: "Null")
            )
        )
    }

    fun trackVideoChangedToPrevious() {
        ClevertapEventsManager.pushCustomEvent(
            getApplication(), "Video Changed To Previous", mapOf(
                "Session ID" to (session?.callDetails?.sessionId ?: "Null"),
                "Call Id" to (session?.callDetails?.sessionCallId ?: "Null")
            )
        )
    }

    fun trackFetchYoutubeDetailsFailed(videoDetails: YoutubeVideoDetails) {
        ClevertapEventsManager.pushCustomEvent(
            getApplication(), "Debug Failed To Fetch Youtube Details", mapOf(
                "Video ID" to videoDetails.id
            )
        )
    }

    fun trackBackPressed(from: String?, to: String?, deeplink: String?) {
        ClevertapEventsManager.pushCustomEvent(
            getApplication(), "Back Pressed", mapOf(
                "Session ID" to (session?.callDetails?.sessionId ?: "Null"),
                "Call Id" to (session?.callDetails?.sessionCallId ?: "Null"),
                "From" to (from ?: "Null"),
                "To" to (to ?: "Null"),
                "Deeplink" to (deeplink ?: "Null")
            )
        )
    }

    fun trackVideoPlayed(videoDetails: SessionYoutubeDetails? = null) {
        // The same map goes to both CleverTap and AppsFlyer. Video Title always comes from the
        // video stored with setVideoDetails, even when the parameter gives another video ID.
        val customEvent = mapOf(
            "Session ID" to (session?.callDetails?.sessionId ?: "Null"),
            "Call Id" to (session?.callDetails?.sessionCallId ?: "Null"),
            "By" to (videoDetails?.performedBy ?: session?.callSessionId ?: "Null"),
            "By Me" to (videoDetails?.performedBy == (session?.callSessionId ?: true)),
            "Video ID" to (videoDetails?.videoId ?: this.videoDetails?.id ?: "Null"),
            "Video Title" to (this.videoDetails?.videoInfo?.videoName ?: "Null"),
            "Content Type" to VideoProvider.YOUTUBE.label
        )

        ClevertapEventsManager.pushCustomEvent(getApplication(), "Video Played", customEvent)
        AppsFlyerAnalytics.pushCustomEvent(
            getApplication(), "Video Played", customEvent
        )
    }

    fun trackVideoPaused(videoDetails: SessionYoutubeDetails? = null) {
        // Uses the same By and Video ID fallbacks as trackVideoPlayed, without a title, and sends
        // to CleverTap only.
        ClevertapEventsManager.pushCustomEvent(
            getApplication(), "Video Paused", mapOf(
                "Session ID" to (session?.callDetails?.sessionId ?: "Null"),
                "Call Id" to (session?.callDetails?.sessionCallId ?: "Null"),
                "By" to (videoDetails?.performedBy ?: session?.callSessionId ?: "Null"),
                "By Me" to (videoDetails?.performedBy == (session?.callSessionId ?: true)),
                "Video ID" to (videoDetails?.videoId ?: this.videoDetails?.id ?: "Null"),
                "Content Type" to VideoProvider.YOUTUBE.label
            )
        )
    }

    fun trackCollageLinkShared(collageId: String?, videoDetails: YoutubeVideoDetails?) {
        // Type is always "Share Intent", and the same map is sent to CleverTap and AppsFlyer.
        val customEvent = mapOf(
            "Session ID" to (session?.callDetails?.sessionId ?: "Null"),
            "Call Id" to (session?.callDetails?.sessionCallId ?: "Null"),
            "Content Type" to VideoProvider.YOUTUBE.label,
            "Content Id" to (videoDetails?.id ?: "Null"),
            "Collage ID" to (collageId ?: "Null"),
            "Type" to "Share Intent",
            "Video Title" to (videoDetails?.videoInfo?.videoName ?: "Null")
        )

        ClevertapEventsManager.pushCustomEvent(getApplication(), "Collage Link Shared", customEvent)
        AppsFlyerAnalytics.pushCustomEvent(
            getApplication(),
            "Collage Link Shared",
            customEvent
        )
    }

    var swipeUpNudgeSecond: Int? = null
    /**
     * Nudge budget. swipeUpNudgesRemaining copies it at construction and again on each
     * refreshProductExperienceValues, so a later change to it takes effect only after a refresh.
     */
    var savedSwipeUpNudges = 3
    var swipeUpNudgesRemaining = savedSwipeUpNudges

    fun refreshProductExperienceValues() {
        swipeUpNudgesRemaining = savedSwipeUpNudges
    }

    /**
     * Plain holders kept in the ViewModel, so the values outlive configuration changes of the
     * screen that sets them.
     */
    private var lastSelectedIndex: Int? = null
    fun getLastSelectedIndex() = lastSelectedIndex
    fun setLastSelectedIndex(index: Int?) {
        lastSelectedIndex = index
    }

    /**
     * Starts at 0 and changes only through setPageIndex.
     */
    private var pageIndex: Int = 0
    fun setPageIndex(index: Int) {
        pageIndex = index
    }
    fun getPageIndex() = pageIndex

    /**
     * Fallback video for the By and Video ID fields of trackVideoBuffering, trackVideoPlayed and
     * trackVideoPaused, and the only source of Video Title in trackVideoPlayed. It stays null
     * until setVideoDetails is called.
     */
    private var videoDetails: YoutubeVideoDetails? = null
    fun setVideoDetails(details: YoutubeVideoDetails?) {
        videoDetails = details
    }

    /**
     * Needed because the ViewModel takes a session argument that the default factory cannot
     * supply.
     */
    class ViewModelFactory(
        private val application: Application,
        private val session: CallScreenView?
    ) : ViewModelProvider.Factory {
        @Suppress("unchecked_cast")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom confirms the requested class can hold this ViewModel, which makes
            // the unchecked cast hold. Any other class throws IllegalArgumentException.
            if (modelClass.isAssignableFrom(SessionYoutubeViewModel::class.java)) {
                return SessionYoutubeViewModel(application, session) as T
            } else
                throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    override fun onCleared() {
        // Closes the auxiliary Realm field, so the tab and category methods that use it must not
        // run afterwards, then calls repository.releaseAll.
        super.onCleared()
        realm.close()
        repository.releaseAll()
    }
}
