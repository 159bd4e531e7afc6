package time

import app.time.KronosTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TrustedTimeTest {

    private class LocalTimeServer : app.time2.TimeSource {
        var synced: KronosTime? = null
        override fun sync() {
            synced = KronosTime(1_700_000_000_000L, 0L)
        }
        override fun getSource(): KronosTime? = synced
    }

    @Test
    fun ntpTimeIsUsedOnceSyncedAndTheDeviceClockBefore() {
        val server = LocalTimeServer()
        val clock = FallbackTimeSource(server, DeviceClock())
        val before = System.currentTimeMillis()
        val fallback = clock.currentTime
        assertTrue(fallback.posixTimeMs >= before)
        assertNull(fallback.timeSinceLastNtpSyncMs)
        clock.sync()
        assertEquals(1_700_000_000_000L, clock.timeMs)
        assertEquals(0L, clock.currentTime.timeSinceLastNtpSyncMs)
    }
}
