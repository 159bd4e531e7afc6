/*
 * Holds the mutable state of one call, shared by the conference, telecom and idle subclasses.
 * Every field is a public var or a mutable collection with no locking, so callers decide which
 * thread touches them. Only uniqueId carries logic: it is created on its first read and cannot be
 * assigned from outside.
 */
package calls

import app.calllog2.CallState
import app.calllog2.InteractionType
import com.veldaren.app.data.db.AvatarAssets
import com.veldaren.app.networking.HandshakeIntent
import com.veldaren.app.networking.RTDBMessage
import com.veldaren.app.networking.RtcCallParticipant
import app.contacts2.CallType
import app.call.invite.SubActionSlot
import com.google.firebase.database.ChildEventListener as DatabaseListener
import java.util.UUID

abstract class CallSession {
    var callState = InteractionType.UNKOWN
    var displayName: String? = null
    var avatarAssets: AvatarAssets? = null
    var connected = false

    var phoneNumber: FormattedNumberParameters? = null

    // Has no effect.
    fun setPlaceholder(placeholder: Boolean) {}

    var callerId: String? = null
    var messagesListener: DatabaseListener? = null
    var participantsListener: DatabaseListener? = null
    var isIncoming = false
    var extras: Pair<String, String> = Pair("", "")
    var startTime = 0L
    var callType: CallType = CallType.PSTN
    var callLogId = -1L
    var endTime = -1L
    /**
     * Reading while the field is null or empty stores a random UUID string, so the first read
     * fixes the value and every later read returns that same string.
     */
    var uniqueId: String? = null
        get() {
            if (field.isNullOrEmpty())
                field = UUID.randomUUID().toString()
            return field
        }
        private set

    var state: CallState = CallState.IDLE
    val participants = mutableMapOf<String, RtcCallParticipant>()
    var serverCallId: String? = null
    var handshakeIntent: HandshakeIntent? = null
    val messages = mutableListOf<RTDBMessage>()
    var callerIdName: String? = null
    var index: Int = -1
    var remoteNumber: String? = null
    var pendingSubAction: SubActionSlot? = null
}
