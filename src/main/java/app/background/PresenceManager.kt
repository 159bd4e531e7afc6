/*
 * Tracks the realtime database connection and publishes the current participant's presence.
 * start() reads the participant id from the local profile and listens on .info/connected. Each
 * connection change updates connected and posts an event. When a presence reference is set and the
 * client is connected, it also re-arms an on-disconnect hook that writes UNAVAILABLE and then
 * writes AVAILABLE. setPresenceRef swaps that reference, cancelling the hook on the old one when
 * cleared.
 */
package app.background

import android.util.Log
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.ValueEventListener
import com.veldaren.app.networking.RTDBConnectionStatusChanged
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.atomic.AtomicBoolean

object PresenceManager : ValueEventListener {
    private var presenceRef: DatabaseReference? = null

    private var userRef: DatabaseReference? = null

    /**
     * Atomic so other threads can read the last reported connection state.
     */
    val connected = AtomicBoolean(false)

    private var participantId: String? = null

    /**
     * Path relative to presenceRef, for example participantId "p1" gives
     * <participantsNode>/p1/stat; participantId is set by start().
     */
    private fun getParticipantStatePath() =
        RtdbKeys.participantsNode + "/" + participantId + "/stat"

    // Cancels the on-disconnect hook, or registers it to mark the participant unavailable
    private fun setPresence(databaseReference: DatabaseReference, cancel: Boolean) {
        val onDisconnectRef = databaseReference.child(getParticipantStatePath()).onDisconnect()

        if (cancel) {
            onDisconnectRef.cancel()
        } else {
            onDisconnectRef.setValue(
                mapOf(
                    "prsnc" to PresenceManager.PresenceState.UNAVAILABLE.name
                )
            )
        }
    }

    override fun onCancelled(error: DatabaseError) {
        Log.d("RTDBPresenceManager", "onCancelled: ")
    }

    override fun onDataChange(snapshot: DataSnapshot) {
        // A missing or non-boolean value counts as disconnected.
        val isConnected = snapshot.getValue(Boolean::class.java) ?: false
        Log.d("RTDBPresenceManager", "onDataChange: $isConnected")
        connected.set(isConnected)
        EventBus.getDefault().post(RTDBConnectionStatusChanged(isConnected))

        if (isConnected) {
            // With no presence reference set, only the flag and the event are updated.
            presenceRef?.apply {
                // The hook is armed before AVAILABLE is written, so a drop right after the write
                // still reverts the state to UNAVAILABLE.
                setPresence(this, false)

                RtdbReferences.saveValueAtReferenceWithCustomKey(
                    this.child(
                        getParticipantStatePath()
                    ),
                    "prsnc",
                    PresenceManager.PresenceState.AVAILABLE.name
                )
            }
        }
    }

    fun start() {
        // userRef is set only after an id was found, so a call that returned early on a null id is
        // retried by the next start().
        if (userRef != null) return
        val realm = ProfileRealm.realm
        val objectId = realm.getOrCreateUserProfile().mongodbObjectId
        // The profile realm is closed as soon as the id has been read.
        realm.close()
        participantId = objectId
            ?: return
        val infoConnected = RtdbReferences.getRtdbInstance()
            .getReference(".info/connected")

        userRef = RtdbReferences.getNodeReference(
            "users",
            participantId!!
        )

        // The object itself is the listener, so onDataChange fires with the current state and then
        // on every change.
        infoConnected.addValueEventListener(this)
    }

    fun setPresenceRef(databaseReference: DatabaseReference?) {
        if (databaseReference == null) {
            // Clearing cancels the pending on-disconnect write on the previous reference.
            presenceRef?.apply { setPresence(this, true) }
        } else {
            // Only the hook is armed here; AVAILABLE is written by onDataChange on the next
            // connection update.
            setPresence(databaseReference, false)
        }
        presenceRef = databaseReference
    }

    enum class PresenceState {
        AVAILABLE,
        UNAVAILABLE,
        EXITED
    }
}
