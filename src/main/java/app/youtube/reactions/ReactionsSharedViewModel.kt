/*
 * Holds state shared by the reaction screens for one video: playback progress, flags, ids, and
 * LiveData signals that one screen sets and another observes. At construction it loads
 * share-button details right away, and loads the video-to-competition map on an IO coroutine. The
 * competition map is applied on the main dispatcher, so findCompetitionIdForCurrentVideo returns
 * null until that load finishes. Fields such as progress are plain values, updated from the
 * LiveData by syncProgressFromLive and read back by callers.
 */
package app.youtube.reactions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.veldaren.app.networking.ReactionModel
import com.veldaren.app.networking.ShareCTADetails
import com.veldaren.app.networking.YoutubeVideoDetails
import com.veldaren.app.utils.CompetitionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import reactions.YoutubeInfoFetcher
import app.session.youtube.SessionYoutubeFragment
import app.reactions.ShareCtaDetailsProvider

class ReactionsSharedViewModel : ViewModel() {

    // Current state
    var currentVideo: YoutubeVideoDetails? = null


    // Playback state
    var progress = 0f
    var currentCompetitionProgress = 0f
    var autoPlayEnabled = false
    var shareEnabled = false
    var competitionMap: Map<String, String>? = null
    var currentCompetitionId: String? = null
    var callId: String? = null
    var collageId: String? = null
    var reactionId: String? = null
    val showCollageGallery = MutableLiveData<Boolean>()
    private val _shareCtaDetails = MutableLiveData<ShareCTADetails?>()
    val shareCtaDetails: LiveData<ShareCTADetails?> get() = _shareCtaDetails
    private val shareCtaSource = ShareCtaDetailsProvider()


    /**
     * Runs once per ViewModel instance. The share details are assigned synchronously with
     * setValue, so construction must happen on the main thread.
     */
    init {
        loadCompetitions()
        loadShareCtaDetails()
    }

    private fun loadShareCtaDetails() {
        _shareCtaDetails.value = shareCtaSource.getShareCtaDetails()
    }

    /**
     * The map is fetched off the main thread and then assigned on viewModelScope's default main
     * dispatcher. An empty result is stored as null rather than as an empty map.
     */
    private fun loadCompetitions() {
        viewModelScope.launch(Dispatchers.IO) {
            val map = CompetitionManager.getVideoCompetitionMap()
            val result = if (map.isNotEmpty()) map else null
            viewModelScope.launch {
                competitionMap = result
            }
        }
    }

    // Live data for UI
    val reactionsList = MutableLiveData<List<ReactionModel>>()
    val refreshSignal = MutableLiveData<Unit>()
    val progressSeconds = MutableLiveData<Float>()
    private val _videoDetailsLive = MutableLiveData<YoutubeVideoDetails?>()
    val videoDetailsLive: LiveData<YoutubeVideoDetails?> get() = _videoDetailsLive
    val scrollSignal = MutableLiveData<Unit>()
    val dismissSignal = MutableLiveData<Unit>()
    val isLoading = MutableLiveData<Boolean>()
    val isMuted = MutableLiveData(false)
    val currentState = MutableLiveData<SessionYoutubeFragment.Mode?>()
    val finishSignal = MutableLiveData<Unit>()
    val navigateSignal = MutableLiveData<Unit>()
    val closeSignal = MutableLiveData<Unit>()
    val openSignal = MutableLiveData<Unit>()
    val playbackRate = MutableLiveData<Float>()
    val playerEvents = MutableLiveData<PlayerState>()

    private val analytics = YoutubeInfoFetcher()
    val competitionMapLive = MutableLiveData<Pair<String, Int>>()
    val recordingCancelledLive = MutableLiveData<Unit>()
    val videoStats = MutableLiveData<Unit>()



    fun setLoading(loading: Boolean) {
        isLoading.value = loading
    }

    /**
     * Copies the last published progress into the plain field, or 0 if nothing has been published
     * yet.
     */
    fun syncProgressFromLive() {
        progress = progressSeconds.value ?: 0f
    }

    /**
     * Does nothing to currentVideo when it is null, but still posts it. The info is fetched by the
     * argument's id and stored on currentVideo, so the two should refer to the same video.
     * postValue lets this be called from a background thread.
     */
    fun updateVideoInfo(youtubeVideoDetails: YoutubeVideoDetails) {
        currentVideo?.videoInfo = analytics.fetchVideoInfo(youtubeVideoDetails.id)
        _videoDetailsLive.postValue(currentVideo)
    }

    /**
     * The value is truncated, not rounded. For example, 12.5 seconds gives 12500 and 1.9996
     * seconds gives 1999.
     */
    fun getProgressMillis(): Int {
        val seconds = progressSeconds.value ?: 0f
        return (seconds * 1000).toInt()
    }

    /**
     * Returns null when the map is not loaded yet, was empty, or has no entry for the current
     * video's id.
     */
    fun findCompetitionIdForCurrentVideo(): String? {
        return if (competitionMap?.containsKey(this.currentVideo?.id) == true) {
            competitionMap?.get(this.currentVideo?.id)
        } else {
            null
        }


    }

    /**
     * Reads the LiveData's current value without observing it, so the result can be null before
     * any mode is set.
     */
    fun getCurrentMode(): SessionYoutubeFragment.Mode? {
        return this.currentState.value
    }


}
