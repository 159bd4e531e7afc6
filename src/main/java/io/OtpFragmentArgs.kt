/*
 * Turns a navigation argument Bundle into typed OTP screen arguments through fromBundle. The two
 * string arguments are required, and the start time is optional.
 */
package io

import android.os.Bundle

data class OtpFragmentArgs(
        val mobileNumber: String,
        val countryCode: String,
        val journeyStartTime: Long
) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OtpFragmentArgs {
            // The class loader is set before any read, so values are unparcelled with this class's
            // loader.
            bundle.classLoader = OtpFragmentArgs::class.java.classLoader
            // A missing key and a key mapped to null both throw IllegalArgumentException. They are
            // checked separately so that each case gets its own message.
            if (!bundle.containsKey("mobileNumber")) {
                throw IllegalArgumentException(
                        "Required argument \"mobileNumber\" is missing and does not have an android:defaultValue")
            }
            val mobileNumber = bundle.getString("mobileNumber") ?: throw IllegalArgumentException(
                    "Argument \"mobileNumber\" is marked as non-null but was passed a null " +
                            "value.")
            if (!bundle.containsKey("countryCode")) {
                throw IllegalArgumentException(
                        "Required argument \"countryCode\" is missing and does not have an android:defaultValue")
            }
            val countryCode = bundle.getString("countryCode") ?: throw IllegalArgumentException(
                    "Argument \"countryCode\" is marked as non-null but was passed a null " +
                            "value.")
            // An absent start time falls back to -1, so a bundle holding only mobileNumber and
            // countryCode yields journeyStartTime -1.
            val journeyStartTime = if (bundle.containsKey("journeyStartTime")) {
                bundle.getLong("journeyStartTime")
            } else {
                -1L
            }
            return OtpFragmentArgs(mobileNumber, countryCode, journeyStartTime)
        }
    }
}
