/*
 * Event with a remote participant id and an Int video state.
 */
package com.veldaren.app.networking

class OnRemoteParticipantVideoToggled(val remoteId: String, val videoState: Int)
