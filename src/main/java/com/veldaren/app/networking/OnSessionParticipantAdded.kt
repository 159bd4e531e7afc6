/*
 * Wraps one read-only SessionParticipant reference, keeping whatever object the caller passes.
 */
package com.veldaren.app.networking

class OnSessionParticipantAdded(val pariticipantInfo: SessionParticipant)
