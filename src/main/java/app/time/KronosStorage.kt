/*
 * Storage for saved POSIX time, elapsed time and NTP sync time.
 */
package app.time

interface KronosStorage {
  fun setPosixTime(posixTime: Long)

  fun setElapsedTime(elapsedTime: Long)

  fun getSavedTime(): Long

  fun clear()

  fun setNtpSyncTime(ntpSyncTime: Long)

  fun getNtpSyncTime(): Long

  fun getCurrentTime(): Long

}
