package app.session.youtube

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import app.calllog.YoutubeUtils
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import com.veldaren.app.networking.SuggestedYoutubeCategory
import com.veldaren.app.networking.VideoStatsModel
import com.veldaren.app.networking.YoutubeVideoDetails
import com.veldaren.app.utils.CompetitionManager
import io.realm.Realm
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

// ===== FUNCTIONS =====

fun SessionYoutubeFragment.competitionLookupAction(entryIds: Map<String, String>, ctaKey: String) {
        entryIds[ctaKey]?.let {
            // A null result shows nothing. The fetch runs on the calling thread, and only the UI
            // update is launched in lifecycleScope.
            val details = CompetitionManager.fetchCompetition(it) ?: return
            lifecycleScope.launch {
                competitionToastUiAction(details)
            }
        }
    
}

fun SessionYoutubeFragment.competitionToastUiAction(competitionDetails: CompetitionManager.CompetitionDetails) {
        getBinding()?.competitionToastHeading?.text = competitionDetails.heading
        getBinding()?.competitionToastSubHeading?.text = competitionDetails.subHeading

        // Negative once endTime has passed. TimeUnit truncates toward zero, so 5,400,000 ms gives
        // 1 hour, and the remaining 1,800,000 ms gives 30 minutes.
        val timeRemaining = competitionDetails.endTime - System.currentTimeMillis()
        val hours = TimeUnit.MILLISECONDS.toHours(timeRemaining)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(timeRemaining - TimeUnit.HOURS.toMillis(hours))

        setHoursRemaining(hours)
        setMinutesRemaining(minutes)

        onDurationUpdated()

        showControls()
    
}

fun SessionYoutubeFragment.youtubeVideoChangedAction(
    videoDetails: YoutubeVideoDetails,
    previousVideoDetails: YoutubeVideoDetails?
    ) {
        onVideoDetailsDisplayed(getVideoViewModel().currentVideo())
        onReactionLoadRequested(videoDetails.id)
        onSharePromptRequested(videoDetails)

        // Each time a video becomes current, its entry starts over with the current time and
        // zeroed counters.
        getVideoViewModel().currentVideo()?.let { currentDetails ->
            // Restart the stats entry of the current video
            if (getVideoStats()?.containsKey(currentDetails.id) == true) {
                getVideoStats()?.remove(currentDetails.id)
            }

            getVideoStats()?.put(
                currentDetails.id,
                VideoStatsModel(
                    System.currentTimeMillis(),
                    0L,
                    0L,
                    0L,
                    0L,
                    0,
                    getDeepLinkType()
                )
            )

            // Reports the previous video using the map after the new entry has been added.
            getSessionViewModel()?.trackVideoStats(previousVideoDetails, getVideoStats())
        }

        getSessionViewModel()?.trackVideoReady(
            videoDetails = getVideoViewModel().currentVideo(),
            deepLinkType = getDeepLinkType().label,
            watchedVideoIds = getWatchedVideoIds(),
            deepLinkUrl = arguments?.getString("deeplink_url"),
            currentReactionCount = getVideoStats()?.get(getVideoViewModel().currentVideo()?.id)?.totalReactionVideos
        )
    
}

fun SessionYoutubeFragment.bottomSheetDismissedAction(youtubeFeed: List<SuggestedYoutubeCategory>) {
        // 1. Sync positions in database
        YoutubeUtils.syncPlaybackPosition(getRealmOf(), youtubeFeed)
        onFeedReset()
        onSnapReady()

        // 2. Find current category index from database
        val categoryIdx = YoutubeUtils.findCurrentCategoryIndex(getRealmOf(), youtubeFeed)

        // 3. Calculate target position by iterating through previous categories
        var targetPosition = YoutubeUtils.getCurrentVideoIndex(getRealmOf())
        // A stored index of 0 stays 0, and any other value drops by one. With a stored 4,
        // categoryIdx 2 and earlier category sizes 5 and 3, the result is 3 + 5 + 3 = 11.
        targetPosition = if (targetPosition == 0) 0 else targetPosition - 1

        // The feed is flat, so videos from every earlier category shift the position. categoryIdx
        // must not exceed youtubeFeed.size.
        for (i in 0 until categoryIdx) {
            targetPosition += youtubeFeed[i].videosInfo.size
        }
        setFeedFromList(youtubeFeed)

        // 4. Scroll to target position
        getFeedAdapterFor()?.currentIndex = targetPosition
        getBinding()?.youtubeFeedList?.l1(targetPosition)

        // 5. Track analytics
        val youtubeFeatureFlag = isFeatureEnabledFor(getRealmOf())

        // When the shown time is null, the time spent comes out as 0.
        getSessionViewModel()?.trackCategorySelectorDismissed(
            videoDetails = getVideoViewModel().currentVideo(),
            isFeatureEnabled = youtubeFeatureFlag,
            timeSpentMillis = System.currentTimeMillis() - (getBottomSheetShownAt() ?: System.currentTimeMillis())
        )

        if (youtubeFeatureFlag) {
            // Setting 87 is reset only when the flag is on.
            getRealmOf().setIntSetting(87, 0)
        }
    
}

/**
 * Uses the hosting activity's store, so ViewModels are shared with the activity. requireActivity
 * runs, and throws if detached, only when the lambda is invoked.
 */
fun FragmentLevelViewModelStoreOwner(fragment: Fragment): () -> ViewModelStore =
    { fragment.requireActivity().viewModelStore }

fun ViewModelProviderFactory(fragment: Fragment): () -> ViewModelProvider.Factory =
    { fragment.requireActivity().defaultViewModelProviderFactory }

/**
 * Every invocation of the returned lambda opens its own instance.
 */
fun SessionDatabase(): () -> Realm =
    { AuxiliaryRealm.openRealm() }
