package app.time

/**
 * A simple interface to listen to Kronos events.
 */
interface KronosLogger {
    fun logInfo(info: String)
    fun logError(info: String, throwable: Throwable)
    /**
     * Pairs the synced POSIX time with the device elapsed time at that sync.
     */
    fun logSync(posixTime: Long, deviceElapsedTimeMs: Long)
}
