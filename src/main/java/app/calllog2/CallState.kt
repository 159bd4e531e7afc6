/*
 * Ten call states; toCallState produces every one except LOGGING_IN.
 */
package app.calllog2

enum class CallState {
    IDLE,
    DISCONNECTING,
    CONNECTING,
    DIALING,
    RINGING,
    ACTIVE,
    HOLDING,
    DISCONNECTED,
    SELECT_PHONE_ACCOUNT,
    LOGGING_IN
}
