package time

import android.os.SystemClock
import app.time.TimeSource

class DeviceClock : TimeSource {

    override fun getTimeMs(): Long = System.currentTimeMillis()

    /**
     * Milliseconds since boot, counting deep sleep; unaffected by wall-clock changes.
     */
    override fun getElapsedMs(): Long = SystemClock.elapsedRealtime()
}
