/*
 * New audio route for a call; participant ID is optional.
 */
package com.veldaren.app.networking

import app.calllog2.AudioRoute

class RTDBParticipantAudioRouteChange<CK>(
    val callKey: CK,
    val inCallAudioRoute: AudioRoute,
    val participantId: String?,
)
