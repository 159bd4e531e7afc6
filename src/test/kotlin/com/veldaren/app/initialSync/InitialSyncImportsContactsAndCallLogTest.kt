package com.veldaren.app.initialSync

import android.Manifest
import android.os.Looper
import android.provider.CallLog
import android.provider.Settings
import app.calllog.DeviceTables
import app.contacts2.getIntSetting
import app.data.realm.CallsRealm
import app.data.realm.ContactsRealm
import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.data.db.Contacts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InitialSyncImportsContactsAndCallLogTest {

    @Test
    fun firstSyncRunsBothImportsToTheEnd() {
        val app = DeviceTables.freshApp(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")
        DeviceTables.contacts().apply {
            db.execSQL("CREATE TABLE profile (_id INTEGER PRIMARY KEY, photo_uri TEXT, display_name TEXT)")
            addContact(1, "Jane Doe", "+14155550101")
        }
        DeviceTables.callLog().addCall(1, "+14155550102", System.currentTimeMillis() - 60_000, 30, CallLog.Calls.INCOMING_TYPE)

        Robolectric.buildService(InitialSyncForegroundService::class.java).create().startCommand(0, 1)
        val deadline = System.currentTimeMillis() + 10_000
        while ((getIntSetting(4) != 64 || getIntSetting(5) != 64) && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(64, getIntSetting(4))
        assertEquals(64, getIntSetting(5))
        ContactsRealm.realm.use { realm ->
            assertEquals(listOf("Jane Doe"), realm.where(Contacts::class.java).findAll().map { it.displayName })
        }
        CallsRealm.realm.use { realm ->
            assertEquals(listOf("4155550102"), realm.where(CallLogs::class.java).findAll().map { it.number })
        }
    }
}
