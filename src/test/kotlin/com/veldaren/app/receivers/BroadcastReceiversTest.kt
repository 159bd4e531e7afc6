package com.veldaren.app.receivers

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.player.ConnectivityReceiver
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BroadcastReceiversTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun retrievedSmsIsRelayedAsSixDigitOtp() {
        val relayed = mutableListOf<Intent>()
        app.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                relayed.add(intent)
            }
        }, IntentFilter("OtpBroadcast"), Context.RECEIVER_NOT_EXPORTED)

        app.sendBroadcast(
            Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "<#> Your code is 4829131 for VeldaRen")
        )
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("482913", relayed.single().getStringExtra("OTP"))
    }

    @Test
    fun connectivityChangeRunsTheConnectedCallback() {
        var connected = 0
        val receiver = ConnectivityReceiver().apply { setOnConnected { connected++ } }
        app.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))

        app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(connected == 1)
    }
}
