package com.veldaren.app.services

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.telephony.TelephonyManager
import app.calllog.DeviceTables
import app.contacts2.setIntSetting
import app.data.realm.AuxiliaryRealm
import app.data.realm.CallsRealm
import com.veldaren.app.data.db.CallLogs
import com.veldaren.app.data.db.CallRecordings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

@RunWith(RobolectricTestRunner::class)
class CallRecordingServicesTest {

    @Test
    fun aCallReportedByThePhoneStateBroadcastsIsRecordedByTheServiceWhichThenStops() {
        val app = DeviceTables.freshApp(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE)
        AuxiliaryRealm.realm.use { setIntSetting(it, 2, 1) }

        var service: ServiceController<CallRecordingForegroundService>? = null
        for ((startId, state) in listOf(TelephonyManager.EXTRA_STATE_RINGING, TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE).withIndex()) {
            app.sendBroadcast(
                Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                    .putExtra(TelephonyManager.EXTRA_STATE, state)
                    .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "4155550101")
            )
            shadowOf(Looper.getMainLooper()).idle()
            val started = generateSequence { shadowOf(app).nextStartedService }
                .first { it.component?.className == CallRecordingForegroundService::class.java.name }
            service = (service ?: Robolectric.buildService(CallRecordingForegroundService::class.java, started).create())
                .withIntent(started).startCommand(0, startId + 1)
        }
        val deadline = System.currentTimeMillis() + 10_000
        fun recorded() = CallsRealm.realm.use { it.where(CallRecordings::class.java).findAll().size == 1 }
        while (!(shadowOf(service!!.get()).isStoppedBySelf && recorded()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }

        assertTrue(shadowOf(service.get()).isStoppedBySelf)
        CallsRealm.realm.use { realm ->
            val recording = realm.where(CallRecordings::class.java).findAll().single()
            assertEquals("4155550101", recording.number)
            assertEquals(CallLogs.CallType.INCOMING.code, recording.recordedCallType)
        }
    }
}
