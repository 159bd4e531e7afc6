/*
 * POSIX milliseconds paired with a nullable time since the last NTP sync.
 */
package app.time

data class KronosTime(
  val posixTimeMs: Long,
  val timeSinceLastNtpSyncMs: Long?
)
