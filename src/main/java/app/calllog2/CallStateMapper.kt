package app.calllog2

// Maps android.telecom.Call STATE_* constants to CallState.
// Pure function; no Android Context required.

/** Maps an [android.telecom.Call] STATE_* constant to the corresponding [CallState]. */
fun toCallState(telecomState: Int): CallState = when (telecomState) {
    // Any constant not listed here, STATE_NEW for example, maps to IDLE. LOGGING_IN is never
    // produced, so IDLE also stands for unrecognised states.
    android.telecom.Call.STATE_DIALING          -> CallState.DIALING
    android.telecom.Call.STATE_RINGING          -> CallState.RINGING
    android.telecom.Call.STATE_HOLDING          -> CallState.HOLDING
    android.telecom.Call.STATE_ACTIVE           -> CallState.ACTIVE
    android.telecom.Call.STATE_DISCONNECTED     -> CallState.DISCONNECTED
    android.telecom.Call.STATE_SELECT_PHONE_ACCOUNT -> CallState.SELECT_PHONE_ACCOUNT
    android.telecom.Call.STATE_CONNECTING       -> CallState.CONNECTING
    android.telecom.Call.STATE_DISCONNECTING    -> CallState.DISCONNECTING
    else                                        -> CallState.IDLE
}
