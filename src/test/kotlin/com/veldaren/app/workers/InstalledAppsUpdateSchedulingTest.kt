package com.veldaren.app.workers

import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.contactsync.SyncScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class InstalledAppsUpdateSchedulingTest {

    @Test
    fun thePeriodicJanitorAlsoKeepsOneInstalledAppsUpdateScheduled() {
        val app = RuntimeEnvironment.getApplication()
        WorkManagerImpl(app, Configuration.Builder().build()).also { WorkManagerImpl.setDelegate(it) }

        SyncScheduler.schedulePeriodicJanitor(app)
        SyncScheduler.schedulePeriodicJanitor(app)

        val enqueued = WorkManager.getInstance(app).getWorkInfosByTag("PERIODIC_SYNC_INSTALLED_APPS_UPDATE").get()
            .filter { it.state == WorkInfo.State.ENQUEUED }
        assertEquals(1, enqueued.size)
        assertTrue(InstalledAppsUpdateWorker::class.java.name in enqueued.single().tags)
    }
}
