package com.veldaren.app.ui.activity

import android.os.Looper
import android.widget.TextView
import app.data.realm.CallsRealm
import app.data.realm.wipeRealms
import app.prefs.AppPrefs
import com.veldaren.app.R
import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.data.db.CallRecordings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackupIntroShowsPendingRecordingsTest {

    @Test
    fun theIntroCountsRecordingsToBackUpAndBackupAsksForAnAccount() {
        wipeRealms()
        CallsRealm.realm.use { realm ->
            realm.executeTransaction {
                it.copyToRealm(CallLogs().apply {
                    id = 1
                    number = "4155550101"
                    linkedRecordingList.add(CallRecordings().apply { id = 1; recordingFileSize = 1024; uploadedTimestamp = -1 })
                    linkedRecordingList.add(CallRecordings().apply { id = 2; recordingFileSize = 2048; uploadedTimestamp = -1 })
                })
            }
        }
        val activity = Robolectric.buildActivity(BackupIntroActivity::class.java).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("2", activity.findViewById<TextView>(R.id.tv_calls_count).text.toString())
        assertEquals("3.0 KB", activity.findViewById<TextView>(R.id.tv_audio_size).text.toString())
        assertTrue(AppPrefs.get(activity, AppPrefs.IS_BACKUP_INTRO_SHOWN, false))

        activity.findViewById<android.view.View>(R.id.btn_backup).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("account_chooser"))
    }
}
