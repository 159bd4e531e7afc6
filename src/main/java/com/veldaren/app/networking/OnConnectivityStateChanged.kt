/*
 * Event carrying a user id and that user's new ParticipantConnectivityStatus.
 */
package com.veldaren.app.networking

class OnConnectivityStateChanged(val userId: String, val status: ParticipantConnectivityStatus)
