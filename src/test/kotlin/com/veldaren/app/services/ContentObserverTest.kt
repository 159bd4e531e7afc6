package com.veldaren.app.services

import android.Manifest
import android.app.job.JobScheduler
import android.os.Looper
import android.provider.CallLog
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContentObserverTest {

    @Test
    fun aCallLogChangeStartsACallSyncAndStoppingTheServiceQueuesOne() {
        val app = RuntimeEnvironment.getApplication()
        WorkManagerImpl(app, Configuration.Builder().build()).also { WorkManagerImpl.setDelegate(it) }
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG)
        val controller = Robolectric.buildService(ContentObserverService::class.java).create().startCommand(0, 1)

        app.contentResolver.notifyChange(CallLog.Calls.CONTENT_URI, null)
        shadowOf(Looper.getMainLooper()).idle()
        val job = app.getSystemService(JobScheduler::class.java).getPendingJob(4000)
        assertEquals(CallLogSyncJobIntentService::class.java.name, job?.service?.className)

        controller.destroy()
        val queued = WorkManager.getInstance(app).getWorkInfosForUniqueWork("CALLS_CHANGE_SYNC_SERVICE_DESTROY").get()
        assertEquals(listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.BLOCKED), queued.map { it.state }.sorted())
        assertEquals(0, WorkManager.getInstance(app).getWorkInfosForUniqueWork("CONTACTS_CHANGE_SYNC_SERVICE_DESTROY").get().size)
    }
}
