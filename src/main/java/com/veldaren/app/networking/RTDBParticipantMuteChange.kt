/*
 * New integer mute state for a call; participant ID is optional.
 */
package com.veldaren.app.networking

class RTDBParticipantMuteChange<CK>(
    val callKey: CK,
    val muteState: Int,
    val participantId: String?,
)
