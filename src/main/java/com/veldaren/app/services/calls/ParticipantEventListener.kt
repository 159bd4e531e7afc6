/*
 * Listens to a call's participants node and copies each added child into the ConferenceCall's
 * participants map, keyed by the child's key. Children other than the current user's own entry
 * also raise a "New Participant Joined" analytics event through the owning PreviewCallingService.
 * Moves, changes, removals and cancellation are ignored, so the map only grows while the listener
 * is attached.
 */
package com.veldaren.app.services.calls

import app.analytics.ClevertapEventsManager
import app.contacts2.CallType
import com.google.firebase.database.DataSnapshot
import com.veldaren.app.networking.RtcCallParticipant
import com.veldaren.app.utils.toTitleCase
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ChildEventListener as DatabaseListener
import calls.ConferenceCall

class ParticipantEventListener(val conference: ConferenceCall, val service: PreviewCallingService) : DatabaseListener {
    override fun onChildMoved(snapshot: DataSnapshot, previousChildName: String?) {
    }

    override fun onChildChanged(snapshot: DataSnapshot, previousChildName: String?) {
    }

    override fun onChildAdded(snapshot: DataSnapshot, previousChildName: String?) {
        // A child with no key, or whose value reads as null, is dropped before the map is touched.
        val key = snapshot.key ?: return
        val participant = snapshot.getValue(RtcCallParticipant::class.java) ?: return
        conference.participants[key] = participant
        // Only participants other than the current user are reported
        if (snapshot.key != service.getPerformerId()) {
            // Call Type is always sent; Mode, Firebase Id and Call Id are added only when
            // non-null, so the event carries one to four keys.
            val eventExtras = mutableMapOf(
                Pair("Call Type", CallType.VOIP.toDisplayName)
            )
            participant.mode?.let {
                eventExtras["Mode"] = it.toTitleCase()
            }
            participant.firebaseId?.let {
                eventExtras["Firebase Id"] = it
            }
            conference.displayName?.let {
                eventExtras["Call Id"] = it
            }
            ClevertapEventsManager.pushCustomEvent(
                service,
                eventName = "New Participant Joined",
                map = eventExtras,
            )
        }
    }

    override fun onChildRemoved(snapshot: DataSnapshot) {}


    override fun onCancelled(error: DatabaseError) {}


}
