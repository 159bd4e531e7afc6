/*
 * Reads device clocks: wall-clock time for timeMs, time since boot for elapsedMs.
 */
package time

import android.os.SystemClock
import app.time.TimeSource

class DeviceClock : TimeSource {

    override val timeMs: Long get() = System.currentTimeMillis()

    override val elapsedMs: Long get() = SystemClock.elapsedRealtime()
}
