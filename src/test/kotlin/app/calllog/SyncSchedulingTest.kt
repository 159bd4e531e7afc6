package app.calllog

import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.contacts2.setLongSetting
import app.contactsync.SyncScheduler
import app.data.realm.AuxiliaryRealm
import app.sync.BackgroundJob
import app.sync.isIntervalElapsed
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SyncSchedulingTest {

    @After
    fun resetWorkManager() = WorkManagerImpl.setDelegate(null)

    @Test
    fun periodicWorkIsReplacedNotStackedAndChangeSyncsChainTheirWorkers() {
        val app = DeviceTables.freshApp()
        DeviceTables.workManager(app)
        val workManager = WorkManager.getInstance(app)

        SyncScheduler.schedulePeriodicJanitor(app)
        SyncScheduler.schedulePeriodicJanitor(app)
        val janitor = workManager.getWorkInfosByTag("PERIODIC_SYNC_JANITOR").get()
        assertEquals(listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.CANCELLED), janitor.map { it.state }.sorted())
        assertEquals(1, workManager.getWorkInfosByTag("PERIODIC_SYNC_USER_ANALYTICS").get().count { it.state == WorkInfo.State.ENQUEUED })

        SyncScheduler.enqueueSyncFor(app, SyncScheduler.Contractor.CALLS, SyncScheduler.WorkSource.CONTENT_OBSERVER)
        assertEquals(2, workManager.getWorkInfosForUniqueWork("CALLS_CHANGE_SYNC_CONTENT_OBSERVER").get().size)

        AuxiliaryRealm.realm.use { aux ->
            assertTrue(BackgroundJob.JANITOR_CLEANUP.isIntervalElapsed(aux))
            setLongSetting(aux, BackgroundJob.JANITOR_CLEANUP.requestCode, System.currentTimeMillis())
            assertFalse(BackgroundJob.JANITOR_CLEANUP.isIntervalElapsed(aux))
        }
    }
}
