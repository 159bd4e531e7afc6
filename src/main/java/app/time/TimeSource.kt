package app.time

/**
 * A very basic interface for a clock that returns time.
 * @see [KronosClock]
 */
interface TimeSource {

    /**
     * Time in milliseconds
     */
    val timeMs: Long

    /**
     * Elapsed time in milliseconds.
     */
    val elapsedMs: Long
}
