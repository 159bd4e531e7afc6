/*
 * Holds the live state of one group session: its fixed identity from the constructor, four
 * listener slots and five collections keyed by id or kept in order. clearAll empties every
 * collection but leaves the listeners and constructor values as they are. The getters return map
 * lookups or live value views, not copies.
 */
package calls

import com.veldaren.app.networking.SessionActivityDetails
import com.veldaren.app.networking.SessionJoinRequest
import com.veldaren.app.networking.SessionMessage
import com.veldaren.app.networking.SessionParticipant
import com.google.firebase.database.ChildEventListener as DatabaseListener

class GroupSession(
        val sessionId: String,
        val sessionName: String,
        val outgoing: Boolean,
        val sessionCallId: String,
        val startTime: Long = System.currentTimeMillis()
) {
    var joinRequestListener: DatabaseListener? = null
    var messageListener: DatabaseListener? = null
    var participantListener: DatabaseListener? = null
    var activityListener: DatabaseListener? = null
    var joinRequests = mutableMapOf<String, SessionJoinRequest>()
    var messages = mutableListOf<SessionMessage>()
    var pendingMessages = mutableListOf<SessionMessage>()
    var participants = mutableMapOf<String, SessionParticipant>()
    var activities = mutableMapOf<String, SessionActivityDetails>()

    fun clearAll() {
        joinRequests.clear()
        pendingMessages.clear()
        messages.clear()
        participants.clear()
        activities.clear()
    }

    /**
     * values is a view backed by the map, so later changes show through it and iterating during a
     * change throws ConcurrentModificationException.
     */
    fun getActivityList() = activities.values

    fun getActivity(activityId: String) = activities[activityId]

    fun getJoinRequestList() = joinRequests.values

    fun getParticipant(remoteUserId: String) = participants[remoteUserId]

}
