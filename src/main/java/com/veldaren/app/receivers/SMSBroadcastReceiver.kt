/*
 * Takes SMS Retriever results, pulls the first six-digit run out of the message and rebroadcasts
 * it inside the app as an "OtpBroadcast" intent with an "OTP" extra. A timeout is only logged, and
 * any other status code is ignored.
 */
package com.veldaren.app.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

class SMSBroadcastReceiver : BroadcastReceiver() {

    /**
     * Returns the first six digits in a row, so "Code 1234567" gives "123456". It returns an empty
     * string when the message has no such run.
     */
    private fun extractOtp(message: String): String {
        val otpPattern = Regex("\\d{6}")
        val matchResult = otpPattern.find(message)
        return matchResult?.value ?: ""
    }

    override fun onReceive(context: Context?, intent: Intent) {
        if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
            val status: Status? = intent.extras?.get(SmsRetriever.EXTRA_STATUS) as Status?
            when (status?.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val message = intent.extras?.get(SmsRetriever.EXTRA_SMS_MESSAGE) as String
                    val otp = extractOtp(message)
                    val intentBroadcast = Intent("OtpBroadcast")
                    // Setting the package limits delivery to receivers in this app's own package.
                    intentBroadcast.setPackage(context?.packageName)
                    intentBroadcast.putExtra("OTP", otp)
                    context?.sendBroadcast(intentBroadcast)
                }
                CommonStatusCodes.TIMEOUT -> {
                    Log.d("OTP_MESSAGE", "Time Out")
                }
            }
        }
    }
}
