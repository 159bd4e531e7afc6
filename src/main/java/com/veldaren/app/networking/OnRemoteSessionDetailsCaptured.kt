package com.veldaren.app.networking

/*
Signifies that the session details of the remote participant have been captured
 */
class OnRemoteSessionDetailsCaptured(
    val isRemoteSession: Boolean?,
    val sessionId: String?,
    val sessionName: String?,
    val sessionCallId: String?
)
