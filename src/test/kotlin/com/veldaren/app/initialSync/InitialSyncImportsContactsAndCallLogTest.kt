package com.veldaren.app.initialSync

import android.Manifest
import android.app.Application
import android.os.Looper
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import app.contacts2.getIntSetting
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
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4")

        Robolectric.buildService(InitialSyncForegroundService::class.java).create().startCommand(0, 1)
        repeat(100) {
            if (getIntSetting(4) == 64 && getIntSetting(5) == 64) return@repeat
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertEquals(64, getIntSetting(4))
        assertEquals(64, getIntSetting(5))
    }
}
