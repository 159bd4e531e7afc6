/*
 * Acts as a KronosClock whose current time comes from the NTP source when it returns one, and
 * otherwise from the fallback clock's wall time. Elapsed time always comes from the fallback.
 */
package time

import app.time.KronosClock
import app.time.KronosTime
import app.time.TimeSource

class FallbackTimeSource(private val ntpService: app.time2.TimeSource,
                         private val fallbackClock: TimeSource) :
    KronosClock {

    override fun sync() {
        // Only the NTP source is synced; the fallback clock is never synced.
        ntpService.sync()
    }

    override val elapsedMs: Long
        get() = fallbackClock.elapsedMs

    override val currentTime: KronosTime get() {
        val ntpTime = ntpService.getSource()
        return ntpTime ?: KronosTime(fallbackClock.timeMs, null)
    }
}
