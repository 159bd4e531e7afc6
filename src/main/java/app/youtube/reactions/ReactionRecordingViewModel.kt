/*
 * Ties the reaction camera recording to local storage and analytics for the current call session.
 * prepareVideoRecording creates a video entry and remembers its id in currentRecordingId.
 * onVideoRecorded then either fills that entry's file paths and queues a background sync, or
 * removes it if the clip is too short. The caller must set startTime and stopTime before the
 * length check runs. Tracking methods push named event maps built from the optional call session,
 * with "Null" in place of missing values. onCleared closes the settings and reactions database
 * handles that the other methods read from.
 */
package app.youtube.reactions

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics.AppsFlyerAnalytics
import app.analytics.ClevertapEventsManager
import app.analytics.VideoProvider
import app.background.NetworkUtils
import app.background.ReactionRepository
import app.call.CallScreenView
import com.otaliastudios.cameraview.VideoResult
import com.veldaren.app.data.db.Reactions
import com.veldaren.app.data.db.VideoReactions
import com.veldaren.app.networking.YoutubeVideoDetails
import com.veldaren.app.utils.toTitleCase
import com.veldaren.app.workers.ReactionRecordSyncWorker
import io.realm.Realm
import io.realm.Sort
import app.contacts2.getIntSetting
import app.contacts2.getOrCreateUserProfile
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import app.data.realm.ProfileRealm
import app.data.realm.ReactionsRealm
import app.contacts.SyncStatus
import app.calllog.extractVideoFrame
import app.calllog.saveThumbnail
import app.calllog.joinColumns
import java.io.File

/**
 * Built through ViewModelFactory, because the optional callSession must reach the constructor.
 */
class ReactionRecordingViewModel(
    application: Application,
    private val callSession: CallScreenView?,
) : AndroidViewModel(application) {

    private val settingsStore: Realm = AuxiliaryRealm.realm
    private val realm: Realm = ReactionsRealm.realm

    /**
     * Set by the caller around a recording. Only their difference is read here, in
     * isRecordingLongEnough.
     */
    var startTime = 0L
    var stopTime = 0L

    /**
     * The id from the latest prepareVideoRecording call. onVideoRecorded reads it to update or
     * remove that same entry, so the two calls must come in that order for each clip.
     */
    private var currentRecordingId: String = ""

    /**
     * The difference must be strictly greater than 2000. For example, startTime 1000 and stopTime
     * 3000 give exactly 2000, which returns false; a stopTime of 3001 returns true.
     */
    fun isRecordingLongEnough(): Boolean {
        val duration = stopTime - startTime
        return duration > 2000
    }

    /**
     * Reads the same stored key, 86, that setIntSettingAutoFlag writes, with a default of 0,
     * meaning off.
     */
    fun isAutoRecording(): Boolean {
        return isAutoFlagEnabled()
    }

    fun isLegacyFlowEnabled(): Boolean {
        return getIntSetting(89, 0, settingsStore) == 1
    }

    /**
     * The id suffix is the count of video entries already stored for the reaction. For example,
     * reaction "abc" with two stored entries gives "abc_v_2". The id is assigned even when
     * reactionId is null, but no entry is added in that case.
     */
    fun prepareVideoRecording(reactionId: String?, currentVideoId: String, fps: Int) {
        currentRecordingId =
            "${reactionId}_v_${realm.where(Reactions::class.java)
                .equalTo("reactionId", reactionId)
                .findFirst()?.videoReactionsList?.size ?: 0}"

        if (reactionId == null) return

        ReactionRepository.addVideoReaction(
            realm,
            reactionId,
            currentRecordingId,
            null,
            null,
            currentVideoId,
            ".mp4",
            ".jpeg",
            fps
        )
    }

    /**
     * Keeps the clip only if it passes the length check and fps is positive. Otherwise it removes
     * the entry that prepareVideoRecording added under currentRecordingId.
     */
    fun onVideoRecorded(
        reactionId: String?,
        videoResult: VideoResult,
        fps: Int,
        videoDetails: YoutubeVideoDetails?,
        shareReactionId: String?
    ) {
        reactionId?.let { reaction ->
            if (isRecordingLongEnough() && fps > 0) {
                val fileHeight = videoResult.size.height
                val fileWidth = videoResult.size.width
                val original = videoResult.file.absolutePath

                // A separate database handle, used only to read the user profile id for the
                // thumbnail name. It is closed at the end of the success branch.
                val profileRealm = ProfileRealm.realm
                val thumbnail = extractVideoFrame(videoResult.file.absolutePath)
                // The thumbnail is named "<recordingId>_<profile id>.jpeg". If no frame can be
                // extracted, an empty string is stored as the thumbnail path.
                val thumbnailPath = thumbnail?.let {
                    val filename = "${currentRecordingId}_${
                        profileRealm.getOrCreateUserProfile().mongodbObjectId
                    }.jpeg"
                    saveThumbnail(getApplication(), filename, it)
                } ?: ""

                ReactionRepository.updateVideoFilePaths(
                    reactionsRealm = realm,
                    reactionId = reaction,
                    videoReactionId = currentRecordingId,
                    filepath = original,
                    thumbnailFilePath = thumbnailPath,
                    fps,
                    fileWidth,
                    fileHeight,
                    videoDetails?.id
                )
                // Queued only after the paths are written, so the sync work can see the finished
                // entry.
                ReactionRecordSyncWorker.enqueue(getApplication())

                // Reads the entry back from the database so that the analytics event uses its
                // stored start time, end time and video path.
                val savedReaction =
                    realm.where(Reactions::class.java)
                        .equalTo("reactionId", reaction).findFirst()
                savedReaction?.videoReactionsList?.firstOrNull { it.id == currentRecordingId }
                    ?.let {
                        trackRecordingStopped(
                            reaction,
                            videoDetails?.id,
                            it,
                            shareReactionId,
                            fileWidth,
                            fileHeight
                        )
                    }
                profileRealm.close()
            } else ReactionRepository.removeVideoReaction(realm, reaction, currentRecordingId)
        }
    }

    /**
     * Writes 1 or 0 under key 86, which isAutoRecording later reads back as true or false.
     */
    fun setIntSettingAutoFlag(isAutoEnabled: Boolean) {
        if (isAutoEnabled) {
            setIntSetting(settingsStore, 86, 1)
        } else {
            setIntSetting(settingsStore, 86, 0)
        }
    }

    private fun isAutoFlagEnabled(): Boolean {
        return getIntSetting(86, 0, settingsStore) == 1
    }

    /**
     * "Size" is the byte length of the stored video file; java.io.File.length gives 0 if no file
     * exists at that path. "Duration" is the stored end time minus the start time.
     */
    private fun trackRecordingStopped(
        id: String?,
        videoId: String?,
        reactionData: VideoReactions,
        shareId: String?,
        fileWidth: Int,
        fileHeight: Int
    ) {
        ClevertapEventsManager.pushCustomEvent(
            context = getApplication(),
            eventName = "Reaction Recording Stopped",
            map = mapOf(
                "Session ID" to (callSession?.callDetails?.sessionId ?: "Null"),
                "Size" to File(reactionData.localVideoFilePath.toString()).length(),
                "Codec" to "h.264",
                "Network Type" to NetworkUtils.getConnectionType(getApplication()).name.toTitleCase(),
                "Content Type" to VideoProvider.YOUTUBE.label,
                "Content Id" to (videoId ?: "Null"),
                "Duration" to (reactionData.recordingEndTime - reactionData.recordingStartTime),
                "Reaction Id" to (id ?: "Null"),
                "Collage ID" to (shareId ?: "Null"),
                "Height" to fileHeight,
                "Width" to fileWidth,
                "Reaction Start Timestamp" to (reactionData.recordingStartTime),
                "Reaction End Timestamp" to (reactionData.recordingEndTime),
                "Type" to (if (isAutoRecording()) "Auto" else "Manual")
            )
        )
    }

    /**
     * "From Time" is sent as -1 when no playback position is given.
     */
    fun trackReactionRecordingStarted(
        id: String?,
        videoId: String?,
        recordingPosition: Long?,
        shareReactionId: String?
    ) {
        ClevertapEventsManager.pushCustomEvent(
            context = getApplication(),
            eventName = "Reaction Recording Started",
            map = mapOf(
                "Session ID" to (callSession?.callDetails?.sessionId ?: "Null"),
                "Call Id" to (callSession?.callDetails?.sessionCallId ?: "Null"),
                "Content Type" to VideoProvider.YOUTUBE.label,
                "Content Id" to (videoId ?: "Null"),
                "Reaction Id" to (id ?: "Null"),
                "Collage ID" to (shareReactionId ?: "Null"),
                "From Time" to (recordingPosition ?: -1),
                "Type" to (if (isAutoRecording()) "Auto" else "Manual")
            )
        )
    }

    /**
     * "From" is always the opposite of the new state; for example, isVideoOn true gives From "Off"
     * and To "On".
     */
    fun trackVideoToggled(isVideoOn: Boolean) {

        ClevertapEventsManager.pushCustomEvent(
            context = getApplication(),
            eventName = "Video Toggled",
            map = mapOf(
                "From" to (if (isVideoOn) "Off" else "On"),
                "To" to (if (isVideoOn) "On" else "Off"),
                "Session ID" to (callSession?.callDetails?.sessionId ?: "Null"),
                "Call Id" to (callSession?.callDetails?.sessionCallId ?: "Null"),
                "Origin" to "Reaction Activity",
                "Screen" to "Reaction Activity",
            )
        )
    }

    fun trackCameraButtonClicked(isCameraOn: Boolean) {
        ClevertapEventsManager.pushCustomEvent(
            context = getApplication(),
            eventName = "Camera Button Clicked",
            map = mapOf(
                "From" to (if (isCameraOn) "Off" else "On"),
                "To" to (if (isCameraOn) "On" else "Off"),
                "Session ID" to (callSession?.callDetails?.sessionId ?: "Null"),
                "Call Id" to (callSession?.callDetails?.sessionCallId ?: "Null"),
                "Screen" to "Reaction Activity",
            )
        )
    }

    /**
     * Realm matches a condition on a list field if any element of that list matches. So the query
     * picks the most recently updated reaction that has at least one synced video. The thumbnail
     * comes from that reaction's last video entry, which need not be the synced one. Returns null
     * when no reaction matches.
     */
    fun latestThumbnailPath(): String? {
        val latestReaction = realm
            .where(Reactions::class.java)
            .equalTo(joinColumns("videoReactionsList", "serverSyncStatus"), SyncStatus.SYNCED.code)
            .sort("updatedAt", Sort.DESCENDING)
            .findFirst()
        val originalVideos = latestReaction?.videoReactionsList
        return originalVideos?.last()?.localThumbnailFilePath
    }
    /**
     * The same map goes to both analytics managers, so the two receive identical properties.
     */
    fun trackCollageLinkShared(
        shareReactionId: String?,
        videoDetails: YoutubeVideoDetails?,
        whatsAppCTA: Boolean
    ) {

        val data = mapOf(
            "Session ID" to (callSession?.callDetails?.sessionId ?: "Null"),
            "Call Id" to (callSession?.callDetails?.sessionCallId ?: "Null"),
            "Collage ID" to (shareReactionId ?: "Null"),
            "Type" to (if (whatsAppCTA) "Whatsapp" else "Share Intent"),
            "Content Id" to (videoDetails?.id ?: "Null"),
            "Video Title" to (videoDetails?.videoInfo?.videoName ?: "Null"),
            "Content Type" to VideoProvider.YOUTUBE.label,
            "Whatsapp Installed" to whatsAppCTA,
        )

        ClevertapEventsManager.pushCustomEvent(
            context = getApplication(),
            eventName = "Collage Link Shared",
            map = data
        )

        AppsFlyerAnalytics.pushCustomEvent(
            context = getApplication(),
            eventName = "Collage Link Shared",
            map = data
        )
    }

    fun trackGalleryTapped(videoDetails: YoutubeVideoDetails?) {
            ClevertapEventsManager.pushCustomEvent(
                context = getApplication(),
                eventName = "Gallery Tapped",
                map = mapOf(
                    "Session ID" to (callSession?.callDetails?.sessionId ?: "Null"),
                    "Call Id" to (callSession?.callDetails?.sessionCallId ?: "Null"),
                    "Content Type" to VideoProvider.YOUTUBE.label,
                    "Content Id" to (videoDetails?.id ?: "Null"),
                )
            )
    }

    /**
     * Both handles are closed here, so no method of this object may run after the ViewModel is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        settingsStore.close()
        realm.close()
    }

    class ViewModelFactory(
        private val application: Application,
        private val callSession: CallScreenView?,
    ) : ViewModelProvider.Factory {
        /**
         * Only this ViewModel class, or a supertype of it, can be created. Any other requested
         * class throws.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(ReactionRecordingViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return ReactionRecordingViewModel(application, callSession) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
