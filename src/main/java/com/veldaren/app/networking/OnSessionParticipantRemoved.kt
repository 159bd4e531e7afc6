/*
 * Holds one immutable SessionParticipant reference and adds no state of its own.
 */
package com.veldaren.app.networking

class OnSessionParticipantRemoved(val pariticipantInfo: SessionParticipant)
