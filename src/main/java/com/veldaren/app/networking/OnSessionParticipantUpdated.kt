/*
 * Carries a single read-only SessionParticipant; equality is by identity, not by contents.
 */
package com.veldaren.app.networking

class OnSessionParticipantUpdated(val pariticipantInfo: SessionParticipant)
