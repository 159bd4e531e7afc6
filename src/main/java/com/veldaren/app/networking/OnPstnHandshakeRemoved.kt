package com.veldaren.app.networking

/**
 * Emits when PSTN handshakes are removed for the given rtc call.
 */
class OnPstnHandshakeRemoved(val rtcCallId: String)
