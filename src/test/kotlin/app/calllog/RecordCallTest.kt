package app.calllog

import android.Manifest
import android.telephony.TelephonyManager
import app.callrecording.engine.CallRecorder
import app.data.realm.CallsRealm
import calls.FormattedNumberParameters
import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.data.db.CallRecordings
import io.realm.Realm
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RecordCallTest {

    @Test
    fun anAnsweredCallIsRecordedIntoACallRecordingsRow() {
        val app = DeviceTables.freshApp(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
        val saved = CountDownLatch(1)
        var savedRow = -2L
        val recorder = CallRecorder(object : CallRecorder.RecordingEngineController {
            override fun notifyStopped(currentCall: Boolean) {}
            override fun onRecordingSaved(autoRecorded: Boolean, rowId: Long) { savedRow = rowId; saved.countDown() }
            override fun onAudioSourceChanged(newSource: Int, oldSource: Int) {}
            override fun onRecordingStarted() {}
            override fun lookupFormattedNumber(realm: Realm) = FormattedNumberParameters("4155550101", "US", "+1", null)
        })

        recorder.onCallStateChanged(TelephonyManager.EXTRA_STATE_RINGING, app)
        recorder.onCallStateChanged(TelephonyManager.EXTRA_STATE_OFFHOOK, app)
        recorder.onCallStateChanged(TelephonyManager.EXTRA_STATE_IDLE, app)

        assertTrue(saved.await(10, TimeUnit.SECONDS))
        CallsRealm.realm.use { realm ->
            val recording = realm.where(CallRecordings::class.java).equalTo("id", savedRow).findFirst()!!
            assertEquals("4155550101", recording.number)
            assertEquals(CallLogs.CallType.INCOMING.code, recording.recordedCallType)
            assertTrue(recording.fileName!!.startsWith("recording_4155550101_"))
            assertTrue(recording.recordingEndTime >= recording.recordingStartTime)
        }
    }
}
