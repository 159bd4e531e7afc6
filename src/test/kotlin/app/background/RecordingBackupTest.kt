package app.background

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.work.NetworkType
import app.callrecording.engine.buildRecordingPath
import app.contacts2.getIntSetting
import app.contacts2.getLongSetting
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import app.data.realm.wipeRealms
import backend.ShadowGoogleAuthUtil
import backend.signInToGoogle
import backend.startDrive
import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.data.db.CallRecordings
import com.veldaren.app.services.CallRecordingRestoreForegroundService
import com.veldaren.app.services.RecordingDownloadForegroundService
import com.veldaren.app.services.RecordingUploadForegroundService
import drive.DriveServer
import io.realm.Realm
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleAuthUtil::class])
class RecordingBackupTest {
    private var drive: DriveServer? = null

    @After
    fun stop() {
        drive?.close()
    }

    private fun recording(id: Long, size: Long, uploaded: Long) = CallRecordings().apply {
        this.id = id
        fileName = "rec$id.amr"
        recordingFileSize = size
        uploadedTimestamp = uploaded
    }

    private fun networkComesUp(app: Application) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        Thread { shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(connectivity.activeNetwork!!) } }.apply { start(); join() }
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            assertTrue(what, System.currentTimeMillis() < deadline)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun pendingUploadsAreCountedWithTheirRetentionAndNetworkRules() {
        val activity = Robolectric.setupActivity(AppCompatActivity::class.java)
        Realm.init(activity)
        wipeRealms()
        CallsRealm.realm.use { realm ->
            realm.executeTransaction {
                it.copyToRealm(CallLogs().apply {
                    id = 1
                    number = "4155550101"
                    linkedRecordingList.add(recording(1, 100, -1))
                    linkedRecordingList.add(recording(2, 200, -1))
                    linkedRecordingList.add(recording(3, 400, 5))
                })
                it.copyToRealm(recording(4, 800, -1))
            }
            assertEquals(2L to 300L, CallRecordingBackup.pendingUploadCounts(realm))
        }
        AuxiliaryRealm.realm.use { aux ->
            setIntSetting(aux, 57, 2)
            assertEquals(TimeUnit.DAYS.toMillis(7), CallRecordingBackup.getRetentionPeriod(aux))
        }
        assertEquals(NetworkType.UNMETERED, CallRecordingBackup.buildUploadConstraints(1).requiredNetworkType)
    }

    @Test
    fun aRecordingBacksUpToDriveIsListedRestoredAndDeleted() {
        val activity = Robolectric.setupActivity(AppCompatActivity::class.java)
        val app = activity.application
        Realm.init(app)
        wipeRealms()
        val server = startDrive(app).also { drive = it }
        signInToGoogle(app, "asha@example.com")
        val audio = ByteArray(3000) { (it % 251).toByte() }
        val path = buildRecordingPath("rec1.amr", app)
        File(path).apply { parentFile!!.mkdirs() }.writeBytes(audio)
        CallsRealm.realm.use { realm ->
            realm.executeTransaction {
                it.copyToRealm(CallLogs().apply {
                    id = 1
                    number = "4155550101"
                    date = 1_000
                    linkedRecordingList.add(recording(1, audio.size.toLong(), -1).apply {
                        number = "4155550101"
                        recordingFileExtension = "amr"
                        fileAbsolutePath = path
                        recordingStartTime = 1_000
                        recordingEndTime = 61_000
                    })
                })
            }
        }

        CallRecordingBackup.startUpload(app, backupEvenIfMetered = true)
        val upload = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == RecordingUploadForegroundService::class.java.name }
        Robolectric.buildService(RecordingUploadForegroundService::class.java, upload).create().startCommand(0, 1)
        networkComesUp(app)
        assertEquals(listOf("rec1.amr"), server.fileNames("asha@example.com"))
        assertEquals(1, getIntSetting(51))
        assertEquals(audio.size.toLong(), getLongSetting(53))
        assertFalse(File(path).exists())

        CallsRealm.realm.use { realm -> realm.executeTransaction { it.delete(CallRecordings::class.java) } }
        assertTrue(CallRecordingBackup.handleAccountChooserResult(activity, Activity.RESULT_OK))
        val restore = generateSequence { shadowOf(activity).nextStartedService }.first { it.component?.className == CallRecordingRestoreForegroundService::class.java.name }
        Robolectric.buildService(CallRecordingRestoreForegroundService::class.java, restore).create().startCommand(0, 1)
        waitFor("the restore lists the backup") { CallsRealm.realm.use { it.where(CallRecordings::class.java).count() == 1L } }
        CallsRealm.realm.use { realm ->
            val restored = realm.where(CallRecordings::class.java).findFirst()!!
            assertEquals("rec1.amr", restored.fileName)
            assertEquals(60_000L, restored.duration)
            assertEquals("asha@example.com", restored.backupEmail)
            assertEquals(1L, restored.linkedCall!!.single().id)
            assertNull(restored.fileAbsolutePath)
        }

        Robolectric.buildService(RecordingDownloadForegroundService::class.java, Intent(app, RecordingDownloadForegroundService::class.java)).create().startCommand(0, 1)
        networkComesUp(app)
        val recordingId = CallsRealm.realm.use { realm ->
            val downloaded = realm.where(CallRecordings::class.java).findFirst()!!
            assertArrayEquals(audio, File(downloaded.fileAbsolutePath!!).readBytes())
            downloaded.id
        }

        CallRecordingBackup.deleteRecord(app, recordingId, 1)
        waitFor("the Drive copy is deleted") {
            server.fileNames("asha@example.com").isEmpty() && CallsRealm.realm.use { it.where(CallRecordings::class.java).findFirst()!!.uploadedTimestamp == -1L } && getIntSetting(51) == 0
        }
    }
}
