package com.veldaren.app.receivers

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import com.veldaren.app.services.CallRecordingForegroundService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhoneStateTest {

    @Test
    fun aRingingCallStartsTheRecordingServiceWhenRecordingIsOn() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
        AuxiliaryRealm.realm.use { aux -> aux.executeTransaction { setIntSetting(aux, 2, 1) } }

        app.sendBroadcast(
            Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+15550100")
        )
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(app).nextStartedService
        assertEquals(CallRecordingForegroundService::class.java.name, started.component?.className)
        assertEquals("+15550100", started.getStringExtra("number"))
        assertEquals(TelephonyManager.EXTRA_STATE_RINGING, started.getStringExtra(TelephonyManager.EXTRA_STATE))
    }
}
