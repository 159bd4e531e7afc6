package app.time

/**
 * [KronosClock] interface to retrieve the current time.
 * @see [TimeSource]
 */
interface KronosClock : TimeSource {

  /**
   * timeMs below comes from currentTime, so implementers supply currentTime; elapsedMs has no
   * default.
   */
  fun sync()

  /**
   * @return the POSIX time in ms with the time since the last NTP sync.
   */
  val currentTime: KronosTime

  /**
   * POSIX time in ms taken from [currentTime].
   */
  override val timeMs: Long
    get() = currentTime.posixTimeMs
}
