package app.calllog

import androidx.test.core.app.ApplicationProvider
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.contactsync.SyncScheduler
import app.contacts2.getOrCreateUserProfile
import app.data.realm.ProfileRealm
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LocalLogoutTest {

    @After
    fun resetWorkManager() = WorkManagerImpl.setDelegate(null)

    class IdleWorker(context: android.content.Context, params: WorkerParameters) : Worker(context, params) {
        override fun doWork() = Result.success()
    }

    @Test
    fun logoutCancelsTheSyncWorkAndUnverifiesTheProfile() {
        val app = DeviceTables.freshApp()
        DeviceTables.workManager(app)
        val work = OneTimeWorkRequest.Builder(IdleWorker::class.java).setInitialDelay(1, TimeUnit.HOURS)
            .addTag(SyncScheduler.Workers.SCRATCH_CARDS_NOTIFICATION_WORKER.name).build()
        WorkManager.getInstance(app).enqueue(work).result.get()
        ProfileRealm.realm.use { it.executeTransaction { realm -> realm.getOrCreateUserProfile().isVerified = true } }

        UserLogoutUtils.performLogoutOperations(app)

        assertEquals(WorkInfo.State.CANCELLED, WorkManager.getInstance(app).getWorkInfoById(work.id).get()!!.state)
        val deadline = System.nanoTime() + TimeUnit.SECONDS.toNanos(10)
        while (ProfileRealm.realm.use { it.getOrCreateUserProfile().isVerified } && System.nanoTime() < deadline) Thread.sleep(50)
        assertFalse(ProfileRealm.realm.use { it.getOrCreateUserProfile().isVerified })
    }
}
