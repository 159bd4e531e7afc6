/*
 * Event with a remote participant id and an Int mute state.
 */
package com.veldaren.app.networking

class OnRemoteParticipantMuteToggled(val remoteId: String, val muteState: Int)
