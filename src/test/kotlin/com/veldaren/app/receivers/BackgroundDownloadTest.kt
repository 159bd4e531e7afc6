package com.veldaren.app.receivers

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.contacts2.getLongSetting
import app.contacts2.setLongSetting
import app.data.realm.AuxiliaryRealm
import app.data.realm.ContactsRealm
import com.veldaren.app.data.db.SavedCallScreenBackgrounds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackgroundDownloadTest {

    @Test
    fun aFinishedDownloadIsStoredOnItsBackgroundAndAFailedOneDropsItAndItsSelection() {
        val app = RuntimeEnvironment.getApplication()
        val downloads = app.getSystemService(DownloadManager::class.java)
        val done = downloads.enqueue(DownloadManager.Request(Uri.parse("https://example.org/bg/1.mp4")).setDestinationUri(Uri.parse("file:///sdcard/bg/1.mp4")))
        val failed = downloads.enqueue(DownloadManager.Request(Uri.parse("https://example.org/bg/2.mp4")).setDestinationUri(Uri.parse("file:///sdcard/bg/2.mp4")))
        shadowOf(shadowOf(downloads).getRequest(done)).status = DownloadManager.STATUS_SUCCESSFUL
        shadowOf(shadowOf(downloads).getRequest(failed)).status = DownloadManager.STATUS_FAILED
        ContactsRealm.realm.use { contacts ->
            contacts.executeTransaction {
                it.createObject(SavedCallScreenBackgrounds::class.java, 1L).apply { downloadId = done }
                it.createObject(SavedCallScreenBackgrounds::class.java, 2L).apply { downloadId = failed }
            }
        }
        AuxiliaryRealm.realm.use { aux -> aux.executeTransaction { setLongSetting(aux, 68, 2L) } }

        for (id in listOf(done, failed)) {
            app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
            shadowOf(Looper.getMainLooper()).idle()
        }

        ContactsRealm.realm.use { contacts ->
            contacts.refresh()
            val stored = contacts.where(SavedCallScreenBackgrounds::class.java).equalTo("id", 1L).findFirst()!!
            assertEquals("file:///sdcard/bg/1.mp4", stored.localMediaUri)
            assertEquals(DownloadManager.STATUS_SUCCESSFUL, stored.downloadStatus)
            assertNull(contacts.where(SavedCallScreenBackgrounds::class.java).equalTo("id", 2L).findFirst())
        }
        assertEquals(-1L, getLongSetting(68, -1L))
    }
}
