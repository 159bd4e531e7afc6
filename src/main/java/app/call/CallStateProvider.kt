package app.call

/**
 * Implementations report the call's current state as a UserCallSessionState.
 */
interface CallStateProvider {

    /**
     * @return: a data model representing the current
     * state of the call
     */
    fun getCallState(): CallScreenView
}
