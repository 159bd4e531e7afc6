package app.background

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.work.NetworkType
import app.contacts2.getIntSetting
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.data.db.CallRecordings
import com.veldaren.app.services.CallRecordingRestoreForegroundService
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RecordingBackupTest {
    private fun recording(id: Long, size: Long, uploaded: Long) = CallRecordings().apply {
        this.id = id
        fileName = "rec$id.amr"
        recordingFileSize = size
        uploadedTimestamp = uploaded
    }

    @Test
    fun pendingUploadsAreCountedAndChoosingAnAccountStartsTheRestore() {
        val activity = Robolectric.setupActivity(AppCompatActivity::class.java)
        Realm.init(activity)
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

        assertTrue(CallRecordingBackup.handleAccountChooserResult(activity, Activity.RESULT_OK))
        assertEquals(1, getIntSetting(50))
        val started = generateSequence { shadowOf(activity).nextStartedService }.map { it.component?.className }.toList()
        assertTrue(started.contains(CallRecordingRestoreForegroundService::class.java.name))
    }
}
