package app.call

import calls.GroupSession
import android.content.Context
import app.analytics.EventSource
import app.calllog2.AudioRoute
import com.veldaren.app.data.db.UserProfile
import com.veldaren.app.networking.JoinRequestResponseType
import com.veldaren.app.networking.RealTimeActivity
import org.webrtc.EglBase
import org.webrtc.VideoTrack

/**
 * Contract the call screen exposes to call logic for state, video tracks and participant handling.
 */
interface CallScreenView {
    val context: Context
    val userProfile: UserProfile
    val userIdValue: String
    val participantCount: Int

    fun resumeCallAudio()

    fun pauseCallAudio()

    fun toggleSpeaker(source: EventSource, screenName: String)

    fun toggleMute(source: EventSource, screenName: String)

    fun exitSession(source: EventSource)

    fun hangUp()

    val isFrontCamera: Boolean

    /**
     * WebRTC renders the local and remote VideoTracks with this EGL context.
     */
    val eglContext: EglBase.Context?

    val activities: List<RealTimeActivity>

    fun startRealTimeActivity(activity: RealTimeActivity): String?

    val localVideoTrack: VideoTrack?

    fun getRemoteVideoTrack(remoteUserId: String): VideoTrack?

    fun joinActivity(activityId: String)

    /**
     * Returns a Boolean result.
     */
    fun respondToJoinRequest(
        participantId: String,
        response: JoinRequestResponseType,
        source: EventSource,
    ): Boolean

    /**
     * The time is nullable, so null can be passed.
     */
    fun setSessionStartTime(startTime: Long?)

    fun sendChatMessage(text: String)

    fun saveInviteCode(inviteCode: String)

    fun flipCamera(source: EventSource, screenName: String)

    fun toggleVideo(source: EventSource, screenName: String)

    /**
     * Specifies the current in call audio route.
     * */
    val audioRoute: AudioRoute

    /**
     * Specifies if the current user is verified.
     * */
    val isVerifiedUser: Boolean

    val isAudioMuted: Boolean

    /**
     * Null when the screen has no group session.
     */
    val callDetails: GroupSession

    /**
     * Specifies the current call session id.
     * */
    val callSessionId: String

    val roomName: String

    val isVideoOn: Boolean

    /**
     * Returns the ids of the participants in the current call session.
     * */
    val participantIds: Set<String>

    val currentCallId: String?

    val isMuted: Boolean

    val sessionStartTime: Long?
}
