package app.calllog2

/**
 * The scope of calls in a call log
 */
enum class CallScope {
    /**
     * primary dialer calls only
     */
    PRIMARY_DIALER_CALLS,

    /**
     * quser calls only
     */
    QUSER_CALLS,

    /**
     * both
     */
    ALL_CALLS
}
